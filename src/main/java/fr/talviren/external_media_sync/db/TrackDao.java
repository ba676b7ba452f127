/*
 * Stores track metadata (identifier, name, artist and album) in the track table, keyed by
 * identifier, and hands the track's per-application external ids to a TrackExternalIdDao created
 * on first use. addTrack goes through findTrack first, so an existing identifier is returned
 * unchanged and nothing is rewritten. findTrack rebuilds a Track from its row and attaches the
 * external ids read from track_external. removeTrack deletes only the track row.
 */
package fr.talviren.external_media_sync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Track;

import java.util.Map;

public class TrackDao {

    public static class Columns {
        public static final String IDENTIFIER = "identifier";
        public static final String TRACK_NAME = "track_name";
        public static final String ARTIST_NAME = "artist_name";
        public static final String ALBUM_NAME = "album_name";
    }

    public static final String TABLE_NAME = "track";

    private static final String[] SEARCH_COLUMNS = {
            Columns.IDENTIFIER,
            Columns.TRACK_NAME,
            Columns.ARTIST_NAME,
            Columns.ALBUM_NAME
    };

    private static final String TAG = TrackDao.class.getSimpleName();

    protected DatabaseHelper databaseHelper;
    /**
     * Created on first use by getTrackExternalIdDao; read it through that method, not directly.
     */
    private TrackExternalIdDao trackExternalIdDao;
    private Context context;

    public TrackDao(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Add some track
     * @param track entry to be inserted
     * @return identifier of the existing or inserted track, or null in case of error
     */
    public String addTrack(Track track) {
        String idTrack = null;

        // An existing track wins: its identifier is returned, and neither its stored names nor its
        // external ids are updated from the argument.
        Track t = findTrack(track.getIdentifier());
        Log.i(TAG, "addTrack, trackInDb = "+ t);
        if(t != null)
        {
            idTrack = t.getIdentifier();
        }
        else {
            // add a new entry to database

            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Columns.IDENTIFIER, track.getIdentifier());
            values.put(Columns.TRACK_NAME, track.getName());
            values.put(Columns.ARTIST_NAME, track.getArtistName());
            values.put(Columns.ALBUM_NAME, track.getAlbumName());

            // insert returns -1 on failure; idTrack then stays null, which is the error result
            // callers receive.
            long rowId = sqLiteDatabase.insert(TABLE_NAME, null, values);
            if(rowId!=-1) { // ok
                idTrack = track.getIdentifier();
                Log.i(TAG, "addTrack, rowId = "+ rowId+", idTrack = "+ idTrack);

                Map<ApplicationType, String> externalIds = track.getExternalIds();
                // External ids are written only after the track row was inserted, one
                // addTrackExternalId call per application type in the track's map.
                for (ApplicationType applicationType : externalIds.keySet()) {
                    getTrackExternalIdDao().addTrackExternalId(track.getIdentifier(), applicationType, externalIds.get(applicationType));
                }
            }
            else {
                Log.i(TAG, "addTrack, rowId = "+ rowId+", idTrack is null");
            }

            sqLiteDatabase.close();
        }

        return idTrack;
    }

    /**
     * Retrieve a track from this table
     * @param identifier track ID
     * @return track object
     */
    public Track findTrack(String identifier) {
        // A null identifier returns null at once, before any database access.
        if (identifier == null) {
            return null;
        }
        String selection = String.format("%s=?", Columns.IDENTIFIER);

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if(db!=null) {
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME,
                        SEARCH_COLUMNS,
                        selection,
                        new String[]{identifier},
                        null,
                        null,
                        null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    Track track = trackFromCursor(cursor);
                    // The returned Track gets its external ids from track_external. That map is
                    // empty when the track has none.
                    track.setExternalIds(getTrackExternalIdDao().findExternalIds(identifier));
                    return track;
                }
            } catch (Exception exception) {
                // Exceptions are logged and the method falls through to return null, the same
                // result as a missing track.
                Log.e(TAG, "getNbTrackNotSync");
                exception.printStackTrace();
            } finally {
                DbUtils.safeClose(cursor);
            }
        }
        return null;
    }

    public int removeTrack(String identifier) {
        int rowCount = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if(db != null) {
            rowCount = db.delete(TABLE_NAME,
                    TrackDao.Columns.IDENTIFIER+"=?",
                    new String[]{String.valueOf(identifier)});
            db.close();
        }

        Log.d(TAG, "removeTrack : "+rowCount+ " lines deleted");
        return rowCount;
    }

    private Track trackFromCursor(Cursor cursor) {
        return new Track(cursor.getString(cursor.getColumnIndex(Columns.IDENTIFIER)),
                cursor.getString(cursor.getColumnIndex(Columns.TRACK_NAME)),
                cursor.getString(cursor.getColumnIndex(Columns.ARTIST_NAME)),
                cursor.getString(cursor.getColumnIndex(Columns.ALBUM_NAME)));
    }

    /**
     * Lazily creates the TrackExternalIdDao with the stored context and then reuses it for the
     * life of this TrackDao.
     */
    protected TrackExternalIdDao getTrackExternalIdDao() {
        if(trackExternalIdDao == null) {
            trackExternalIdDao = new TrackExternalIdDao(context);
        }
        return trackExternalIdDao;
    }
}
