package fr.talviren.external_media_sync.db;

import android.database.Cursor;
import android.util.Log;

public class DbUtils {
    private static final String TAG = DbUtils.class.getSimpleName();

    /**
     * To get id from rowId (Android always return a rowid instead of id when inserting)
     * @param databaseHelper
     * @param tableName
     * @param idColumnName
     * @param rowId
     * @return the id of the row in this table
     */
    public static int getIdFromRowId(DatabaseHelper databaseHelper, String tableName, String idColumnName, long rowId){
        // The finally block closes the cursor on both the return path and the exception path.
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase().query(tableName,
                    new String[]{idColumnName},
                    "rowid = ?",
                    new String[]{Long.toString(rowId)},
                    null,
                    null,
                    null);

            // rowid is unique, so the cursor holds at most one row. A missing row throws instead
            // of returning a sentinel id.
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(idColumnName));
            }

            throw new IllegalStateException("rowId not found in the database !!!");
        }
        finally {
            safeClose(cursor);
        }
    }

    /**
     * Safely close cursor
     */
    public static void safeClose(Cursor cursor) {
        // A null cursor is accepted, so callers can pass one whose query never ran. Close errors
        // are logged, not rethrown.
        if (cursor != null) {
            try {
                cursor.close();
            }
            catch (Exception e) {
                Log.e(TAG, "Error while closing cursor", e);
            }
        }
    }

    /**
     * Safely close DatabaseHelper
     */
    public static void safeClose(DatabaseHelper databaseHelper) {
        // Errors are logged and swallowed. On DatabaseHelper, close() does nothing, so this leaves
        // the connection open.
        if (databaseHelper != null) {
            try {
                databaseHelper.close();
            }
            catch (Exception e) {
                Log.e(TAG, "Error while closing helper", e);
            }
        }
    }
}
