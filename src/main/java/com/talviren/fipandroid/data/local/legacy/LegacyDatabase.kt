/*
 * Opens the old SQLite file as version 5 so that SQLiteOpenHelper calls onUpgrade when the file on
 * disk is older. From version 4 only, the upgrade reads every favourite row, turns each into a
 * Track, queues the saves to the Room track DAO on the executor, then drops the old table.
 * onCreate does nothing, so a fresh install gets an empty file with no tables. One instance per
 * process comes from getInstance.
 */
package com.talviren.fipandroid.data.local.legacy

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.talviren.fipandroid.data.local.database.FipDatabase
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.data.util.toTrack

import java.util.concurrent.Executor

private const val SQL_DROP_TRACK_FAVORITE_LEGACY = """
    DROP TABLE IF EXISTS SONG_DTO
"""

/**
 * Previous database used to manage the app. It has been replaced by room
 *
 * This class will be kept in order to migrate user data
 */
class LegacyDatabase private constructor(
    private val dbExecutor: Executor,
    private val fipRoomDatabase: FipDatabase,
    context: Context,
) : SQLiteOpenHelper(context, OLD_DB_NAME, null, DB_VERSION) {

    /**
     * Copies every row into memory while the cursor is still open; an empty cursor queues no work
     * at all.
     */
    private fun cursorToListTracks(cursor: Cursor) {
        if (cursor.moveToFirst()) {
            val favorites = mutableListOf<Track>()
            do {
                val track: Track = cursor.toTrack()
                favorites.add(track)
            } while (cursor.moveToNext())
            // The saves run later on dbExecutor, usually after onUpgrade has closed the cursor and
            // dropped the table, so they read only the in-memory list.
            dbExecutor.execute {
                for (track in favorites) {
                    fipRoomDatabase.tracksDao().save(track)
                }
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only a jump from 4 migrates, e.g. 4→5; a file at 3 is raised to 5 with its table left
        // untouched.
        if (oldVersion == LEGACY_DB_VER) {
            db?.query(OLD_FAVOURITE_TABLE_NAME)?.use { cursor ->
                cursorToListTracks(cursor)
            }
            db?.execSQL(SQL_DROP_TRACK_FAVORITE_LEGACY)
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        /*Nothing to do here.*/
    }

    companion object {
        @Volatile
        private var INSTANCE: LegacyDatabase? = null

        /**
         * Double-checked locking: the first call builds the instance, and later calls return it
         * and ignore their arguments.
         */
        fun getInstance(
            dbExecutor: Executor,
            fipDatabase: FipDatabase,
            context: Context,
        ): LegacyDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: LegacyDatabase(
                dbExecutor,
                fipDatabase,
                context
            ).also { INSTANCE = it }
        }
    }
}

const val OLD_DB_NAME = "fipradiobdd.db"
private const val LEGACY_DB_VER = 4
private const val DB_VERSION = 5

const val OLD_FAVOURITE_TABLE_NAME = "SONG_DTO"

/**
 * Selects all columns of all rows, with no filter or ordering.
 */
fun SQLiteDatabase.query(tableName: String): Cursor = query(tableName, null, null, null, null, null, null)
