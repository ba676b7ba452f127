/*
 * Keeps each track's synchronisation state per playlist in the synchro table: one row per track
 * and playlist pair, holding a status, an error type and a retry count. addSynchro inserts rows as
 * INIT, and the update methods move a pair between READY_TO_SYNC, SYNCHRO, ERROR and
 * NOT_AVAILABLE. resetStatusError and resetSyncStatusToReadyForPlaylist move a whole playlist's
 * ERROR or SYNCHRO rows back to READY_TO_SYNC. Reads join synchro with track and playlist, and for
 * some queries with track_external, and turn each row into a TrackWithSynchro through
 * trackWithSynchroFromCursor.
 */
package fr.talviren.external_media_sync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import fr.talviren.external_media_sync.model.Playlist;
import fr.talviren.external_media_sync.model.StatusSynchro;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.model.TrackWithSynchro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SynchroDao {

    /**
     * Column names of the synchro table. TRACK_ID and PLAYLIST_ID have the same names as columns
     * of the joined tables, so the projections below qualify and alias them.
     */
    public static class Columns {
        public static final String TRACK_ID = "track_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String STATUS = "status";
        public static final String ERROR_TYPE = "error_type";
        public static final String NB_RETRY = "nb_retry";
    }

    /**
     * Projection for JOINED_TABLES_WITH_EXTERNAL_ID. The two id columns are qualified with synchro
     * and aliased back to their plain names, so getColumnIndex in trackWithSynchroFromCursor reads
     * the synchro values rather than track_external's track_id or playlist's playlist_id.
     * playlist.playlist_id is renamed playlist_external_id for the same reason.
     */
    private static final String[] SEARCH_COLUMNS_WITH_EXTERNAL_ID =
            {
                    "synchro." + SynchroDao.Columns.TRACK_ID + " AS " + SynchroDao.Columns.TRACK_ID,
                    "synchro." + SynchroDao.Columns.PLAYLIST_ID + " AS " + SynchroDao.Columns.PLAYLIST_ID,
                    SynchroDao.Columns.STATUS,
                    SynchroDao.Columns.ERROR_TYPE,
                    SynchroDao.Columns.NB_RETRY,
                    TrackDao.Columns.TRACK_NAME,
                    TrackDao.Columns.ALBUM_NAME,
                    TrackDao.Columns.ARTIST_NAME,
                    TrackExternalIdDao.Columns.TRACK_ID_EXTERNAL,
                    "playlist_name",
                    "playlist_type",
                    "playlist.playlist_id AS playlist_external_id"
            };

    /**
     * Same projection without track_id_external. trackWithSynchroFromCursor sees that the column
     * is absent and leaves the track without an external id.
     */
    private static final String[] SEARCH_COLUMNS_WITHOUT_EXTERNAL_ID =
            {
                    "synchro." + SynchroDao.Columns.TRACK_ID + " AS " + SynchroDao.Columns.TRACK_ID,
                    "synchro." + SynchroDao.Columns.PLAYLIST_ID + " AS " + SynchroDao.Columns.PLAYLIST_ID,
                    SynchroDao.Columns.STATUS,
                    SynchroDao.Columns.ERROR_TYPE,
                    SynchroDao.Columns.NB_RETRY,
                    TrackDao.Columns.TRACK_NAME,
                    TrackDao.Columns.ALBUM_NAME,
                    TrackDao.Columns.ARTIST_NAME,
                    "playlist_name",
                    "playlist_type",
                    "playlist.playlist_id AS playlist_external_id"
            };
    private static final String TABLE_NAME = "synchro";
    /**
     * Left outer joins keep a synchro row even when no track or playlist row matches.
     * track_external is joined on the track identifier, so a track with external ids of several
     * types gives one joined row per type until a WHERE clause narrows it with
     * track_type=playlist.playlist_type.
     */
    private static final String JOINED_TABLES_WITH_EXTERNAL_ID = TABLE_NAME +
            " LEFT OUTER JOIN " + TrackDao.TABLE_NAME +
            " ON synchro." + Columns.TRACK_ID + "=" + TrackDao.TABLE_NAME + "." + TrackDao.Columns.IDENTIFIER +
            " LEFT OUTER JOIN playlist" +
            " ON synchro." + Columns.PLAYLIST_ID + "=playlist._id" +
            " LEFT OUTER JOIN " + TrackExternalIdDao.TABLE_NAME +
            " ON " + TrackDao.TABLE_NAME + "." + TrackDao.Columns.IDENTIFIER + "=" + TrackExternalIdDao.TABLE_NAME + "." + TrackExternalIdDao.Columns.TRACK_ID;

    /**
     * Without track_external, each synchro row joins to one row per matching track and playlist
     * row, with no fan-out per external id type.
     */
    private static final String JOINED_TABLES_WITHOUT_EXTERNAL_ID = TABLE_NAME +
            " LEFT OUTER JOIN " + TrackDao.TABLE_NAME +
            " ON synchro." + Columns.TRACK_ID + "=" + TrackDao.TABLE_NAME + "." + TrackDao.Columns.IDENTIFIER +
            " LEFT OUTER JOIN playlist" +
            " ON synchro." + Columns.PLAYLIST_ID + "=playlist._id";

    private static final String TAG = SynchroDao.class.getSimpleName();

    private Context context;
    protected DatabaseHelper databaseHelper;

    public SynchroDao(Context context) {
        this.context = context;
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Ajout d'un enregistrement de synchro s'il n'existe pas déjà
     *
     * @param trackId
     * @param playlistId
     * @return l'état de l'ajout
     */
    public boolean addSynchro(String trackId, int playlistId) {
        boolean status;

        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        if (sqLiteDatabase != null) {
            // findSynchro matches only when the track has an external id of the playlist's type.
            // The fallback to findSynchroWithoutExternalId runs only when that fails, so a pair
            // that exists without such an id still counts as present and is not inserted twice.
            TrackWithSynchro trackWithSynchro = findSynchro(trackId, playlistId);
            TrackWithSynchro trackWithSynchroWithoutExternalId =
                    trackWithSynchro == null ? findSynchroWithoutExternalId(trackId, playlistId) : null;
            if (trackWithSynchro == null && trackWithSynchroWithoutExternalId == null) {

                // add track to synchro database
                ContentValues values = new ContentValues();
                values.put(Columns.TRACK_ID, trackId);
                values.put(Columns.PLAYLIST_ID, playlistId);
                // New rows start as INIT, the status that findTracksInitForPlaylist selects.
                values.put(Columns.STATUS, StatusSynchro.INIT.name());
                sqLiteDatabase.insert(TABLE_NAME, null, values);
                // The database is closed only on the insert path; when the pair already exists the
                // handle is left open.
                sqLiteDatabase.close();
            }
            // true whenever a writable database was obtained, whether a row was inserted or
            // already existed; the result of insert is not checked.
            status = true;
        } else {
            status = false;
        }
        return status;
    }

    /**
     * Reset des tracks en erreur au statut "pret a synchroniser"
     * Et incrément du nombre d'essais
     *
     * @param playlistId Id de la playlist
     */
    public void resetStatusError(int playlistId) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // In one statement, moves every ERROR row of the playlist to READY_TO_SYNC, overwrites
        // error_type and adds one to nb_retry. For example, a row with nb_retry 0 becomes 1 after
        // the first reset and 2 after a second failure and reset. playlistId is an int
        // concatenated straight into the SQL.
        String sql =
                "UPDATE \"" + TABLE_NAME + "\" " +
                        " SET " + Columns.STATUS + "=\"" + StatusSynchro.READY_TO_SYNC.name() + "\", " + Columns.ERROR_TYPE + "=\"\", " + Columns.NB_RETRY + "=" + Columns.NB_RETRY + "+1 " +
                        " WHERE " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=" + playlistId +
                        " AND " + TABLE_NAME + "." + Columns.STATUS + "=\"" + StatusSynchro.ERROR.name() + "\";";

        // executeUpdateDelete returns the number of rows changed; here it is used only for the log
        // line.
        SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
        int rowCount = statement.executeUpdateDelete();
        Log.i(TAG, "resetStatusError : " + rowCount + " lines updated");
        statement.close();
        sqLiteDatabase.close();

    }

    /**
     * Sets nb_retry back to 0 for a single track and playlist pair. getNbTrackNotSync(playlistId,
     * true) counts ERROR rows whose nb_retry is 0.
     */
    public void resetNbRetry(String trackId, int playlistId) {
        ContentValues updateData = new ContentValues();
        updateData.put(SynchroDao.Columns.NB_RETRY, "0");

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        int rowCount = dbW.update(
                SynchroDao.TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackId, String.valueOf(playlistId)}
        );
        dbW.close();
        Log.i(TAG, "resetNbRetry : " + rowCount + " lines updated");
    }

    /**
     * Mise à jour de la track en BDD pour qu'elle soit au statut "pret a synchronisée"
     *
     * @param trackWithSynchro
     */
    public void updateSyncStatusToReady(TrackWithSynchro trackWithSynchro) {
        ContentValues updateData = new ContentValues();
        updateData.put(Columns.STATUS, StatusSynchro.READY_TO_SYNC.name());

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        int rowCount = dbW.update(
                TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackWithSynchro.getTrack().getIdentifier(),
                        String.valueOf(trackWithSynchro.getPlaylist().getPlaylistIdentifier())}
        );
        dbW.close();
        Log.i(TAG, "updateSyncStatusToReady : " + rowCount + " lines updated");
    }

    /**
     * Mise à jour de la track en BDD pour qu'elle soit au statut "synchronisation en cours"
     *
     * @param trackWithSynchro
     */
    public void updateSyncStatusToSync(TrackWithSynchro trackWithSynchro) {
        ContentValues updateData = new ContentValues();
        updateData.put(Columns.STATUS, StatusSynchro.SYNCHRO.name());

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        int rowCount = dbW.update(
                TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackWithSynchro.getTrack().getIdentifier(),
                        String.valueOf(trackWithSynchro.getPlaylist().getPlaylistIdentifier())}
        );
        dbW.close();
        Log.i(TAG, "updateSyncStatusToSync : " + rowCount + " lines updated");
    }

    /**
     * Mise à jour de la track en BDD pour qu'elle soit au statut "synchronisation en erreur" avec la raison
     *
     * @param trackWithSynchro
     * @param errorType
     */
    public void updateSyncStatusToError(TrackWithSynchro trackWithSynchro, String errorType) {
        ContentValues updateData = new ContentValues();
        updateData.put(Columns.STATUS, StatusSynchro.ERROR.name());
        updateData.put(Columns.ERROR_TYPE, errorType);

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        int rowCount = dbW.update(
                TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackWithSynchro.getTrack().getIdentifier(),
                        String.valueOf(trackWithSynchro.getPlaylist().getPlaylistIdentifier())}
        );
        dbW.close();
        Log.i(TAG, "updateSyncStatusToError : " + rowCount + " lines updated");
    }

    /**
     * Mise à jour de la track en BDD pour qu'elle soit au statut "pas d'equivalent a la synchronisation"
     *
     * @param trackWithSynchro
     */
    public void updateSyncStatusToNotAvailable(TrackWithSynchro trackWithSynchro) {
        ContentValues updateData = new ContentValues();
        updateData.put(Columns.STATUS, StatusSynchro.NOT_AVAILABLE.name());

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        int rowCount = dbW.update(
                TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackWithSynchro.getTrack().getIdentifier(),
                        String.valueOf(trackWithSynchro.getPlaylist().getPlaylistIdentifier())}
        );
        dbW.close();
        Log.i(TAG, "updateSyncStatusToNotAvailable : " + rowCount + " lines updated");
    }

    /**
     * Recuperere l'ensemble des track a ajouter pour une playlist
     *
     * @param playlistId
     * @return
     */
    public List<TrackWithSynchro> findTracksInitForPlaylist(int playlistId) {
        List<TrackWithSynchro> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Uses the join without track_external, so INIT rows come back whether or not the
            // track has an external id; the result tracks carry no external id.
            cursor = db.query(JOINED_TABLES_WITHOUT_EXTERNAL_ID,
                    SEARCH_COLUMNS_WITHOUT_EXTERNAL_ID,
                    TABLE_NAME + "." + SynchroDao.Columns.STATUS + "=? AND " +
                            TABLE_NAME + "." + SynchroDao.Columns.PLAYLIST_ID + "=?",
                    new String[]{StatusSynchro.INIT.name(),
                            String.valueOf(playlistId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                do {
                    TrackWithSynchro track = trackWithSynchroFromCursor(cursor);
                    result.add(track);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            Log.e(TAG, "findTracksInitForPlaylist");
            exception.printStackTrace();
        } finally {
            DbUtils.safeClose(cursor);
        }
        return result;
    }

    /**
     * Recupere l'ensemble des track a synchroniser pour une playlist
     *
     * @param playlistId
     * @return
     */
    public List<TrackWithSynchro> findTracksToSyncForPlaylist(int playlistId) {
        List<TrackWithSynchro> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Only READY_TO_SYNC rows whose track has an external id matching the playlist's type
            // come back. The track_type test compares NULL for tracks without such an id, which
            // discards those rows despite the left join.
            cursor = db.query(
                    JOINED_TABLES_WITH_EXTERNAL_ID,
                    SEARCH_COLUMNS_WITH_EXTERNAL_ID,
                    TABLE_NAME + "." + SynchroDao.Columns.STATUS + "=? AND " +
                            TABLE_NAME + "." + SynchroDao.Columns.PLAYLIST_ID + "=? AND " +
                            TrackExternalIdDao.TABLE_NAME + "." + TrackExternalIdDao.Columns.TRACK_TYPE + "=playlist.playlist_type",
                    new String[]{StatusSynchro.READY_TO_SYNC.name(),
                            String.valueOf(playlistId)},
                    null,
                    null,
                    null,
                    null);
            // The cursor starts before the first row, so moveToNext visits every row, the same as
            // the moveToFirst and do-while form above.
            while (cursor.moveToNext()) {
                TrackWithSynchro track = trackWithSynchroFromCursor(cursor);
                result.add(track);
            }
        } catch (Exception exception) {
            Log.e(TAG, "findTracksToSyncForPlaylist");
            exception.printStackTrace();
        } finally {
            DbUtils.safeClose(cursor);
        }
        return result;
    }

    /**
     * Recupere une track possedant un enregistrement de synchronisation
     *
     * @param trackId
     * @param playlistId
     * @return
     */
    public TrackWithSynchro findSynchro(String trackId, int playlistId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Same track_type filter as findTracksToSyncForPlaylist, so a pair whose track lacks
            // an external id of the playlist's type yields null here.
            cursor = db.query(JOINED_TABLES_WITH_EXTERNAL_ID,
                    SEARCH_COLUMNS_WITH_EXTERNAL_ID,
                    TABLE_NAME + "." + SynchroDao.Columns.TRACK_ID + "=? AND " +
                            TABLE_NAME + "." + SynchroDao.Columns.PLAYLIST_ID + "=? AND " +
                            TrackExternalIdDao.TABLE_NAME + "." + TrackExternalIdDao.Columns.TRACK_TYPE + "=playlist.playlist_type",
                    new String[]{trackId,
                            String.valueOf(playlistId)},
                    null,
                    null,
                    null,
                    null);

            // Only the first row is used. The result is null when nothing matches or the query
            // throws.
            if (cursor.moveToNext()) {
                return trackWithSynchroFromCursor(cursor);
            }
        } catch (Exception exception) {
            Log.e(TAG, "findSynchro");
            exception.printStackTrace();
        } finally {
            DbUtils.safeClose(cursor);
        }
        return null;
    }

    /**
     * Recupere une track possedant un enregistrement de synchronisation, sans son id externe
     *
     * @param trackId
     * @param playlistId
     * @return
     */
    public TrackWithSynchro findSynchroWithoutExternalId(String trackId, int playlistId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Matches the pair regardless of external ids. The returned Track has no external id,
            // because track_id_external is not in this projection.
            cursor = db.query(JOINED_TABLES_WITHOUT_EXTERNAL_ID,
                    SEARCH_COLUMNS_WITHOUT_EXTERNAL_ID,
                    TABLE_NAME + "." + SynchroDao.Columns.TRACK_ID + "=? AND " +
                            TABLE_NAME + "." + SynchroDao.Columns.PLAYLIST_ID + "=?",
                    new String[]{trackId,
                            String.valueOf(playlistId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToNext()) {
                return trackWithSynchroFromCursor(cursor);
            }
        } catch (Exception exception) {
            // The tag text is the same as in findSynchro, so the log does not tell the two lookups
            // apart.
            Log.e(TAG, "findSynchro");
            exception.printStackTrace();
        } finally {
            DbUtils.safeClose(cursor);
        }
        return null;
    }

    /**
     * Reset toutes les tracks en statut de synchronisation en cours
     *
     * @param playlistId
     */
    public void resetSyncStatusToReadyForPlaylist(int playlistId) {
        ContentValues updateData = new ContentValues();
        updateData.put(Columns.STATUS, StatusSynchro.READY_TO_SYNC.name());

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        // Moves a whole playlist's SYNCHRO rows back to READY_TO_SYNC, so
        // findTracksToSyncForPlaylist returns them again.
        int rowCount = dbW.update(
                TABLE_NAME,
                updateData,
                TABLE_NAME + "." + Columns.STATUS + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{StatusSynchro.SYNCHRO.name(),
                        String.valueOf(playlistId)}
        );
        dbW.close();
        Log.i(TAG, "resetSyncStatusToReadyForPlaylist : " + rowCount + " lines updated");
    }

    /**
     * Suppression de la tracks d'une playlist
     *
     * @param playlistId
     * @param trackId
     * @return nombre de ligne delete
     */
    public int removeTrackFromPlaylist(int playlistId, String trackId) {
        int rowCount;
        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        // Deletes only the synchro row; the track table and track_external are untouched. Returns
        // 0 if the pair has no row.
        rowCount = dbW.delete(TABLE_NAME,
                TABLE_NAME + "." + Columns.TRACK_ID + "=? AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?",
                new String[]{trackId,
                        String.valueOf(playlistId)});
        dbW.close();
        Log.i(TAG, "removeTrackFromPlaylist : " + rowCount + " lines deleted");
        return rowCount;
    }

    public int removeTracksNotInList(String[] ids, int playlistId) {
        int rowCount;

        // For example, ids {"a","b"} and playlist 7 give "track_id NOT IN (?,?) AND playlist_id=?"
        // with arguments {"a","b","7"}.
        String placeholder = createPlaceholder(ids);
        String whereClause = TABLE_NAME + "." + Columns.TRACK_ID + " NOT IN (" + placeholder + ") AND " + TABLE_NAME + "." + Columns.PLAYLIST_ID + "=?";
        // copyOf adds one null slot at the end, which the next line fills with playlistId, so the
        // argument order matches the placeholder order.
        String[] whereArgs = Arrays.copyOf(ids, ids.length + 1);
        whereArgs[ids.length] = String.valueOf(playlistId);

        SQLiteDatabase dbW = databaseHelper.getWritableDatabase();
        rowCount = dbW.delete(TABLE_NAME,
                whereClause,
                whereArgs);
        dbW.close();
        Log.i(TAG, "removeTracksNotInList : " + rowCount + " lines deleted");

        return rowCount;
    }

    public int getNbTrackNotSync(int playlistId, boolean resetRetryNb) {
        // resetRetryNb selects the comparison against the bound "0". true counts ERROR rows with
        // nb_retry equal to 0; false counts those with any other value. For example, ERROR rows
        // with nb_retry 0, 0 and 2 give 2 for true and 1 for false.
        String whereClause = TABLE_NAME + "." + SynchroDao.Columns.PLAYLIST_ID + "=?" +
                " AND " + TABLE_NAME + "." + SynchroDao.Columns.STATUS + "=?" +
                " AND " + (resetRetryNb ? TABLE_NAME + "." + Columns.NB_RETRY + "=?" : TABLE_NAME + "." + Columns.NB_RETRY + "<>?");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            cursor = db.query(
                    TABLE_NAME,
                    new String[]{Columns.NB_RETRY},
                    whereClause,
                    new String[]{String.valueOf(playlistId), StatusSynchro.ERROR.name(), "0"},
                    null,
                    null,
                    null,
                    null);

            // The count comes from the cursor's getCount. An empty result gives 0 through the
            // moveToFirst test, and an exception also gives 0.
            return cursor.moveToFirst() ? cursor.getCount() : 0;
        } catch (Exception exception) {
            Log.e(TAG, "getNbTrackNotSync");
            exception.printStackTrace();
            return 0;
        } finally {
            DbUtils.safeClose(cursor);
        }
    }

    /**
     * Builds one "?" per value, joined by commas: three values give "?,?,?". An empty array gives
     * an empty string, because the trailing-comma trim runs only when something was appended.
     */
    private String createPlaceholder(String[] values) {
        String placeholder = new String();
        for (String value : values) {
            placeholder += "?,";
        }
        if (placeholder.length() > 0) {
            placeholder = placeholder.substring(0, placeholder.length() - 1);
        }

        return placeholder;
    }

    /**
     * Reads by column name, so the column aliases in the SEARCH_COLUMNS arrays are what make
     * TRACK_ID and PLAYLIST_ID resolve to the synchro values.
     */
    private TrackWithSynchro trackWithSynchroFromCursor(Cursor cursor) {
        Track track = new Track(cursor.getString(cursor.getColumnIndex(Columns.TRACK_ID)),
                cursor.getString(cursor.getColumnIndex(TrackDao.Columns.TRACK_NAME)),
                cursor.getString(cursor.getColumnIndex(TrackDao.Columns.ARTIST_NAME)),
                cursor.getString(cursor.getColumnIndex(TrackDao.Columns.ALBUM_NAME)));
        int trackIdColumn = cursor.getColumnIndex(TrackExternalIdDao.Columns.TRACK_ID_EXTERNAL);
        // getColumnIndex returns -1 when the projection lacks track_id_external, which is the case
        // for the WITHOUT_EXTERNAL_ID queries. The external id is stored under the playlist's
        // type, the same type the WITH queries filter on.
        if (trackIdColumn != -1) {
            track.setExternalId(cursor.getString(cursor.getColumnIndex("playlist_type")),
                    cursor.getString(trackIdColumn));
        }
        // The first argument is synchro.playlist_id, and the last is playlist.playlist_id read
        // through its playlist_external_id alias.
        Playlist playlist = new Playlist(cursor.getInt((cursor.getColumnIndex(Columns.PLAYLIST_ID))),
                cursor.getString(cursor.getColumnIndex("playlist_name")),
                cursor.getString(cursor.getColumnIndex("playlist_type")),
                cursor.getString(cursor.getColumnIndex("playlist_external_id")));
        return new TrackWithSynchro(track, playlist,
                cursor.getString(cursor.getColumnIndex(Columns.STATUS)),
                cursor.getString(cursor.getColumnIndex(Columns.ERROR_TYPE)),
                cursor.getInt(cursor.getColumnIndex(Columns.NB_RETRY)));
    }
}
