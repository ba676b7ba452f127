/*
 * Keeps a bounded list of recently played item uuids in the database and mirrors it in memory, so
 * reads need no query. Each play is written on a background thread. Under memoryLock, the row is
 * upserted, the table is trimmed to historyMaxCount and the memory list is reloaded from the
 * database. Reads copy the memory list under the same lock. Until the initial background load
 * finishes, reads can return an empty list.
 */
package com.talviren.player.provider.persistent.repository

import android.content.Context
import com.talviren.player.provider.implementation.repository.RecentsRepository
import com.talviren.player.provider.persistent.repository.datastore.PersistentDatabase
import com.talviren.player.provider.persistent.repository.datastore.RecentItemUuidEntity
import com.talviren.player.provider.persistent.utils.doInBackground

class RecentItemUuidRepository internal constructor(
    context: Context,
    private val historyMaxCount: Int,
    persistentDatabase: PersistentDatabase = PersistentDatabase.build(context),
) : RecentsRepository {
    private val recentItemUuidDao = persistentDatabase.recentItemUuidDao()

    // memory cache
    private val memoryLock = Object()
    private val recentItemUuids = mutableListOf<String>()

    init {
        require(historyMaxCount >= 0) {
            "RecentItemUuidRepository can not be instancied with a negative argument historyMaxCount=$historyMaxCount"
        }
        doInBackground {
            // Loads entries saved in earlier runs into memory.
            synchronized(memoryLock) { syncMemoryFromDb() }
        }
    }

    fun onMediaPlayed(mediaItemUuid: String) {
        if (historyMaxCount == 0) {
            return // history disabled
        }
        doInBackground {
            // because of the asynchrony, must always sync memory with DB status
            // we need to synchronize insertion from multiple threads
            synchronized(memoryLock) {
                // The uuid is the primary key, so replaying an item refreshes its timestamp
                // instead of duplicating it.
                recentItemUuidDao.insertOrReplace(toEntity(mediaItemUuid))
                // With historyMaxCount 3, a fourth distinct uuid makes the count 4, which is more
                // than 3, so the table is trimmed.
                if (recentItemUuidDao.getCount() > historyMaxCount) {
                    // Discard older items.
                    recentItemUuidDao.deleteOverSizeLimit(historyMaxCount)
                }
                // Reloads the list so memory reflects the insert and trim exactly as stored.
                syncMemoryFromDb()
            }
        }
    }

    override fun getRecentItemUuids(): List<String> = synchronized(memoryLock) {
        // toList returns a copy, so later background syncs never change a list a caller already
        // holds.
        if (historyMaxCount == 0) listOf() else recentItemUuids.toList()
    }

    private fun syncMemoryFromDb() {
        // Callers already hold memoryLock, and JVM monitors are reentrant, so this nested lock
        // does not deadlock.
        synchronized(memoryLock) {
            recentItemUuids.clear()
            recentItemUuids.addAll(recentItemUuidDao.getAll().map(RecentItemUuidEntity::uuid))
        }
    }

    private fun toEntity(uuid: String) = RecentItemUuidEntity(uuid, System.currentTimeMillis())
}
