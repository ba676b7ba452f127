/*
 * Stores PlayableItemEntity rows in the SQLite table playable_items through Room and reads them
 * back, implementing PlayableItemDao. Writes go through one insertion adapter that binds the
 * entity's 21 fields to positional parameters; the source, live data and extras fields are turned
 * into strings by converters on the way in and parsed back on the way out. Reads run SELECT *
 * queries, resolve each column's index by name, and rebuild one entity per row. Every write runs
 * inside its own transaction on the shared RoomDatabase, and every method first calls
 * assertNotSuspendingTransaction, so none of them may be called from inside a suspending
 * transaction.
 */
package com.talviren.player.provider.persistent.repository.datastore;

import android.database.Cursor;
import android.os.Bundle;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talviren.player.provider.implementation.model.PlayableLiveData;
import com.talviren.player.provider.implementation.model.PlayableSource;
import com.talviren.player.provider.persistent.repository.datastore.converter.BundleConverter;
import com.talviren.player.provider.persistent.repository.datastore.converter.PlayableLiveDataConverter;
import com.talviren.player.provider.persistent.repository.datastore.converter.PlayableSourceConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database plus three statement holders that the constructor builds once and every call
 * then reuses; the class itself keeps no per-call state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayableItemDao_Impl implements PlayableItemDao {
  // Database that runs every statement, query and transaction here; it is passed in by the caller
  // and shared with it.
  private final RoomDatabase __db;

  // Turns one entity, or each entity of a list, into a bound INSERT OR REPLACE; on a primary or
  // unique key conflict SQLite deletes the old row and writes the new one.
  private final EntityInsertionAdapter<PlayableItemEntity> __insertionAdapterOfPlayableItemEntity;

  // Reusable holder for the unparameterised full-table delete; deleteAll borrows it with acquire
  // and hands it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable holder for the single-parameter delete by uuid; deleteByUuid binds parameter 1 before
  // each execution.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  // Only creates the holders; the SQL text comes from the createQuery overrides below.
  public PlayableItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayableItemEntity = new EntityInsertionAdapter<PlayableItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 21 placeholders are matched by position to the bind indexes 1
        // through 21 below, so adding, removing or reordering a column means changing both places
        // together.
        return "INSERT OR REPLACE INTO `playable_items` (`uuid`,`source`,`mediaId`,`browsing_path`,`browsing_order`,`title`,`subtitle`,`description`,`art_uri`,`art_large_uri`,`live_data`,`notification_content_title`,`notification_content_text`,`notification_sub_text`,`notification_art_uri`,`cast_title`,`cast_subtitle`,`cast_artist`,`cast_release_time_sec`,`cast_image_uri`,`extras`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayableItemEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        final String _tmp;
        // The source object is stored as a string from PlayableSourceConverter; a null string from
        // the converter becomes NULL in slot 2.
        _tmp = PlayableSourceConverter.serializePlayableSource(value.getSource());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getMediaId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaId());
        }
        if (value.getBrowsingPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrowsingPath());
        }
        // Browsing order is null-checked and then bound as a long, so a missing order is stored as
        // NULL rather than 0; the readers restore that distinction with isNull.
        if (value.getBrowsingOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getBrowsingOrder());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getArtUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtUri());
        }
        if (value.getArtLargeUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArtLargeUri());
        }
        final String _tmp_1;
        // Live data is stored as a string produced by PlayableLiveDataConverter and read back with
        // parsePlayableLiveData, so both directions must use the same format.
        _tmp_1 = PlayableLiveDataConverter.serializePlayableLiveData(value.getLiveData());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getNotificationContentTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotificationContentTitle());
        }
        if (value.getNotificationContentText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotificationContentText());
        }
        if (value.getNotificationSubText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotificationSubText());
        }
        if (value.getNotificationArtUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNotificationArtUri());
        }
        if (value.getCastTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCastTitle());
        }
        if (value.getCastSubtitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCastSubtitle());
        }
        if (value.getCastArtist() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCastArtist());
        }
        // Cast release time is the one field bound with no null branch, so this column always
        // receives a number from the entity.
        stmt.bindLong(19, value.getCastReleaseTimeSec());
        if (value.getCastImageUri() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCastImageUri());
        }
        final String _tmp_2;
        // Extras Bundle is stored as the string from BundleConverter.serializeBundle; getAll,
        // getByUuid and findByMediaId rebuild it with parseBundle.
        _tmp_2 = BundleConverter.serializeBundle(value.getExtras());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; the statement has no parameters, so it needs no binding before
        // execution.
        final String _query = "DELETE FROM playable_items";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the row or rows whose uuid equals parameter 1; deleteByUuid binds that parameter
        // on each call.
        final String _query = "DELETE FROM playable_items WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction, so the list is all or nothing: if any insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows already
  // written. An empty list commits an empty transaction.
  @Override
  public void insertOrReplaceAll(final List<PlayableItemEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayableItemEntity.insert(items);
      // Marking success must come after the insert and before endTransaction; only then does
      // endTransaction commit instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is always closed, committing on success and rolling
      // back on an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final PlayableItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayableItemEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement before the transaction starts; the finally block gives it back
    // whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned only once it is no longer
      // in use, even when executeUpdateDelete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    // A null uuid is bound as NULL; in SQL, uuid = NULL is never true, so that call deletes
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
  public List<PlayableItemEntity> getAll() {
    // Ascending order by browsing_order; SQLite sorts NULL before any number, so items without an
    // order come first, and rows with equal orders have no defined relative order.
    final String _sql = "SELECT * FROM playable_items ORDER BY browsing_order";
    // Borrows a query object from Room's pool with zero bind arguments; the finally block hands it
    // back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // must be read and closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the code does not depend
      // on the column order of SELECT *; a missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfBrowsingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_path");
      final int _cursorIndexOfBrowsingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_uri");
      final int _cursorIndexOfArtLargeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_large_uri");
      final int _cursorIndexOfLiveData = CursorUtil.getColumnIndexOrThrow(_cursor, "live_data");
      final int _cursorIndexOfNotificationContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_title");
      final int _cursorIndexOfNotificationContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_text");
      final int _cursorIndexOfNotificationSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_sub_text");
      final int _cursorIndexOfNotificationArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_art_uri");
      final int _cursorIndexOfCastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_title");
      final int _cursorIndexOfCastSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_subtitle");
      final int _cursorIndexOfCastArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_artist");
      final int _cursorIndexOfCastReleaseTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_release_time_sec");
      final int _cursorIndexOfCastImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_image_uri");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      // The list is sized to the cursor's row count up front, so a table with 0 rows yields an
      // empty list, never null.
      final List<PlayableItemEntity> _result = new ArrayList<PlayableItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayableItemEntity _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final PlayableSource _tmpSource;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _tmpSource = PlayableSourceConverter.parsePlayableSource(_tmp);
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final String _tmpBrowsingPath;
        _tmpBrowsingPath = _cursor.getString(_cursorIndexOfBrowsingPath);
        final Integer _tmpBrowsingOrder;
        // The isNull check is needed because getInt returns 0 for NULL, which would turn a missing
        // order into order 0.
        if (_cursor.isNull(_cursorIndexOfBrowsingOrder)) {
          _tmpBrowsingOrder = null;
        } else {
          _tmpBrowsingOrder = _cursor.getInt(_cursorIndexOfBrowsingOrder);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpArtUri;
        _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        final String _tmpArtLargeUri;
        _tmpArtLargeUri = _cursor.getString(_cursorIndexOfArtLargeUri);
        final PlayableLiveData _tmpLiveData;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLiveData);
        _tmpLiveData = PlayableLiveDataConverter.parsePlayableLiveData(_tmp_1);
        final String _tmpNotificationContentTitle;
        _tmpNotificationContentTitle = _cursor.getString(_cursorIndexOfNotificationContentTitle);
        final String _tmpNotificationContentText;
        _tmpNotificationContentText = _cursor.getString(_cursorIndexOfNotificationContentText);
        final String _tmpNotificationSubText;
        _tmpNotificationSubText = _cursor.getString(_cursorIndexOfNotificationSubText);
        final String _tmpNotificationArtUri;
        _tmpNotificationArtUri = _cursor.getString(_cursorIndexOfNotificationArtUri);
        final String _tmpCastTitle;
        _tmpCastTitle = _cursor.getString(_cursorIndexOfCastTitle);
        final String _tmpCastSubtitle;
        _tmpCastSubtitle = _cursor.getString(_cursorIndexOfCastSubtitle);
        final String _tmpCastArtist;
        _tmpCastArtist = _cursor.getString(_cursorIndexOfCastArtist);
        final long _tmpCastReleaseTimeSec;
        // Read with getLong and no null check, so a NULL in this column would come back as 0.
        _tmpCastReleaseTimeSec = _cursor.getLong(_cursorIndexOfCastReleaseTimeSec);
        final String _tmpCastImageUri;
        _tmpCastImageUri = _cursor.getString(_cursorIndexOfCastImageUri);
        final Bundle _tmpExtras;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfExtras);
        _tmpExtras = BundleConverter.parseBundle(_tmp_2);
        // Constructor arguments follow the same 21-field order as the insert; a mismatch would
        // silently swap same-typed values such as title and subtitle.
        _item = new PlayableItemEntity(_tmpUuid,_tmpSource,_tmpMediaId,_tmpBrowsingPath,_tmpBrowsingOrder,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpArtUri,_tmpArtLargeUri,_tmpLiveData,_tmpNotificationContentTitle,_tmpNotificationContentText,_tmpNotificationSubText,_tmpNotificationArtUri,_tmpCastTitle,_tmpCastSubtitle,_tmpCastArtist,_tmpCastReleaseTimeSec,_tmpCastImageUri,_tmpExtras);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if parsing a row throws; the
      // returned list is already fully built, so closing does not affect it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayableItemEntity getByUuid(final String uuid) {
    // No ORDER BY and no LIMIT, so if several rows share the uuid, which one moveToFirst picks is
    // unspecified.
    final String _sql = "SELECT * FROM playable_items WHERE uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL; uuid = NULL matches no row, so the method then returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfBrowsingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_path");
      final int _cursorIndexOfBrowsingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_uri");
      final int _cursorIndexOfArtLargeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_large_uri");
      final int _cursorIndexOfLiveData = CursorUtil.getColumnIndexOrThrow(_cursor, "live_data");
      final int _cursorIndexOfNotificationContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_title");
      final int _cursorIndexOfNotificationContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_text");
      final int _cursorIndexOfNotificationSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_sub_text");
      final int _cursorIndexOfNotificationArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_art_uri");
      final int _cursorIndexOfCastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_title");
      final int _cursorIndexOfCastSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_subtitle");
      final int _cursorIndexOfCastArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_artist");
      final int _cursorIndexOfCastReleaseTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_release_time_sec");
      final int _cursorIndexOfCastImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_image_uri");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final PlayableItemEntity _result;
      // Reads only the first row, if there is one; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final PlayableSource _tmpSource;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _tmpSource = PlayableSourceConverter.parsePlayableSource(_tmp);
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final String _tmpBrowsingPath;
        _tmpBrowsingPath = _cursor.getString(_cursorIndexOfBrowsingPath);
        final Integer _tmpBrowsingOrder;
        if (_cursor.isNull(_cursorIndexOfBrowsingOrder)) {
          _tmpBrowsingOrder = null;
        } else {
          _tmpBrowsingOrder = _cursor.getInt(_cursorIndexOfBrowsingOrder);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpArtUri;
        _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        final String _tmpArtLargeUri;
        _tmpArtLargeUri = _cursor.getString(_cursorIndexOfArtLargeUri);
        final PlayableLiveData _tmpLiveData;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLiveData);
        _tmpLiveData = PlayableLiveDataConverter.parsePlayableLiveData(_tmp_1);
        final String _tmpNotificationContentTitle;
        _tmpNotificationContentTitle = _cursor.getString(_cursorIndexOfNotificationContentTitle);
        final String _tmpNotificationContentText;
        _tmpNotificationContentText = _cursor.getString(_cursorIndexOfNotificationContentText);
        final String _tmpNotificationSubText;
        _tmpNotificationSubText = _cursor.getString(_cursorIndexOfNotificationSubText);
        final String _tmpNotificationArtUri;
        _tmpNotificationArtUri = _cursor.getString(_cursorIndexOfNotificationArtUri);
        final String _tmpCastTitle;
        _tmpCastTitle = _cursor.getString(_cursorIndexOfCastTitle);
        final String _tmpCastSubtitle;
        _tmpCastSubtitle = _cursor.getString(_cursorIndexOfCastSubtitle);
        final String _tmpCastArtist;
        _tmpCastArtist = _cursor.getString(_cursorIndexOfCastArtist);
        final long _tmpCastReleaseTimeSec;
        _tmpCastReleaseTimeSec = _cursor.getLong(_cursorIndexOfCastReleaseTimeSec);
        final String _tmpCastImageUri;
        _tmpCastImageUri = _cursor.getString(_cursorIndexOfCastImageUri);
        final Bundle _tmpExtras;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfExtras);
        _tmpExtras = BundleConverter.parseBundle(_tmp_2);
        _result = new PlayableItemEntity(_tmpUuid,_tmpSource,_tmpMediaId,_tmpBrowsingPath,_tmpBrowsingOrder,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpArtUri,_tmpArtLargeUri,_tmpLiveData,_tmpNotificationContentTitle,_tmpNotificationContentText,_tmpNotificationSubText,_tmpNotificationArtUri,_tmpCastTitle,_tmpCastSubtitle,_tmpCastArtist,_tmpCastReleaseTimeSec,_tmpCastImageUri,_tmpExtras);
      } else {
        // No matching row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayableItemEntity> findByMediaId(final String mediaId) {
    // Can match many rows and has no ORDER BY, so the order of the returned items is unspecified.
    final String _sql = "SELECT * FROM playable_items WHERE mediaId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mediaId binds NULL; mediaId = NULL is never true, so the result is an empty list.
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfBrowsingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_path");
      final int _cursorIndexOfBrowsingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "browsing_order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_uri");
      final int _cursorIndexOfArtLargeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "art_large_uri");
      final int _cursorIndexOfLiveData = CursorUtil.getColumnIndexOrThrow(_cursor, "live_data");
      final int _cursorIndexOfNotificationContentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_title");
      final int _cursorIndexOfNotificationContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_content_text");
      final int _cursorIndexOfNotificationSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_sub_text");
      final int _cursorIndexOfNotificationArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_art_uri");
      final int _cursorIndexOfCastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_title");
      final int _cursorIndexOfCastSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_subtitle");
      final int _cursorIndexOfCastArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_artist");
      final int _cursorIndexOfCastReleaseTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_release_time_sec");
      final int _cursorIndexOfCastImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cast_image_uri");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      // Sized to the matched row count; no match gives an empty list.
      final List<PlayableItemEntity> _result = new ArrayList<PlayableItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayableItemEntity _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final PlayableSource _tmpSource;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _tmpSource = PlayableSourceConverter.parsePlayableSource(_tmp);
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final String _tmpBrowsingPath;
        _tmpBrowsingPath = _cursor.getString(_cursorIndexOfBrowsingPath);
        final Integer _tmpBrowsingOrder;
        // Same NULL-versus-0 guard as in getAll, keeping a missing browsing order as null.
        if (_cursor.isNull(_cursorIndexOfBrowsingOrder)) {
          _tmpBrowsingOrder = null;
        } else {
          _tmpBrowsingOrder = _cursor.getInt(_cursorIndexOfBrowsingOrder);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpArtUri;
        _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        final String _tmpArtLargeUri;
        _tmpArtLargeUri = _cursor.getString(_cursorIndexOfArtLargeUri);
        final PlayableLiveData _tmpLiveData;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLiveData);
        _tmpLiveData = PlayableLiveDataConverter.parsePlayableLiveData(_tmp_1);
        final String _tmpNotificationContentTitle;
        _tmpNotificationContentTitle = _cursor.getString(_cursorIndexOfNotificationContentTitle);
        final String _tmpNotificationContentText;
        _tmpNotificationContentText = _cursor.getString(_cursorIndexOfNotificationContentText);
        final String _tmpNotificationSubText;
        _tmpNotificationSubText = _cursor.getString(_cursorIndexOfNotificationSubText);
        final String _tmpNotificationArtUri;
        _tmpNotificationArtUri = _cursor.getString(_cursorIndexOfNotificationArtUri);
        final String _tmpCastTitle;
        _tmpCastTitle = _cursor.getString(_cursorIndexOfCastTitle);
        final String _tmpCastSubtitle;
        _tmpCastSubtitle = _cursor.getString(_cursorIndexOfCastSubtitle);
        final String _tmpCastArtist;
        _tmpCastArtist = _cursor.getString(_cursorIndexOfCastArtist);
        final long _tmpCastReleaseTimeSec;
        _tmpCastReleaseTimeSec = _cursor.getLong(_cursorIndexOfCastReleaseTimeSec);
        final String _tmpCastImageUri;
        _tmpCastImageUri = _cursor.getString(_cursorIndexOfCastImageUri);
        final Bundle _tmpExtras;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfExtras);
        _tmpExtras = BundleConverter.parseBundle(_tmp_2);
        // Rebuilt with the same field order as the insert binding, so a round trip through insert
        // and read keeps each value in its field.
        _item = new PlayableItemEntity(_tmpUuid,_tmpSource,_tmpMediaId,_tmpBrowsingPath,_tmpBrowsingOrder,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpArtUri,_tmpArtLargeUri,_tmpLiveData,_tmpNotificationContentTitle,_tmpNotificationContentText,_tmpNotificationSubText,_tmpNotificationArtUri,_tmpCastTitle,_tmpCastSubtitle,_tmpCastArtist,_tmpCastReleaseTimeSec,_tmpCastImageUri,_tmpExtras);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUuids(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    // The SQL text is built on each call because the number of placeholders depends on the list;
    // for example, three uuids produce DELETE FROM playable_items WHERE uuid IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM playable_items WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh each time instead of using a shared holder, because its text
    // changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the elements in list order to positions 1, 2, 3 and so on; a null element binds NULL,
    // which matches no row in the IN list.
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advances to the next 1-based slot so each element fills its own placeholder; after the
      // loop the index equals the list size plus one.
      _argIndex ++;
    }
    // The delete runs in its own transaction, like the other writes, and is rolled back if
    // executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
