/*
 * Stores Station rows and reads them back, converting the streams list through the converter in
 * both directions. save inserts or replaces in one transaction; load() and load(stationId) return
 * Flowables that re-run their query whenever the Station table changes, while loadSync runs the
 * single-row query once on the calling thread. Each read maps cursor columns by name, so column
 * order in the table does not matter.
 */
package com.talviren.fipandroid.data.station;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.talviren.fipandroid.data.util.StreamDataTypeConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the Station table; streams are stored as the converter's JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StationDao_Impl implements StationDao {
  // The database that every query and transaction here goes through.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every save; it owns the insert statement and binds
  // one Station per row.
  private final EntityInsertionAdapter __insertionAdapterOfStation;

  // One converter instance serves both directions: listToString in bind and stringToList in every
  // read.
  private final StreamDataTypeConverter __streamDataTypeConverter = new StreamDataTypeConverter();

  public StationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a save with an existing stationId overwrite that row instead of failing
        // on the primary key.
        return "INSERT OR REPLACE INTO `Station`(`stationId`,`title`,`description`,`streams`,`isWebRadio`,`coverUrl`,`defaultCoverUrl`,`color`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        // Bind indexes 1 to 8 follow the column order in createQuery; stationId is a plain int, so
        // it never binds null.
        stmt.bindLong(1, value.getStationId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final String _tmp;
        // A null from the converter binds SQL NULL; the reads pass whatever text is stored back
        // through stringToList.
        _tmp = __streamDataTypeConverter.listToString(value.getStreams());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        // The Boolean is stored as 1 or 0, and a null Boolean stays NULL, so true becomes 1 and
        // false becomes 0.
        _tmp_1 = value.isWebRadio() == null ? null : (value.isWebRadio() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverUrl());
        }
        if (value.getDefaultCoverUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDefaultCoverUrl());
        }
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
      }
    };
  }

  @Override
  public List<Long> save(Station... station) {
    // The whole batch shares one transaction: the returned list has one row id per station, in
    // argument order, and an exception skips setTransactionSuccessful, so endTransaction rolls
    // every insert back.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfStation.insertAndReturnIdsList(station);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Station>> load() {
    final String _sql = "SELECT * FROM Station";
    // The statement has no arguments and is kept for the Flowable's whole lifetime, since every
    // emission re-runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names Station, which must match the invalidation tracker's table name for
    // changes to trigger a new query.
    return RxRoom.createFlowable(__db, new String[]{"Station"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per query, not per row; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("streams");
          final int _cursorIndexOfIsWebRadio = _cursor.getColumnIndexOrThrow("isWebRadio");
          final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
          final int _cursorIndexOfDefaultCoverUrl = _cursor.getColumnIndexOrThrow("defaultCoverUrl");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          // Presized to the row count; an empty table yields an empty list.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Station _item;
            final int _tmpStationId;
            _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Stream> _tmpStreams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStreams);
            _tmpStreams = __streamDataTypeConverter.stringToList(_tmp);
            final Boolean _tmpIsWebRadio;
            final Integer _tmp_1;
            // The null check comes first because getInt cannot return null; without it, a NULL
            // isWebRadio could not stay null.
            if (_cursor.isNull(_cursorIndexOfIsWebRadio)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWebRadio);
            }
            // Any non-zero value means true, so a stored 2 reads as true, 0 as false and NULL as
            // null.
            _tmpIsWebRadio = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            final String _tmpDefaultCoverUrl;
            _tmpDefaultCoverUrl = _cursor.getString(_cursorIndexOfDefaultCoverUrl);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            _item = new Station(_tmpStationId,_tmpTitle,_tmpDescription,_tmpStreams,_tmpIsWebRadio,_tmpCoverUrl,_tmpDefaultCoverUrl,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws; the statement stays
          // open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when this callable is garbage-collected,
        // because later emissions still need it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Station> load(final int stationId) {
    final String _sql = "SELECT * FROM Station WHERE stationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // stationId is bound once here, so every re-run of this Flowable queries the same station.
    _statement.bindLong(_argIndex, stationId);
    return RxRoom.createFlowable(__db, new String[]{"Station"}, new Callable<Station>() {
      @Override
      public Station call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("streams");
          final int _cursorIndexOfIsWebRadio = _cursor.getColumnIndexOrThrow("isWebRadio");
          final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
          final int _cursorIndexOfDefaultCoverUrl = _cursor.getColumnIndexOrThrow("defaultCoverUrl");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final Station _result;
          // stationId is the primary key, so at most one row matches; moveToFirst reads it, and no
          // match gives a null result.
          if(_cursor.moveToFirst()) {
            final Station _item;
            final int _tmpStationId;
            _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Stream> _tmpStreams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStreams);
            _tmpStreams = __streamDataTypeConverter.stringToList(_tmp);
            final Boolean _tmpIsWebRadio;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsWebRadio)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsWebRadio);
            }
            _tmpIsWebRadio = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            final String _tmpDefaultCoverUrl;
            _tmpDefaultCoverUrl = _cursor.getString(_cursorIndexOfDefaultCoverUrl);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            _item = new Station(_tmpStationId,_tmpTitle,_tmpDescription,_tmpStreams,_tmpIsWebRadio,_tmpCoverUrl,_tmpDefaultCoverUrl,_tmpColor);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on collection for the same reason as in load().
        _statement.release();
      }
    });
  }

  @Override
  public Station loadSync(final int stationId) {
    final String _sql = "SELECT * FROM Station WHERE stationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stationId);
    // Runs at once on the calling thread, with no table observation.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("streams");
      final int _cursorIndexOfIsWebRadio = _cursor.getColumnIndexOrThrow("isWebRadio");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
      final int _cursorIndexOfDefaultCoverUrl = _cursor.getColumnIndexOrThrow("defaultCoverUrl");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final Station _result;
      // Same single-row rule as load(stationId): a missing station returns null directly to the
      // caller.
      if(_cursor.moveToFirst()) {
        final Station _item;
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final List<Stream> _tmpStreams;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStreams);
        _tmpStreams = __streamDataTypeConverter.stringToList(_tmp);
        final Boolean _tmpIsWebRadio;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsWebRadio)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsWebRadio);
        }
        _tmpIsWebRadio = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        final String _tmpDefaultCoverUrl;
        _tmpDefaultCoverUrl = _cursor.getString(_cursorIndexOfDefaultCoverUrl);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item = new Station(_tmpStationId,_tmpTitle,_tmpDescription,_tmpStreams,_tmpIsWebRadio,_tmpCoverUrl,_tmpDefaultCoverUrl,_tmpColor);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable reads, this query runs once, so the statement is released right after
      // the cursor closes.
      _statement.release();
    }
  }
}
