/*
 * Opens the app's SQLite database with two tables, Station and history_tracks: it creates them on
 * first open, checks on each open that their columns still match what the entities expect, and
 * drops them on a destructive migration. The open helper's delegate also sets mDatabase and the
 * invalidation tracker when the database opens, and forwards create, open and
 * destructive-migration events to every registered callback. The two DAOs are built lazily, once
 * each, against this database, and clearAllTables empties both tables inside one transaction.
 */
package com.talviren.fipandroid.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talviren.fipandroid.data.station.StationDao;
import com.talviren.fipandroid.data.station.StationDao_Impl;
import com.talviren.fipandroid.data.tracks.TracksDao;
import com.talviren.fipandroid.data.tracks.TracksDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database of the stations and the tracks history (favourites included), schema version 1.
 */
@SuppressWarnings("unchecked")
public final class FipDatabase_Impl extends FipDatabase {
  /**
   * Volatile so that a DAO built under the lock in stationsDao is seen fully built by threads that
   * read the field without locking.
   */
  private volatile StationDao _stationDao;

  private volatile TracksDao _tracksDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string passed after the delegate must stay equal to the value createAllTables
    // writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`stationId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `streams` TEXT, `isWebRadio` INTEGER, `coverUrl` TEXT, `defaultCoverUrl` TEXT, `color` TEXT, PRIMARY KEY(`stationId`))");
        // Every non-key column except title and isFavorite is nullable; this column list must
        // match the entries in onValidateSchema one for one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_tracks` (`uuid` TEXT, `title` TEXT NOT NULL, `author` TEXT, `startTime` INTEGER, `endTime` INTEGER, `label` TEXT, `album` TEXT, `year` INTEGER, `cover` TEXT, `youtubeThumbnail` TEXT, `youtubeVideoId` TEXT, `youtubeVideoLink` TEXT, `isFavorite` INTEGER NOT NULL, `stationId` INTEGER, `youtube` TEXT, `itunes` TEXT, `deezer` TEXT, `spotify` TEXT, `creationDate` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id even if this runs on a file that
        // already holds that row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '364464fd37c3bd03ad1170291c2708f8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping both tables discards all stations and history; each registered callback is then
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `Station`");
        _db.execSQL("DROP TABLE IF EXISTS `history_tracks`");
        // mCallbacks can be null, so every loop over it checks that first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored first, so by the time callbacks' onOpen runs, mDatabase is
        // set and the tracker is initialised.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file; the first mismatch returns an invalid result naming the table with both
        // shapes, and history_tracks is then not checked.
        final HashMap<String, TableInfo.Column> _columnsStation = new HashMap<String, TableInfo.Column>(8);
        // The 1 is stationId's primary-key position; every other Station column has 0, meaning it
        // is not part of the key.
        _columnsStation.put("stationId", new TableInfo.Column("stationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("streams", new TableInfo.Column("streams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("isWebRadio", new TableInfo.Column("isWebRadio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("defaultCoverUrl", new TableInfo.Column("defaultCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStation = new TableInfo("Station", _columnsStation, _foreignKeysStation, _indicesStation);
        final TableInfo _existingStation = TableInfo.read(_db, "Station");
        if (! _infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "Station(com.talviren.fipandroid.data.station.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        // The capacity 19 matches the number of history_tracks columns put below.
        final HashMap<String, TableInfo.Column> _columnsHistoryTracks = new HashMap<String, TableInfo.Column>(19);
        // notNull is false for uuid even though it is the primary key, matching the CREATE
        // statement; changing either one alone fails validation.
        _columnsHistoryTracks.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("youtubeThumbnail", new TableInfo.Column("youtubeThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("youtubeVideoId", new TableInfo.Column("youtubeVideoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("youtubeVideoLink", new TableInfo.Column("youtubeVideoLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("stationId", new TableInfo.Column("stationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("itunes", new TableInfo.Column("itunes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("deezer", new TableInfo.Column("deezer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("spotify", new TableInfo.Column("spotify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTracks.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTracks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryTracks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryTracks = new TableInfo("history_tracks", _columnsHistoryTracks, _foreignKeysHistoryTracks, _indicesHistoryTracks);
        final TableInfo _existingHistoryTracks = TableInfo.read(_db, "history_tracks");
        if (! _infoHistoryTracks.equals(_existingHistoryTracks)) {
          return new RoomOpenHelper.ValidationResult(false, "history_tracks(com.talviren.fipandroid.data.tracks.Track).\n"
                  + " Expected:\n" + _infoHistoryTracks + "\n"
                  + " Found:\n" + _existingHistoryTracks);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "364464fd37c3bd03ad1170291c2708f8", "67350e8c6b009cbc1517402edff5c852");
    // The file name and the factory both come from the configuration passed to this method, so the
    // factory decides how SQLite is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose writes are reported to observers; these names must match each query's
    // table list, such as Station in StationDao_Impl.load.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Station","history_tracks");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the deletes and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so a failure between them leaves neither table
      // emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Station`");
      _db.execSQL("DELETE FROM `history_tracks`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file;
      // the cursor it returns is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one that endTransaction did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StationDao stationsDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads that both saw null from creating two instances.
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }

  @Override
  public TracksDao tracksDao() {
    // Same double-checked creation as stationsDao, for the tracks DAO.
    if (_tracksDao != null) {
      return _tracksDao;
    } else {
      synchronized(this) {
        if(_tracksDao == null) {
          _tracksDao = new TracksDao_Impl(this);
        }
        return _tracksDao;
      }
    }
  }
}
