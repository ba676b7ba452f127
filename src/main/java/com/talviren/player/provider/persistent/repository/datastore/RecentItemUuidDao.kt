/*
 * Declares storage operations for recent item uuids, including trimming them to a size limit.
 */
package com.talviren.player.provider.persistent.repository.datastore

interface RecentItemUuidDao {
    fun deleteOverSizeLimit(limit: Int): Int

    fun getAll(): List<RecentItemUuidEntity>

    fun getCount(): Int

    fun insertOrReplace(entity: RecentItemUuidEntity)
}
