/*
 * Implements AlarmDAO over a Room database with SQL against the alarm table: upserting entities,
 * deleting one row or all rows, and reading rows back into AlarmEntity objects. Writes go through
 * an EntityInsertionAdapter or reusable SharedSQLiteStatements, each run inside a transaction that
 * commits only after setTransactionSuccessful. Reads acquire a RoomSQLiteQuery, map cursor columns
 * by name, and close the cursor and release the query in finally. The bind order in the insert
 * must match the column list in its SQL, and the readers must convert days and enable back with
 * the same rules used to write them.
 */
package fr.talviren.alarm.data.datasource.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public class AlarmDAO_Impl implements AlarmDAO {
  private final RoomDatabase __db;

  /**
   * Holds the upsert statement and binds one AlarmEntity for each row inserted; saveAll reuses it
   * on every call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAlarmEntity;

  /**
   * Both delete statements are acquired on each call and must be released after use so the
   * database can reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns the days list into a single string column and back; the same instance serves the insert
   * and both reads.
   */
  private final Converters __converters = new Converters();

  public AlarmDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmEntity = new EntityInsertionAdapter<AlarmEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing. The
        // ten placeholders are bound by position in bind(), so the column order here and there
        // must match.
        return "INSERT OR REPLACE INTO `alarm`(`id`,`days`,`hour`,`minute`,`volume`,`enable`,`snoozeAtMillis`,`customValue`,`theme`,`snoozeTimeInMillis`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        // A null id is bound as SQL NULL rather than 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Days are stored in the converter's string form, and a null result is stored as NULL.
        final String _tmp = __converters.fromArrayList(value.getDays());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getHour());
        stmt.bindLong(4, value.getMinute());
        stmt.bindLong(5, value.getVolume());
        final int _tmp_1;
        // SQLite has no boolean column, so enable is written as 1 or 0, and the reads treat any
        // non-zero value as true.
        _tmp_1 = value.getEnable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getSnoozeAtMillis());
        if (value.getCustomValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomValue());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTheme());
        }
        stmt.bindLong(10, value.getSnoozeTimeInMillis());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarm WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarm";
        return _query;
      }
    };
  }

  @Override
  public void saveAll(AlarmEntity... alarm) {
    // All entities go in one transaction: if any insert throws, endTransaction runs without the
    // success flag and the whole batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmEntity.insert(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(long id) {
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AlarmEntity[] findAll() {
    final String _sql = "SELECT * FROM alarm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of them.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfHour = _cursor.getColumnIndexOrThrow("hour");
      final int _cursorIndexOfMinute = _cursor.getColumnIndexOrThrow("minute");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfEnable = _cursor.getColumnIndexOrThrow("enable");
      final int _cursorIndexOfSnoozeAtMillis = _cursor.getColumnIndexOrThrow("snoozeAtMillis");
      final int _cursorIndexOfCustomValue = _cursor.getColumnIndexOrThrow("customValue");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfSnoozeTimeInMillis = _cursor.getColumnIndexOrThrow("snoozeTimeInMillis");
      // The array is sized from getCount up front, so an empty table yields a zero-length array
      // rather than null.
      final AlarmEntity[] _result = new AlarmEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        final Long _tmpId;
        // The id is read through isNull because it maps to a nullable Long, while the primitive
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final List<Integer> _tmpDays;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDays);
        // Days are turned back into a list by fromString, the converter's counterpart of the write
        // path.
        _tmpDays = __converters.fromString(_tmp);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        final long _tmpSnoozeAtMillis;
        _tmpSnoozeAtMillis = _cursor.getLong(_cursorIndexOfSnoozeAtMillis);
        final String _tmpCustomValue;
        _tmpCustomValue = _cursor.getString(_cursorIndexOfCustomValue);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        final long _tmpSnoozeTimeInMillis;
        _tmpSnoozeTimeInMillis = _cursor.getLong(_cursorIndexOfSnoozeTimeInMillis);
        _item = new AlarmEntity(_tmpId,_tmpDays,_tmpHour,_tmpMinute,_tmpVolume,_tmpEnable,_tmpSnoozeAtMillis,_tmpCustomValue,_tmpTheme,_tmpSnoozeTimeInMillis);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlarmEntity findById(long id) {
    final String _sql = "SELECT * FROM alarm WHERE id = ?";
    // One bind slot is reserved for the id parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfHour = _cursor.getColumnIndexOrThrow("hour");
      final int _cursorIndexOfMinute = _cursor.getColumnIndexOrThrow("minute");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfEnable = _cursor.getColumnIndexOrThrow("enable");
      final int _cursorIndexOfSnoozeAtMillis = _cursor.getColumnIndexOrThrow("snoozeAtMillis");
      final int _cursorIndexOfCustomValue = _cursor.getColumnIndexOrThrow("customValue");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("theme");
      final int _cursorIndexOfSnoozeTimeInMillis = _cursor.getColumnIndexOrThrow("snoozeTimeInMillis");
      final AlarmEntity _result;
      // Only the first matching row is read, and no row gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final List<Integer> _tmpDays;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDays);
        _tmpDays = __converters.fromString(_tmp);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        final long _tmpSnoozeAtMillis;
        _tmpSnoozeAtMillis = _cursor.getLong(_cursorIndexOfSnoozeAtMillis);
        final String _tmpCustomValue;
        _tmpCustomValue = _cursor.getString(_cursorIndexOfCustomValue);
        final String _tmpTheme;
        _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        final long _tmpSnoozeTimeInMillis;
        _tmpSnoozeTimeInMillis = _cursor.getLong(_cursorIndexOfSnoozeTimeInMillis);
        _result = new AlarmEntity(_tmpId,_tmpDays,_tmpHour,_tmpMinute,_tmpVolume,_tmpEnable,_tmpSnoozeAtMillis,_tmpCustomValue,_tmpTheme,_tmpSnoozeTimeInMillis);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
