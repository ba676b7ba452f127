package fr.talviren.external_media_sync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Playlist;

public class PlaylistDao {
    private static final String TAG = PlaylistDao.class.getSimpleName();

    public static final String TABLE_NAME = "playlist";
    public static final String PLAYLIST_ID_EXTERNAL = "playlist_external_id";
    private final DatabaseHelper databaseHelper;
    /**
     * This is the projection playlistFromCursor reads. A column dropped here makes getColumnIndex
     * return -1 there.
     */
    private static final String[] SEARCH_COLUMNS = new String[] {
            Columns._ID,
            Columns.PLAYLIST_NAME,
            Columns.PLAYLIST_TYPE,
            Columns.PLAYLIST_ID,
            Columns.PLAYLIST_PUBLIC_URL,
            Columns.PLAYLIST_URI,
    };

    public static class Columns implements BaseColumns {

        /** playlist name */
        public static final String PLAYLIST_NAME = "playlist_name";
        /** application type of the playlist */
        public static final String PLAYLIST_TYPE = "playlist_type";
        /** external application playlist id */
        public static final String PLAYLIST_ID = "playlist_id";
        /** public playlist url */
        public static final String PLAYLIST_PUBLIC_URL = "playlist_public_url";
        /** playlist uri */
        public static final String PLAYLIST_URI = "playlist_uri";

    }

    public PlaylistDao(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * If not exists : add a given playlist to db
     *
     * @param playlist to add
     * @return the playlist id added or return the identifier if already exists in database (create or update if the value is not in database)
     */
    public int addPlaylist(Playlist playlist) {
        // Rows are matched on name plus application type only. An existing row keeps its _ID and
        // only gets its application playlist id replaced; public url and uri are left as stored.
        Playlist playlistInDb = findPlaylist(playlist.getPlaylistName(), playlist.getApplicationType());
        if (playlistInDb != null) {
            //playlist already exists, update playlist id
            updatePlaylistApplicationId(playlistInDb.getPlaylistIdentifier(), playlist.getApplicationPlaylistId());
            return playlistInDb.getPlaylistIdentifier();
        } else {
            return createPlaylist(playlist);
        }
    }

    /**
     * Create a playlist to db
     *
     * @param playlist to add
     * @return the created playlist id
     */
    protected int createPlaylist(Playlist playlist) {
        SQLiteDatabase database = getWritableDatabase();
        // Returns -1 when no database is available or the insert fails.
        int idPlaylist = -1;
        if (database != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.PLAYLIST_NAME, playlist.getPlaylistName());
            contentValues.put(Columns.PLAYLIST_ID, playlist.getApplicationPlaylistId());
            contentValues.put(Columns.PLAYLIST_TYPE, playlist.getApplicationType().name());
            contentValues.put(Columns.PLAYLIST_PUBLIC_URL, playlist.getPublicUrl());
            contentValues.put(Columns.PLAYLIST_URI, playlist.getPlaylistURI());

            // insert returns -1 on failure. Otherwise the returned rowid is turned into the _ID
            // value by a second query.
            long rowId = database.insert(TABLE_NAME, null, contentValues);
            if (rowId != -1) {
                idPlaylist = DbUtils.getIdFromRowId(databaseHelper, TABLE_NAME, Columns._ID, rowId);
                Log.d(TAG, "rowId = " + rowId + ", idPlaylist = " + idPlaylist);
            } else {
                Log.d(TAG, "rowId = " + rowId + ", idPlaylist is null");
            }
            database.close();
        } else {
            Log.d(TAG, "can't open database");
        }
        return idPlaylist;
    }

    /**
     * Delete a playlist to the database
     *
     * @param playlistId to delete
     * @return true if delete
     */
    public boolean removePlaylist(int playlistId) {
        SQLiteDatabase database = getWritableDatabase();
        // An unknown id or a missing database leaves 0 deleted rows and returns false.
        int nbLineDeleted = 0;
        if (database != null) {
            nbLineDeleted = database.delete(TABLE_NAME,
                    Columns._ID + "=?",
                    new String[]{String.valueOf(playlistId)});
            database.close();
        }

        Log.d(TAG, "removePlaylist : " + nbLineDeleted + " lines deleted");
        return (nbLineDeleted > 0);
    }

