/*
 * Singleton SQLiteOpenHelper that builds the schema from a string-array resource of SQL
 * statements, replays a migration array when upgrading from version 1, and enables foreign keys on
 * each connection. The constructor is private, so callers go through getInstance, and the first
 * context passed is kept for reading resources. close() does nothing, so the helper's database is
 * only closed in finalize().
 */
package fr.talviren.external_media_sync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import fr.talviren.external_media_sync.R;

/**
 * Classe de gestion de la base de données
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	public static final String DB_NAME = "rf_external_media_sync";

	public static final int BD_VERSION1 = 1;

    public static final int BD_VERSION2 = 2;

	public static final int CURRENT_DB_VERSION = BD_VERSION2;

	final Context context;

	private static DatabaseHelper databaseHelper;

	/**
	 * Synchronized so concurrent first calls build a single helper; later calls ignore their
	 * context argument.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context, DB_NAME, null, CURRENT_DB_VERSION);
		}
		return databaseHelper;
	}

	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		initDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No break follows BD_VERSION1, so any case added below it would also run when upgrading
        // from version 1; other old versions reach default and change nothing.
        switch (oldVersion) {
            case BD_VERSION1:
                migrationDatabase(db, R.array.database_upgrade_to_v2);
            default:
                break;
        }

	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			db.setForeignKeyConstraintsEnabled(true);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Active les clés étrangères sur les anciennes versions d'Android
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	private void initDatabase(SQLiteDatabase db) {
		// Statements run one by one in resource order; an exception stops the loop and propagates
		// out of onCreate.
		for (String request : context.getResources().getStringArray(R.array.database_create_current)) {
			Log.d(TAG, "initDatabase, request = " + request);
			db.execSQL(request);
		}
	}

	private void migrationDatabase(SQLiteDatabase db, int resource) {
		for (String request : context.getResources().getStringArray(resource)) {
			Log.d(TAG, "migrationDatabase, request = " + request);
			db.execSQL(request);
		}
	}

	@Override
	public synchronized void close() {
		// Ne fermez pas la base de données ici, elle est fermée dans finalize()
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes the helper's database when the helper is finalized, then runs Object's finalizer.
		super.close();
		super.finalize();
	}

}
