/*
 * Declares the one Room database for playable items, recent uuids, ordered queue uuids and
 * playlists, with one DAO accessor per table. Room generates the DAO implementations. build opens
 * the named database file with the version 1 to 2 migration registered. That migration rebuilds
 * every table empty instead of converting old rows.
 */
package com.talviren.player.provider.persistent.repository.datastore

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidDao
import com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidEntity
import com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistDao
import com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistEntity

@Database(
    entities = [
        PlayableItemEntity::class,
        RecentItemUuidEntity::class,
        OrderedItemUuidEntity::class,
        PlaylistEntity::class,
    ],
    version = 2,
)
abstract class PersistentDatabase : RoomDatabase() {
    abstract fun playableItemDao(): PlayableItemDao
    abstract fun recentItemUuidDao(): RecentItemUuidDao
    abstract fun dynamicQueueItemDao(): OrderedItemUuidDao
    abstract fun playlistDao(): PlaylistDao

    companion object {
        /**
         * Changing this name opens a new empty database file and leaves the old data behind.
         */
        private const val DATABASE_NAME = "player-provider-persistent-db"

        /**
         * Each call creates a separate database instance.
         */
        fun build(applicationContext: Context): PersistentDatabase = Room
            .databaseBuilder(applicationContext, PersistentDatabase::class.java, DATABASE_NAME)
            .addMigrations(MIGRATION_VERSION_1_TO_2)
            .build()

        /**
         * Drops and recreates all four tables, so every row stored under version 1 is lost on
         * upgrade.
         */
        val MIGRATION_VERSION_1_TO_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `playable_items`")
                // Room validates the migrated schema against the entity classes, so column names,
                // types, nullability and the primary key here must match the entities exactly.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `playable_items` (`uuid` TEXT NOT NULL, `source` TEXT NOT NULL, `mediaId` TEXT NOT NULL, `browsing_path` TEXT, `browsing_order` INTEGER, `title` TEXT, `subtitle` TEXT, `description` TEXT, `art_uri` TEXT, `art_large_uri` TEXT, `live_data` TEXT, `notification_content_title` TEXT, `notification_content_text` TEXT, `notification_sub_text` TEXT, `notification_art_uri` TEXT, `cast_title` TEXT, `cast_subtitle` TEXT, `cast_artist` TEXT, `cast_release_time_sec` INTEGER NOT NULL, `cast_image_uri` TEXT, `extras` TEXT, PRIMARY KEY(`uuid`))",
                )
                db.execSQL("DROP TABLE IF EXISTS `recent_item_uuid`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `recent_item_uuid` (`uuid` TEXT NOT NULL, `update_time_ms` INTEGER NOT NULL, PRIMARY KEY(`uuid`))",
                )
                db.execSQL("DROP TABLE IF EXISTS `ordered_item_uuid`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ordered_item_uuid` (`uuid` TEXT NOT NULL, `playlist_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `persisted` INTEGER NOT NULL, PRIMARY KEY(`uuid`))",
                )
                db.execSQL("DROP TABLE IF EXISTS `playlist`")
                // AUTOINCREMENT keeps SQLite from reusing ids of deleted playlists.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL)",
                )
            }
        }
    }
}
