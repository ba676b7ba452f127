/*
 * Keeps playlist rows of id and creation time in a Room database passed in by the caller.
 * Inserting returns the new row id, which is how an entity saved with id 0 learns the id SQLite
 * gave it. Reads order playlists by created_at, newest first, and getLastPlaylistId returns only
 * the newest one's id, or 0 when there is none. The two deletes remove one playlist or all
 * playlists but one. Each write runs in its own transaction, and each shared statement is acquired
 * and released within a single call.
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
 * Room data access for the playlist table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptId;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, which lets SQLite choose the id. A
        // non-zero id is written as given and, through OR REPLACE, overwrites any row that already
        // has it.
        return "INSERT OR REPLACE INTO `playlist` (`id`,`created_at`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreateAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the playlist with the given id; if no row has that id, every playlist is
        // deleted.
        final String _query = "DELETE FROM playlist WHERE id != ?";
        return _query;
      }
    };
  }

  @Override
  public long insertOrReplace(final PlaylistEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid of the inserted row, and the value is returned only
      // after the transaction is marked successful.
      long _result = __insertionAdapterOfPlaylistEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAllExceptId(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllExceptId.release(_stmt);
    }
  }

  @Override
  public List<PlaylistEntity> getAll() {
    // Newest first; rows that share a created_at value come back in no guaranteed order.
    final String _sql = "SELECT * FROM playlist ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item = new PlaylistEntity(_tmpId,_tmpCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlaylistEntity getById(final long playlistId) {
    final String _sql = "SELECT * FROM playlist WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final PlaylistEntity _result;
      // Returns null when no playlist has the id.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _result = new PlaylistEntity(_tmpId,_tmpCreateAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastPlaylistId() {
    // Uses the same ordering as getAll, cut to one row, so the result is the id of the first
    // playlist getAll would return.
    final String _sql = "SELECT id FROM playlist ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty table yields 0 rather than null, because the return type is a primitive long.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
