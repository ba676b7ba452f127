/*
 * Checks that songs saved in the old app's SQLite table end up as favourites in the Room database
 * once the legacy database is opened the way the app does at start. The test writes a version-4
 * file under the old database name holding two SONG_DTO rows, then clears LegacyDatabase's static
 * INSTANCE so that getInstance builds a new object over that file. Opening it readable is given a
 * single-thread executor and the Room database. Shutting the executor down and awaiting it lets
 * work already queued on it finish before the favourites are read and their sorted titles
 * compared.
 */
package com.talviren.fipandroid.tracks.favorites;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.talviren.fipandroid.data.local.database.FipDatabase;
import com.talviren.fipandroid.data.local.legacy.LegacyDatabase;
import com.talviren.fipandroid.data.local.legacy.LegacyDatabaseKt;
import com.talviren.fipandroid.data.tracks.Track;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyFavoritesImportTest {

    @Test
    public void favouritesOfTheOldAppBecomeFavourites() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The path lies in the application's databases directory, and mkdirs creates that
        // directory in case the fresh test application has none yet, since openOrCreateDatabase
        // does not create parent directories.
        File file = context.getDatabasePath(LegacyDatabaseKt.OLD_DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE SONG_DTO (UUID TEXT, TITLE TEXT, AUTHORS TEXT, START_TIME INTEGER, END_TIME INTEGER,"
                + " LABEL TEXT, TITRE_ALBUM TEXT, VISUAL TEXT, VISUEL_YOUTUBE TEXT, LIEN_YOUTUBE TEXT, STATION_ID TEXT)");
        old.execSQL("INSERT INTO SONG_DTO VALUES ('u1', 'Take Five', 'The Dave Brubeck Quartet', 1500000000, 1500000300,"
                + " 'Columbia', 'Time Out', '', '', '', '7')");
        old.execSQL("INSERT INTO SONG_DTO VALUES ('u2', 'Pata Pata', 'Miriam Makeba', 1500001000, 1500001200,"
                + " 'Reprise', 'Pata Pata', '', '', '', '7')");
        // Stores 4 as the SQLite user_version of the file, so the legacy code opens a file that
        // already carries a schema version rather than an unversioned one.
        old.setVersion(4);
        old.close();
        // Sets the static INSTANCE field to null by reflection so getInstance cannot return an
        // object cached earlier in the same JVM and must open the file just written.
        Field instance = LegacyDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // A file-backed Room database under its own name, separate from the legacy file, that
        // receives the imported rows.
        FipDatabase fipDatabase = Room.databaseBuilder(context, FipDatabase.class, "import_test").build();
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // what FipApplication does at start
        LegacyDatabase.Companion.getInstance(executor, fipDatabase, context).getReadableDatabase();

        // shutdown accepts no new tasks but lets queued ones run, and awaitTermination blocks for
        // up to 10 seconds. If the wait times out, its false result is ignored and the assertion
        // below reports any missing titles.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        List<String> titles = new ArrayList<>();
        // blockingFirst waits for the first list the favourites stream emits and returns it.
        for (Track track : fipDatabase.tracksDao().loadAllFavorites().blockingFirst()) {
            titles.add(track.getTitle());
        }
        // A null comparator sorts by natural String order, so the check does not depend on row
        // order: "Pata Pata" comes before "Take Five".
        titles.sort(null);
        assertEquals(List.of("Pata Pata", "Take Five"), titles);
    }
}