    /**
     * Called to find the playlist with a given playlist name and application type
     *
     * @param playlistName playlist name to find in database
     * @param applicationType the application of the playlist
     *
     * @return the playlist found in our database
     */
    public Playlist findPlaylist(String playlistName, ApplicationType applicationType) {

        // A null name returns null without a query. applicationType must not be null, since name()
        // is called on it.
        if (playlistName == null) {
            return null;
        }
        String where = String.format("%s=? AND %s=?", Columns.PLAYLIST_NAME, Columns.PLAYLIST_TYPE);
        SQLiteDatabase database = getReadableDatabase();
        Playlist playlist = null;
        Cursor cursor = null;
        if (database != null) {
            try {
                cursor = database.query(TABLE_NAME,
                        SEARCH_COLUMNS,
                        where,
                        new String[]{playlistName, applicationType.name()},
                        null,
                        null,
                        null,
                        null);
                // If several rows match, only the first one is returned.
                if (cursor != null && cursor.moveToFirst()) {
                    playlist = playlistFromCursor(cursor);
                }
            } catch (Exception e) {
                Log.e(TAG, "getNbTrackNotSync");
                e.printStackTrace();
            } finally {
                DbUtils.safeClose(cursor);
            }
        }
        return playlist;
    }

    /**
     * To update a playlist in database
     *
     * @param playlistIdentifier to update
     * @param applicationPlaylistId
     */
    public void updatePlaylistApplicationId(int playlistIdentifier, String applicationPlaylistId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Columns.PLAYLIST_ID, applicationPlaylistId);
        SQLiteDatabase database = getWritableDatabase();
        // Only the row with this _ID is updated. A null applicationPlaylistId is stored as NULL.
        String whereClause = TABLE_NAME + "." + Columns._ID + "=?";
        int nbLineUpdated = database.update(TABLE_NAME,
                contentValues,
                whereClause,
                new String[]{String.valueOf(playlistIdentifier)});
        database.close();
        Log.d(TAG, "updatePlaylistApplicationId : " + nbLineUpdated + " lines updated");
    }

    /**
     * To get the id of an existing playlist for particular application
     *
     * @param playlistName
     * @param applicationType
     * @return the id of a playlist in the database
     */
    public int findPlaylistId(String playlistName, ApplicationType applicationType) {
        // -1 means no playlist matches this name and application type.
        int playlistId = -1;
        //try to find playlist in db
        Playlist playlist = findPlaylist(playlistName, applicationType);
        if (playlist != null) {
            playlistId = playlist.getPlaylistIdentifier();
        }
        return playlistId;
    }

    /**
     * Every DAO method gets its database through these two overridable accessors.
     */
    protected SQLiteDatabase getWritableDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    protected SQLiteDatabase getReadableDatabase() {
        return databaseHelper.getReadableDatabase();
    }

    private Playlist playlistFromCursor(Cursor cursor) {
        // Arguments follow the Playlist constructor order: _ID, name, type as the enum name,
        // application id, public url, uri.
        Playlist playlist = new Playlist(
                cursor.getInt(cursor.getColumnIndex(Columns._ID)),
                cursor.getString(cursor.getColumnIndex(Columns.PLAYLIST_NAME)),
                cursor.getString(cursor.getColumnIndex(Columns.PLAYLIST_TYPE)),
                cursor.getString(cursor.getColumnIndex(Columns.PLAYLIST_ID)),
                cursor.getString(cursor.getColumnIndex(Columns.PLAYLIST_PUBLIC_URL)),
                cursor.getString(cursor.getColumnIndex(Columns.PLAYLIST_URI))
                );
        return playlist;
    }
}
