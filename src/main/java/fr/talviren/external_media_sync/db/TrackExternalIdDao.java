/*
 * Maps a track identifier to its external ids, one per ApplicationType, in the track_external
 * table, which holds rows of track_id, track_type and track_id_external. addTrackExternalId reads
 * the existing map through findExternalIds and then inserts a row for a new type or updates the
 * row of a type already stored. track_type holds the enum's name(), and findExternalIds turns it
 * back into an ApplicationType with valueOf.
 */
package fr.talviren.external_media_sync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.talviren.external_media_sync.ApplicationType;

import java.util.HashMap;
import java.util.Map;

public class TrackExternalIdDao {

    public static class Columns {
        public static final String TRACK_ID = "track_id";
        public static final String TRACK_TYPE = "track_type";
        public static final String TRACK_ID_EXTERNAL = "track_id_external";
    }

    public static final String TABLE_NAME = "track_external";

    private static final String TAG = TrackExternalIdDao.class.getSimpleName();

    private static final String[] SEARCH_COLUMNS = {
            Columns.TRACK_ID,
            Columns.TRACK_TYPE,
            Columns.TRACK_ID_EXTERNAL
    };

    protected DatabaseHelper databaseHelper;

    public  TrackExternalIdDao(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    public void addTrackExternalId(String trackId, ApplicationType applicationType, String trackIdExternal) {
        // check if an entry already exists
        Map<ApplicationType, String> entries = findExternalIds(trackId);
        // Insert when the track has no entry for this type; otherwise update, so each track keeps
        // at most one row per type through this method.
        if(entries.isEmpty() || entries.get(applicationType)==null) {
            ContentValues values = new ContentValues();
            values.put(Columns.TRACK_ID, trackId);
            values.put(Columns.TRACK_TYPE, applicationType.name());
            values.put(Columns.TRACK_ID_EXTERNAL, trackIdExternal);

            // The returned row id, -1 on failure, is only logged.
            long rowId = databaseHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
            Log.i (TAG, "addTrackExternalId, rowId = "+ rowId);
        }
        else { // update
            ContentValues values = new ContentValues();
            values.put(Columns.TRACK_ID_EXTERNAL, trackIdExternal);

            // update returns the number of rows changed, not a row id, despite the variable name.
            long rowId = databaseHelper.getWritableDatabase().update(TABLE_NAME,
                    values,
                    TrackExternalIdDao.Columns.TRACK_ID + "=? AND " + Columns.TRACK_TYPE + "=?",
                    new String[]{trackId, applicationType.name()});
            Log.i (TAG, "addTrackExternalId, rowId = "+ rowId);
        }
    }

    /**
     * Méthode qui permet de récupérer les ids externes de la track
     * @param trackId
     */
    public Map<ApplicationType, String> findExternalIds(String trackId) {
        // Returns an empty map, never null, when the track has no external ids or no database is
        // available.
        Map<ApplicationType, String> externalIds = new HashMap<>();
        String selection = String.format("%s=?", Columns.TRACK_ID);

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        if(db!=null) {
            Cursor cursor = db.query(TABLE_NAME,
                    SEARCH_COLUMNS,
                    selection,
                    new String[] {trackId},
                    null,
                    null,
                    null,
                    null);
            if(cursor!=null && cursor.moveToFirst())
            {
                do {
                    String trackType = cursor.getString(cursor.getColumnIndex(Columns.TRACK_TYPE));
                    String trackExternalId = cursor.getString(cursor.getColumnIndex(Columns.TRACK_ID_EXTERNAL));
                    // valueOf throws IllegalArgumentException if track_type is not the name of an
                    // ApplicationType constant. If two rows share a type, the later row overwrites
                    // the earlier one in the map.
                    externalIds.put(ApplicationType.valueOf(trackType), trackExternalId);
                }
                while(cursor.moveToNext());
            }
            DbUtils.safeClose(cursor);
        }
        return externalIds;
    }
}
