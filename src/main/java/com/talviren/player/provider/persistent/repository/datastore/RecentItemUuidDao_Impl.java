/*
 * Persists recently used item uuids with their update time in milliseconds in the recent_item_uuid
 * table through Room, and reads them back newest first. Writes go through an insertion adapter and
 * a shared delete statement, both built once in the constructor against the same database. Every
 * method asserts it is not inside a suspending transaction, and each of the two writing methods
 * wraps its statement in its own transaction. Calling deleteOverSizeLimit after inserts caps the
 * table by keeping only the most recently updated rows.
 */
package com.talviren.player.provider.persistent.repository.datastore;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecentItemUuidDao_Impl implements RecentItemUuidDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentItemUuidEntity> __insertionAdapterOfRecentItemUuidEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOverSizeLimit;

  public RecentItemUuidDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentItemUuidEntity = new EntityInsertionAdapter<RecentItemUuidEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a table constraint get replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `recent_item_uuid` (`uuid`,`update_time_ms`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentItemUuidEntity value) {
        // A null uuid is bound as SQL NULL rather than throwing; the update time always goes to
        // the second placeholder.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getUpdateTimeMs());
      }
    };
    this.__preparedStmtOfDeleteOverSizeLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the uuids of the maxRecentItems newest rows and every other row is
        // deleted: with five rows timed 10 to 50 and a limit of 3, the rows at 10 and 20 go and 2
        // is returned, while a limit of 0 deletes every row.
        final String _query = "DELETE FROM recent_item_uuid where uuid NOT IN (SELECT uuid from recent_item_uuid ORDER BY update_time_ms DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(final RecentItemUuidEntity recentItemUuidEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentItemUuidEntity.insert(recentItemUuidEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOverSizeLimit(final int maxRecentItems) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must be released in the finally block so later calls can reuse it; the
    // limit is bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverSizeLimit.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxRecentItems);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOverSizeLimit.release(_stmt);
    }
  }

  @Override
  public List<RecentItemUuidEntity> getAll() {
    final String _sql = "SELECT * FROM recent_item_uuid ORDER BY update_time_ms DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_ms");
      // The list is presized to the row count, and the ORDER BY puts the most recent entry at
      // index 0.
      final List<RecentItemUuidEntity> _result = new ArrayList<RecentItemUuidEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpUpdateTimeMs;
        _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        final RecentItemUuidEntity _item = new RecentItemUuidEntity(_tmpUuid,_tmpUpdateTimeMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // count(uuid) skips rows whose uuid is NULL, and an empty cursor yields 0.
    final String _sql = "SELECT count(uuid) FROM recent_item_uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
