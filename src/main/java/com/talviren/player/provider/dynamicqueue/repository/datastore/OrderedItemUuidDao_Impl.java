/*
 * Stores the order of each playlist's items as rows of uuid, playlist id, index and a persisted
 * flag, in a Room database passed in by the caller. Writes go through one insertion adapter for
 * whole entities and three shared statements for the index shift and the two deletes. Each write
 * runs in its own transaction, which commits only when setTransactionSuccessful is reached. Reads
 * rebuild an order by sorting on index. incrementIndexFrom moves later rows up one place, so a new
 * row can take the freed index without tying with another.
 */
package com.talviren.player.provider.dynamicqueue.repository.datastore;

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

/**
 * Room data access for the ordered_item_uuid table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderedItemUuidDao_Impl implements OrderedItemUuidDao {
  private final RoomDatabase __db;

  // Binds all four columns of an entity. Its INSERT OR REPLACE makes SQLite delete any row that
  // clashes on a unique or primary key before inserting, so writing an entity whose key already
  // exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<OrderedItemUuidEntity> __insertionAdapterOfOrderedItemUuidEntity;

  // Compiled once and shared by every call of its method; each acquire is paired with a release so
  // the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfIncrementIndexFrom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistId;

  public OrderedItemUuidDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderedItemUuidEntity = new EntityInsertionAdapter<OrderedItemUuidEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ordered_item_uuid` (`uuid`,`playlist_id`,`index`,`persisted`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderedItemUuidEntity value) {
        // Null uuids are bound as SQL NULL, since bindString does not accept null.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getPlaylistId());
        stmt.bindLong(3, value.getIndex());
        final int _tmp;
        // SQLite has no boolean type, so persisted is stored as 1 or 0; getByUuid reads any
        // non-zero value back as true.
        _tmp = value.getPersisted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfIncrementIndexFrom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row of the playlist at or after the given index up by one. Example: indexes
        // 0,1,2,3 with index 2 become 0,1,3,4, leaving 2 free. Rows of other playlists are
        // untouched.
        final String _query = "UPDATE ordered_item_uuid SET `index` = `index` + 1 WHERE playlist_id = ? AND `index` >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordered_item_uuid WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPlaylistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordered_item_uuid WHERE playlist_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceAll(final List<OrderedItemUuidEntity> entities) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderedItemUuidEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final OrderedItemUuidEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderedItemUuidEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementIndexFrom(final long playlistId, final int index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementIndexFrom.acquire();
    int _argIndex = 1;
    // The playlist id binds the first placeholder and the starting index the second, matching
    // their order in the query.
    _stmt.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next call can reuse the
      // shared statement.
      __preparedStmtOfIncrementIndexFrom.release(_stmt);
    }
  }

  @Override
  public void deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    // A null uuid binds NULL, and uuid = NULL is never true in SQL, so the delete then removes
    // nothing.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  @Override
  public void deleteByPlaylistId(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylistId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPlaylistId.release(_stmt);
    }
  }

  @Override
  public List<String> getOrderedUuids(final long playlistId) {
    // Returns only the uuids, sorted by index ascending. The list is empty when the playlist has
    // no rows. Gaps between index values do not matter, since only their order is used.
    final String _sql = "SELECT uuid FROM ordered_item_uuid WHERE playlist_id = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OrderedItemUuidEntity getByUuid(final String uuid) {
    final String _sql = "SELECT * FROM ordered_item_uuid WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteByUuid, a null uuid matches no row, so the method then returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of SELECT *;
      // a missing column throws.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfPersisted = CursorUtil.getColumnIndexOrThrow(_cursor, "persisted");
      final OrderedItemUuidEntity _result;
      // Only the first row is read, and the method returns null when nothing matches.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpPersisted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPersisted);
        _tmpPersisted = _tmp != 0;
        _result = new OrderedItemUuidEntity(_tmpUuid,_tmpPlaylistId,_tmpIndex,_tmpPersisted);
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
