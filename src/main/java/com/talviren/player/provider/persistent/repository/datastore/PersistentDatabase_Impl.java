/*
 * Backs a Room database with four tables: playable_items, recent_item_uuid, ordered_item_uuid and
 * playlist. createOpenHelper wraps a RoomOpenHelper delegate that creates and drops those tables
 * and checks an existing file's schema against the expected columns. The delegate also forwards
 * create, open and destructive-migration events to registered callbacks. createInvalidationTracker
 * watches the same four tables. Each DAO getter lazily builds one shared instance. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file.
 */
package com.talviren.player.provider.persistent.repository.datastore;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidDao;
import com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidDao_Impl;
import com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistDao;
import com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PersistentDatabase_Impl extends PersistentDatabase {
  /**
   * Each cached DAO is volatile so that the lock-free first read in its getter sees a fully built
   * instance published by another thread.
   */
  private volatile PlayableItemDao _playableItemDao;

  private volatile RecentItemUuidDao _recentItemUuidDao;

  private volatile OrderedItemUuidDao _orderedItemUuidDao;

  private volatile PlaylistDao _playlistDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 2. The first hash passed after the delegate is the one
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // with it when opening. Table definitions, validation entries and both hashes must change
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, NOT NULL flags and the uuid primary key must match the
        // playable_items entries in onValidateSchema exactly. Otherwise a database created here
        // would fail validation on a later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playable_items` (`uuid` TEXT NOT NULL, `source` TEXT NOT NULL, `mediaId` TEXT NOT NULL, `browsing_path` TEXT, `browsing_order` INTEGER, `title` TEXT, `subtitle` TEXT, `description` TEXT, `art_uri` TEXT, `art_large_uri` TEXT, `live_data` TEXT, `notification_content_title` TEXT, `notification_content_text` TEXT, `notification_sub_text` TEXT, `notification_art_uri` TEXT, `cast_title` TEXT, `cast_subtitle` TEXT, `cast_artist` TEXT, `cast_release_time_sec` INTEGER NOT NULL, `cast_image_uri` TEXT, `extras` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_item_uuid` (`uuid` TEXT NOT NULL, `update_time_ms` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // `index` is backticked because it is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordered_item_uuid` (`uuid` TEXT NOT NULL, `playlist_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `persisted` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // AUTOINCREMENT makes SQLite assign id values that are never reused, even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even if this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14c02ed409ba2090dc7375ee5ef9a8cd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `playable_items`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_item_uuid`");
        _db.execSQL("DROP TABLE IF EXISTS `ordered_item_uuid`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        // mCallbacks stays null when no callbacks were registered, so every notification loop
        // guards against it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only notifies callbacks; the tables themselves are made by createAllTables.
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
        // The open database is stored before the invalidation tracker starts and before callbacks
        // run, so both can use it immediately.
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
        // Runs before any migration step touches the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, NOT NULL flag and primary-key position, where 1 means
        // the first key column and 0 means the column is not part of the key. The map capacity of
        // 21 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsPlayableItems = new HashMap<String, TableInfo.Column>(21);
        _columnsPlayableItems.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("browsing_path", new TableInfo.Column("browsing_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("browsing_order", new TableInfo.Column("browsing_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("art_uri", new TableInfo.Column("art_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("art_large_uri", new TableInfo.Column("art_large_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("live_data", new TableInfo.Column("live_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("notification_content_title", new TableInfo.Column("notification_content_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("notification_content_text", new TableInfo.Column("notification_content_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("notification_sub_text", new TableInfo.Column("notification_sub_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("notification_art_uri", new TableInfo.Column("notification_art_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("cast_title", new TableInfo.Column("cast_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("cast_subtitle", new TableInfo.Column("cast_subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("cast_artist", new TableInfo.Column("cast_artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("cast_release_time_sec", new TableInfo.Column("cast_release_time_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("cast_image_uri", new TableInfo.Column("cast_image_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayableItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayableItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayableItems = new TableInfo("playable_items", _columnsPlayableItems, _foreignKeysPlayableItems, _indicesPlayableItems);
        // TableInfo.read loads the live table's columns, foreign keys and indices. equals compares
        // all three against the expected definition.
        final TableInfo _existingPlayableItems = TableInfo.read(_db, "playable_items");
        // On a mismatch, an invalid result is returned carrying the expected and found
        // descriptions, and Room reports it as an error while opening. Checks stop at the first
        // table that differs.
        if (! _infoPlayableItems.equals(_existingPlayableItems)) {
          return new RoomOpenHelper.ValidationResult(false, "playable_items(com.talviren.player.provider.persistent.repository.datastore.PlayableItemEntity).\n"
                  + " Expected:\n" + _infoPlayableItems + "\n"
                  + " Found:\n" + _existingPlayableItems);
        }
        // The same check is repeated for recent_item_uuid: a text uuid key and a NOT NULL update
        // time.
        final HashMap<String, TableInfo.Column> _columnsRecentItemUuid = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentItemUuid.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentItemUuid.put("update_time_ms", new TableInfo.Column("update_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentItemUuid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentItemUuid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentItemUuid = new TableInfo("recent_item_uuid", _columnsRecentItemUuid, _foreignKeysRecentItemUuid, _indicesRecentItemUuid);
        final TableInfo _existingRecentItemUuid = TableInfo.read(_db, "recent_item_uuid");
        if (! _infoRecentItemUuid.equals(_existingRecentItemUuid)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_item_uuid(com.talviren.player.provider.persistent.repository.datastore.RecentItemUuidEntity).\n"
                  + " Expected:\n" + _infoRecentItemUuid + "\n"
                  + " Found:\n" + _existingRecentItemUuid);
        }
        // ordered_item_uuid expects four NOT NULL columns, with uuid as the only primary key.
        final HashMap<String, TableInfo.Column> _columnsOrderedItemUuid = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderedItemUuid.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderedItemUuid.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderedItemUuid.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderedItemUuid.put("persisted", new TableInfo.Column("persisted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderedItemUuid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderedItemUuid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderedItemUuid = new TableInfo("ordered_item_uuid", _columnsOrderedItemUuid, _foreignKeysOrderedItemUuid, _indicesOrderedItemUuid);
        final TableInfo _existingOrderedItemUuid = TableInfo.read(_db, "ordered_item_uuid");
        if (! _infoOrderedItemUuid.equals(_existingOrderedItemUuid)) {
          return new RoomOpenHelper.ValidationResult(false, "ordered_item_uuid(com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidEntity).\n"
                  + " Expected:\n" + _infoOrderedItemUuid + "\n"
                  + " Found:\n" + _existingOrderedItemUuid);
        }
        // playlist expects an integer id key and a NOT NULL creation time.
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(2);
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistEntity).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        // Reached only when all four tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14c02ed409ba2090dc7375ee5ef9a8cd", "3af59c4234f036bff5a092eb392e6206");
    // The database file name comes from the Room configuration. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration builds the helper. The file is opened on first
    // access, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views. The table names listed below must match the
    // ones created above, or writes to an unlisted table would not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playable_items","recent_item_uuid","ordered_item_uuid","playlist");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if one delete
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playable_items`");
      _db.execSQL("DELETE FROM `recent_item_uuid`");
      _db.execSQL("DELETE FROM `ordered_item_uuid`");
      _db.execSQL("DELETE FROM `playlist`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete throws. endTransaction commits or rolls back
      // depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      // The checkpoint writes pending WAL pages back into the main file before vacuuming. Its
      // cursor is closed at once because it is not otherwise used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlayableItemDao playableItemDao() {
    // Fast path: once the DAO exists, no lock is taken.
    if (_playableItemDao != null) {
      return _playableItemDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that two threads racing past the first check create only
        // one instance.
        if(_playableItemDao == null) {
          _playableItemDao = new PlayableItemDao_Impl(this);
        }
        return _playableItemDao;
      }
    }
  }

  @Override
  public RecentItemUuidDao recentItemUuidDao() {
    // Same double-checked lazy creation as playableItemDao.
    if (_recentItemUuidDao != null) {
      return _recentItemUuidDao;
    } else {
      synchronized(this) {
        if(_recentItemUuidDao == null) {
          _recentItemUuidDao = new RecentItemUuidDao_Impl(this);
        }
        return _recentItemUuidDao;
      }
    }
  }

  /**
   * Despite its name, this method returns the OrderedItemUuidDao, which serves the
   * ordered_item_uuid table.
   */
  @Override
  public OrderedItemUuidDao dynamicQueueItemDao() {
    if (_orderedItemUuidDao != null) {
      return _orderedItemUuidDao;
    } else {
      synchronized(this) {
        if(_orderedItemUuidDao == null) {
          _orderedItemUuidDao = new OrderedItemUuidDao_Impl(this);
        }
        return _orderedItemUuidDao;
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // Same double-checked lazy creation; the lock is the database object itself, shared with the
    // other getters.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }
}
