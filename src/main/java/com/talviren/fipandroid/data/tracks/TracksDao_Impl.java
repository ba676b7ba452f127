/*
 * Stores and reads track rows in the SQLite table history_tracks through Room, in both directions
 * between Track objects and the table's 19 columns. Writes go through three statement holders
 * built once in the constructor: one insert-or-replace adapter, one update adapter keyed on title,
 * and one delete-all statement. Each public write runs inside a transaction on the shared
 * database. Reads come in three shapes: paged data-source factories, Flowables that re-query
 * whenever history_tracks changes, and one blocking list query. Every reader decodes rows the same
 * way, using the shared converter for the four StreamService columns and turning the integer
 * isFavorite column into a boolean.
 */
package com.talviren.fipandroid.data.tracks;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talviren.fipandroid.data.util.StreamServiceDataTypeConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below use raw types, so their use would otherwise raise unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TracksDao_Impl implements TracksDao {
  // Every statement, query and transaction in this class runs against this one database; save,
  // update and delete open and close their transactions on it.
  private final RoomDatabase __db;

  // Holds the reusable INSERT OR REPLACE statement for Track values; save() is its only user here.
  private final EntityInsertionAdapter __insertionAdapterOfTrack;

  // A single converter instance serves both the write adapters (toJson) and every row reader
  // (fromJson), so the JSON form written for a StreamService column is the form later parsed back.
  private final StreamServiceDataTypeConverter __streamServiceDataTypeConverter = new StreamServiceDataTypeConverter();

  // Holds the reusable UPDATE statement that update() runs for one Track.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrack;

  // Shared statement for clearing the table; delete() acquires it and must release it after each
  // use so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // The three statement holders are created once per DAO and capture the same database. Their
  // writes therefore take part in the transactions that the public methods begin on __db.
  public TracksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the meaning of placeholders 1 to 19, and bind below
        // must fill them in exactly this order. OR REPLACE means a row that collides with an
        // existing one on a primary-key or unique constraint deletes the old row and inserts the
        // new one, instead of failing.
        return "INSERT OR REPLACE INTO `history_tracks`(`uuid`,`title`,`author`,`startTime`,`endTime`,`label`,`album`,`year`,`cover`,`youtubeThumbnail`,`youtubeVideoId`,`youtubeVideoLink`,`isFavorite`,`stationId`,`youtube`,`itunes`,`deezer`,`spotify`,`creationDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        // startTime is a boxed Integer widened to long for bindLong; a null startTime is stored as
        // NULL, not 0, so the readers can tell the two apart.
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getAlbum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum());
        }
        // year follows the same null-or-long pattern as the two time fields.
        if (value.getYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getYear());
        }
        if (value.getCover() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCover());
        }
        if (value.getYoutubeThumbnail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYoutubeThumbnail());
        }
        if (value.getYoutubeVideoId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYoutubeVideoId());
        }
        if (value.getYoutubeVideoLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getYoutubeVideoLink());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // favorites queries test for exactly 1, and the readers treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // stationId may be null here; such a row never matches the station filters in the load
        // queries, because stationId = ? is not true for NULL.
        if (value.getStationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getStationId());
        }
        // The youtube service object is serialized to a JSON string by the shared converter; if
        // the converter returns null the column is stored as NULL.
        final String _tmp_1;
        _tmp_1 = __streamServiceDataTypeConverter.toJson(value.getYoutube());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2;
        // itunes, deezer and spotify (placeholders 16 to 18) go through the same toJson step and
        // the same null check as youtube.
        _tmp_2 = __streamServiceDataTypeConverter.toJson(value.getItunes());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __streamServiceDataTypeConverter.toJson(value.getDeezer());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __streamServiceDataTypeConverter.toJson(value.getSpotify());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // creationDate is written as text unchanged; the favorites queries sort on this column in
        // descending order.
        if (value.getCreationDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreationDate());
        }
      }
    };
    // Unlike the insert adapter, this one changes rows in place and never creates a new one.
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      // Rows are matched by title.
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception and undo its
        // own changes. update() then skips setTransactionSuccessful, so the enclosing transaction
        // is rolled back too.
        return "UPDATE OR ABORT `history_tracks` SET `uuid` = ?,`title` = ?,`author` = ?,`startTime` = ?,`endTime` = ?,`label` = ?,`album` = ?,`year` = ?,`cover` = ?,`youtubeThumbnail` = ?,`youtubeVideoId` = ?,`youtubeVideoLink` = ?,`isFavorite` = ?,`stationId` = ?,`youtube` = ?,`itunes` = ?,`deezer` = ?,`spotify` = ?,`creationDate` = ? WHERE `title` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        if (value.getAlbum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum());
        }
        if (value.getYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getYear());
        }
        if (value.getCover() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCover());
        }
        if (value.getYoutubeThumbnail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYoutubeThumbnail());
        }
        if (value.getYoutubeVideoId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYoutubeVideoId());
        }
        if (value.getYoutubeVideoLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getYoutubeVideoLink());
        }
        // Same 1/0 encoding of the favorite flag as on insert. Toggling isFavorite and calling
        // update() is how a row moves into or out of the favorites queries.
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getStationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getStationId());
        }
        // The StreamService columns are re-serialized on every update, so the stored JSON always
        // reflects the Track's current objects rather than the previous row contents.
        final String _tmp_1;
        _tmp_1 = __streamServiceDataTypeConverter.toJson(value.getYoutube());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __streamServiceDataTypeConverter.toJson(value.getItunes());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __streamServiceDataTypeConverter.toJson(value.getDeezer());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __streamServiceDataTypeConverter.toJson(value.getSpotify());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreationDate());
        }
        // Placeholder 20 and placeholder 2 both come from getTitle, so this statement can never
        // change a row's title. Every row whose title equals the track's title receives identical
        // values. With a null title the WHERE test `title = NULL` is never true, so no row
        // changes.
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
      }
    };
    // No WHERE clause, so executing this statement removes every row of history_tracks, for all
    // stations and including rows flagged as favorites.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_tracks";
        return _query;
      }
    };
  }

  @Override
  public void save(Track... track) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrack.insert(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Track track) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTrack.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Track> load(final int stationId) {
    // Rows for one station come back with the most recent startTime first, and the pages follow
    // that order.
    final String _sql = "SELECT * FROM history_tracks WHERE stationId = ? ORDER BY startTime DESC";
    // The 1 reserves a single argument slot, filled below with stationId at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stationId);
    // Every data source the factory creates reuses this same bound statement. Paging asks for a
    // new data source after an invalidation, and that source runs the same query again.
    return new DataSource.Factory<Integer, Track>() {
      @Override
      public LimitOffsetDataSource<Track> create() {
        // The false argument is the in-transaction flag. The table name is the one whose changes
        // invalidate this data source, so any save, update or delete on history_tracks causes
        // paging to reload.
        return new LimitOffsetDataSource<Track>(__db, _statement, false, "history_tracks") {
          @Override
          protected List<Track> convertRows(Cursor cursor) {
            final int _cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfLabel = cursor.getColumnIndexOrThrow("label");
            final int _cursorIndexOfAlbum = cursor.getColumnIndexOrThrow("album");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfCover = cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfYoutubeThumbnail = cursor.getColumnIndexOrThrow("youtubeThumbnail");
            final int _cursorIndexOfYoutubeVideoId = cursor.getColumnIndexOrThrow("youtubeVideoId");
            final int _cursorIndexOfYoutubeVideoLink = cursor.getColumnIndexOrThrow("youtubeVideoLink");
            final int _cursorIndexOfIsFavorite = cursor.getColumnIndexOrThrow("isFavorite");
            final int _cursorIndexOfStationId = cursor.getColumnIndexOrThrow("stationId");
            final int _cursorIndexOfYoutube = cursor.getColumnIndexOrThrow("youtube");
            final int _cursorIndexOfItunes = cursor.getColumnIndexOrThrow("itunes");
            final int _cursorIndexOfDeezer = cursor.getColumnIndexOrThrow("deezer");
            final int _cursorIndexOfSpotify = cursor.getColumnIndexOrThrow("spotify");
            final int _cursorIndexOfCreationDate = cursor.getColumnIndexOrThrow("creationDate");
            // Presizing the list to the cursor's row count avoids regrowth; for an empty page the
            // list stays empty and is returned as is.
            final List<Track> _result = new ArrayList<Track>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Track _item;
              final String _tmpUuid;
              _tmpUuid = cursor.getString(_cursorIndexOfUuid);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpAuthor;
              _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
              // isNull is checked first because getInt returns 0 for a NULL column. Without the
              // check, a missing startTime would surface as 0 instead of null.
              final Integer _tmpStartTime;
              if (cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = cursor.getInt(_cursorIndexOfStartTime);
              }
              final Integer _tmpEndTime;
              if (cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = cursor.getInt(_cursorIndexOfEndTime);
              }
              final String _tmpLabel;
              _tmpLabel = cursor.getString(_cursorIndexOfLabel);
              final String _tmpAlbum;
              _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
              final Integer _tmpYear;
              if (cursor.isNull(_cursorIndexOfYear)) {
                _tmpYear = null;
              } else {
                _tmpYear = cursor.getInt(_cursorIndexOfYear);
              }
              final String _tmpCover;
              _tmpCover = cursor.getString(_cursorIndexOfCover);
              final String _tmpYoutubeThumbnail;
              _tmpYoutubeThumbnail = cursor.getString(_cursorIndexOfYoutubeThumbnail);
              final String _tmpYoutubeVideoId;
              _tmpYoutubeVideoId = cursor.getString(_cursorIndexOfYoutubeVideoId);
              final String _tmpYoutubeVideoLink;
              _tmpYoutubeVideoLink = cursor.getString(_cursorIndexOfYoutubeVideoLink);
              // Any nonzero stored value reads back as true; for example, 1 gives true and 0 gives
              // false.
              final boolean _tmpIsFavorite;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp != 0;
              final Integer _tmpStationId;
              if (cursor.isNull(_cursorIndexOfStationId)) {
                _tmpStationId = null;
              } else {
                _tmpStationId = cursor.getInt(_cursorIndexOfStationId);
              }
              // The JSON text of each service column is turned back into a StreamService by the
              // same converter that wrote it.
              final StreamService _tmpYoutube;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfYoutube);
              _tmpYoutube = __streamServiceDataTypeConverter.fromJson(_tmp_1);
              final StreamService _tmpItunes;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItunes);
              _tmpItunes = __streamServiceDataTypeConverter.fromJson(_tmp_2);
              final StreamService _tmpDeezer;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfDeezer);
              _tmpDeezer = __streamServiceDataTypeConverter.fromJson(_tmp_3);
              final StreamService _tmpSpotify;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfSpotify);
              _tmpSpotify = __streamServiceDataTypeConverter.fromJson(_tmp_4);
              final String _tmpCreationDate;
              _tmpCreationDate = cursor.getString(_cursorIndexOfCreationDate);
              // The constructor arguments must follow Track's own parameter order. Here that order
              // matches the column order used by the write adapters.
              _item = new Track(_tmpUuid,_tmpTitle,_tmpAuthor,_tmpStartTime,_tmpEndTime,_tmpLabel,_tmpAlbum,_tmpYear,_tmpCover,_tmpYoutubeThumbnail,_tmpYoutubeVideoId,_tmpYoutubeVideoLink,_tmpIsFavorite,_tmpStationId,_tmpYoutube,_tmpItunes,_tmpDeezer,_tmpSpotify,_tmpCreationDate);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Flowable<List<Track>> load(final int date, final int endDate, final int stationId) {
    final String _sql = "SELECT * FROM history_tracks WHERE startTime >= ? AND startTime <= ? AND stationId = ?";
    // Three argument slots, bound below in SQL order: lower bound, upper bound, station.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, stationId);
    // The Flowable runs this callable once on subscription and again each time history_tracks is
    // reported as changed, emitting a fresh full list each time.
    return RxRoom.createFlowable(__db, new String[]{"history_tracks"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // Each run opens a new cursor on the same bound statement, so every emission reflects the
        // table's current contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfYoutubeThumbnail = _cursor.getColumnIndexOrThrow("youtubeThumbnail");
          final int _cursorIndexOfYoutubeVideoId = _cursor.getColumnIndexOrThrow("youtubeVideoId");
          final int _cursorIndexOfYoutubeVideoLink = _cursor.getColumnIndexOrThrow("youtubeVideoLink");
          final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
          final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
          final int _cursorIndexOfYoutube = _cursor.getColumnIndexOrThrow("youtube");
          final int _cursorIndexOfItunes = _cursor.getColumnIndexOrThrow("itunes");
          final int _cursorIndexOfDeezer = _cursor.getColumnIndexOrThrow("deezer");
          final int _cursorIndexOfSpotify = _cursor.getColumnIndexOrThrow("spotify");
          final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          // The loop walks the whole result, so each emission holds every matching row rather than
          // a page.
          while(_cursor.moveToNext()) {
            final Track _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final Integer _tmpStartTime;
            // Null-checked before reading so that a NULL startTime stays null rather than becoming
            // 0.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            }
            final Integer _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
            }
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpYoutubeThumbnail;
            _tmpYoutubeThumbnail = _cursor.getString(_cursorIndexOfYoutubeThumbnail);
            final String _tmpYoutubeVideoId;
            _tmpYoutubeVideoId = _cursor.getString(_cursorIndexOfYoutubeVideoId);
            final String _tmpYoutubeVideoLink;
            _tmpYoutubeVideoLink = _cursor.getString(_cursorIndexOfYoutubeVideoLink);
            final boolean _tmpIsFavorite;
            final int _tmp;
            // Decodes the stored 1/0 flag; any nonzero value counts as favorite.
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final StreamService _tmpYoutube;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfYoutube);
            // The youtube JSON is parsed back by the shared converter; the other three services
            // follow.
            _tmpYoutube = __streamServiceDataTypeConverter.fromJson(_tmp_1);
            final StreamService _tmpItunes;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfItunes);
            _tmpItunes = __streamServiceDataTypeConverter.fromJson(_tmp_2);
            final StreamService _tmpDeezer;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDeezer);
            _tmpDeezer = __streamServiceDataTypeConverter.fromJson(_tmp_3);
            final StreamService _tmpSpotify;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSpotify);
            _tmpSpotify = __streamServiceDataTypeConverter.fromJson(_tmp_4);
            final String _tmpCreationDate;
            _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            // One Track per row, built with arguments in the same order as the other readers.
            _item = new Track(_tmpUuid,_tmpTitle,_tmpAuthor,_tmpStartTime,_tmpEndTime,_tmpLabel,_tmpAlbum,_tmpYear,_tmpCover,_tmpYoutubeThumbnail,_tmpYoutubeVideoId,_tmpYoutubeVideoLink,_tmpIsFavorite,_tmpStationId,_tmpYoutube,_tmpItunes,_tmpDeezer,_tmpSpotify,_tmpCreationDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Track> loadFavoritesTracks() {
    // isFavorite =1 matches the value the adapters store for true; rows are ordered by
    // creationDate, highest first.
    final String _sql = "SELECT * FROM history_tracks WHERE isFavorite =1 ORDER BY creationDate DESC";
    // Zero argument slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Track>() {
      @Override
      public LimitOffsetDataSource<Track> create() {
        // As with the station history, this data source watches history_tracks, so toggling a
        // favorite through update() invalidates it and paging reloads.
        return new LimitOffsetDataSource<Track>(__db, _statement, false, "history_tracks") {
          @Override
          protected List<Track> convertRows(Cursor cursor) {
            // Column positions are resolved again for each page's cursor; a missing column throws
            // before any row is read.
            final int _cursorIndexOfUuid = cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfLabel = cursor.getColumnIndexOrThrow("label");
            final int _cursorIndexOfAlbum = cursor.getColumnIndexOrThrow("album");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfCover = cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfYoutubeThumbnail = cursor.getColumnIndexOrThrow("youtubeThumbnail");
            final int _cursorIndexOfYoutubeVideoId = cursor.getColumnIndexOrThrow("youtubeVideoId");
            final int _cursorIndexOfYoutubeVideoLink = cursor.getColumnIndexOrThrow("youtubeVideoLink");
            final int _cursorIndexOfIsFavorite = cursor.getColumnIndexOrThrow("isFavorite");
            final int _cursorIndexOfStationId = cursor.getColumnIndexOrThrow("stationId");
            final int _cursorIndexOfYoutube = cursor.getColumnIndexOrThrow("youtube");
            final int _cursorIndexOfItunes = cursor.getColumnIndexOrThrow("itunes");
            final int _cursorIndexOfDeezer = cursor.getColumnIndexOrThrow("deezer");
            final int _cursorIndexOfSpotify = cursor.getColumnIndexOrThrow("spotify");
            final int _cursorIndexOfCreationDate = cursor.getColumnIndexOrThrow("creationDate");
            final List<Track> _result = new ArrayList<Track>(cursor.getCount());
            // Each row of the page becomes one Track; the loop stops when moveToNext reports no
            // more rows.
            while(cursor.moveToNext()) {
              final Track _item;
              final String _tmpUuid;
              _tmpUuid = cursor.getString(_cursorIndexOfUuid);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpAuthor;
              _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
              final Integer _tmpStartTime;
              // The NULL check keeps an absent startTime distinct from 0 in the Track.
              if (cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = cursor.getInt(_cursorIndexOfStartTime);
              }
              final Integer _tmpEndTime;
              if (cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = cursor.getInt(_cursorIndexOfEndTime);
              }
              final String _tmpLabel;
              _tmpLabel = cursor.getString(_cursorIndexOfLabel);
              final String _tmpAlbum;
              _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
              final Integer _tmpYear;
              if (cursor.isNull(_cursorIndexOfYear)) {
                _tmpYear = null;
              } else {
                _tmpYear = cursor.getInt(_cursorIndexOfYear);
              }
              final String _tmpCover;
              _tmpCover = cursor.getString(_cursorIndexOfCover);
              final String _tmpYoutubeThumbnail;
              _tmpYoutubeThumbnail = cursor.getString(_cursorIndexOfYoutubeThumbnail);
              final String _tmpYoutubeVideoId;
              _tmpYoutubeVideoId = cursor.getString(_cursorIndexOfYoutubeVideoId);
              final String _tmpYoutubeVideoLink;
              _tmpYoutubeVideoLink = cursor.getString(_cursorIndexOfYoutubeVideoLink);
              final boolean _tmpIsFavorite;
              final int _tmp;
              // For rows in this query the stored flag is always 1, so the value read back is
              // true.
              _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp != 0;
              final Integer _tmpStationId;
              if (cursor.isNull(_cursorIndexOfStationId)) {
                _tmpStationId = null;
              } else {
                _tmpStationId = cursor.getInt(_cursorIndexOfStationId);
              }
              final StreamService _tmpYoutube;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfYoutube);
              // The service columns are decoded exactly as in the other readers, so the same JSON
              // rules apply.
              _tmpYoutube = __streamServiceDataTypeConverter.fromJson(_tmp_1);
              final StreamService _tmpItunes;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItunes);
              _tmpItunes = __streamServiceDataTypeConverter.fromJson(_tmp_2);
              final StreamService _tmpDeezer;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfDeezer);
              _tmpDeezer = __streamServiceDataTypeConverter.fromJson(_tmp_3);
              final StreamService _tmpSpotify;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfSpotify);
              _tmpSpotify = __streamServiceDataTypeConverter.fromJson(_tmp_4);
              final String _tmpCreationDate;
              _tmpCreationDate = cursor.getString(_cursorIndexOfCreationDate);
              // Track constructor order again; a change to Track's fields must be mirrored in
              // every reader in this class.
              _item = new Track(_tmpUuid,_tmpTitle,_tmpAuthor,_tmpStartTime,_tmpEndTime,_tmpLabel,_tmpAlbum,_tmpYear,_tmpCover,_tmpYoutubeThumbnail,_tmpYoutubeVideoId,_tmpYoutubeVideoLink,_tmpIsFavorite,_tmpStationId,_tmpYoutube,_tmpItunes,_tmpDeezer,_tmpSpotify,_tmpCreationDate);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Track> load(final int date, final int stationId) {
    final String _sql = "SELECT * FROM history_tracks WHERE startTime = ? AND stationId = ?";
    // Two argument slots, filled with date and then stationId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stationId);
    // The query runs immediately, unlike the Flowable and paging variants, which defer execution.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once for this single cursor, before any row is read.
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfYoutubeThumbnail = _cursor.getColumnIndexOrThrow("youtubeThumbnail");
      final int _cursorIndexOfYoutubeVideoId = _cursor.getColumnIndexOrThrow("youtubeVideoId");
      final int _cursorIndexOfYoutubeVideoLink = _cursor.getColumnIndexOrThrow("youtubeVideoLink");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
      final int _cursorIndexOfYoutube = _cursor.getColumnIndexOrThrow("youtube");
      final int _cursorIndexOfItunes = _cursor.getColumnIndexOrThrow("itunes");
      final int _cursorIndexOfDeezer = _cursor.getColumnIndexOrThrow("deezer");
      final int _cursorIndexOfSpotify = _cursor.getColumnIndexOrThrow("spotify");
      final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      // Every matching row is read into the list before the method returns.
      while(_cursor.moveToNext()) {
        final Track _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final Integer _tmpStartTime;
        // A NULL startTime cannot match startTime = ? here, but the check mirrors the other
        // readers and protects the shared decoding pattern.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        }
        final Integer _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        }
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpAlbum;
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpYoutubeThumbnail;
        _tmpYoutubeThumbnail = _cursor.getString(_cursorIndexOfYoutubeThumbnail);
        final String _tmpYoutubeVideoId;
        _tmpYoutubeVideoId = _cursor.getString(_cursorIndexOfYoutubeVideoId);
        final String _tmpYoutubeVideoLink;
        _tmpYoutubeVideoLink = _cursor.getString(_cursorIndexOfYoutubeVideoLink);
        final boolean _tmpIsFavorite;
        final int _tmp;
        // Stored 1/0 turned back into the boolean.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final StreamService _tmpYoutube;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfYoutube);
        // StreamService values are rebuilt from their JSON columns by the shared converter.
        _tmpYoutube = __streamServiceDataTypeConverter.fromJson(_tmp_1);
        final StreamService _tmpItunes;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfItunes);
        _tmpItunes = __streamServiceDataTypeConverter.fromJson(_tmp_2);
        final StreamService _tmpDeezer;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDeezer);
        _tmpDeezer = __streamServiceDataTypeConverter.fromJson(_tmp_3);
        final StreamService _tmpSpotify;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSpotify);
        _tmpSpotify = __streamServiceDataTypeConverter.fromJson(_tmp_4);
        final String _tmpCreationDate;
        _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        // Rows become Track objects with arguments in the same order as the write adapters'
        // columns.
        _item = new Track(_tmpUuid,_tmpTitle,_tmpAuthor,_tmpStartTime,_tmpEndTime,_tmpLabel,_tmpAlbum,_tmpYear,_tmpCover,_tmpYoutubeThumbnail,_tmpYoutubeVideoId,_tmpYoutubeVideoLink,_tmpIsFavorite,_tmpStationId,_tmpYoutube,_tmpItunes,_tmpDeezer,_tmpSpotify,_tmpCreationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Track>> loadAllFavorites() {
    final String _sql = "SELECT * FROM history_tracks WHERE isFavorite =1 ORDER BY creationDate DESC";
    // No placeholders, so nothing is bound before the Flowable is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"history_tracks"}, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
        // Each re-run opens a new cursor on the shared statement and reads the table as it is at
        // that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
          final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("album");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfYoutubeThumbnail = _cursor.getColumnIndexOrThrow("youtubeThumbnail");
          final int _cursorIndexOfYoutubeVideoId = _cursor.getColumnIndexOrThrow("youtubeVideoId");
          final int _cursorIndexOfYoutubeVideoLink = _cursor.getColumnIndexOrThrow("youtubeVideoLink");
          final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
          final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("stationId");
          final int _cursorIndexOfYoutube = _cursor.getColumnIndexOrThrow("youtube");
          final int _cursorIndexOfItunes = _cursor.getColumnIndexOrThrow("itunes");
          final int _cursorIndexOfDeezer = _cursor.getColumnIndexOrThrow("deezer");
          final int _cursorIndexOfSpotify = _cursor.getColumnIndexOrThrow("spotify");
          final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
          final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
          // All favorite rows are materialized into one list per emission.
          while(_cursor.moveToNext()) {
            final Track _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final Integer _tmpStartTime;
            // Nullable integer columns keep NULL as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            }
            final Integer _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
            }
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpYoutubeThumbnail;
            _tmpYoutubeThumbnail = _cursor.getString(_cursorIndexOfYoutubeThumbnail);
            final String _tmpYoutubeVideoId;
            _tmpYoutubeVideoId = _cursor.getString(_cursorIndexOfYoutubeVideoId);
            final String _tmpYoutubeVideoLink;
            _tmpYoutubeVideoLink = _cursor.getString(_cursorIndexOfYoutubeVideoLink);
            final boolean _tmpIsFavorite;
            final int _tmp;
            // Decodes the favorite flag; for these rows it is 1, so the value read back is true.
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final StreamService _tmpYoutube;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfYoutube);
            // The youtube column is decoded first; itunes, deezer and spotify follow the same way.
            _tmpYoutube = __streamServiceDataTypeConverter.fromJson(_tmp_1);
            final StreamService _tmpItunes;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfItunes);
            _tmpItunes = __streamServiceDataTypeConverter.fromJson(_tmp_2);
            final StreamService _tmpDeezer;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDeezer);
            _tmpDeezer = __streamServiceDataTypeConverter.fromJson(_tmp_3);
            final StreamService _tmpSpotify;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSpotify);
            _tmpSpotify = __streamServiceDataTypeConverter.fromJson(_tmp_4);
            final String _tmpCreationDate;
            _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            // One Track per row, using the same constructor order as every other reader in this
            // class.
            _item = new Track(_tmpUuid,_tmpTitle,_tmpAuthor,_tmpStartTime,_tmpEndTime,_tmpLabel,_tmpAlbum,_tmpYear,_tmpCover,_tmpYoutubeThumbnail,_tmpYoutubeVideoId,_tmpYoutubeVideoLink,_tmpIsFavorite,_tmpStationId,_tmpYoutube,_tmpItunes,_tmpDeezer,_tmpSpotify,_tmpCreationDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, since every re-emission
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
