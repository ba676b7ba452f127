package com.talviren.player.provider.dynamicqueue.repository

import android.content.Context
import com.talviren.player.provider.dynamicqueue.repository.datastore.OrderedItemUuidEntity
import com.talviren.player.provider.persistent.repository.datastore.PersistentDatabase

/**
 * Stores, per playlist, the uuid of each playable item together with its position index.
 */
class OrderedItemUuidRepository(
    context: Context,
    persistentDatabase: PersistentDatabase = PersistentDatabase.build(context),
) {

    private val dao = persistentDatabase.dynamicQueueItemDao()

    /**
     * Returns null when no stored entry holds this uuid.
     */
    fun findPlaylistIdByItemUuid(uuid: String): Long? {
        return dao.getByUuid(uuid)?.playlistId
    }

    fun getOrderedUuids(playlistId: Long): List<String> {
        return dao.getOrderedUuids(playlistId)
    }

    /**
     * Will insert the given [uuid] towards the provided [playlistId] within the provided [index]
     *
     * @param uuid the [PlayableItem.uuid] to insert
     * @param playlistId the target playlist id
     * @param index the target index at which the [uuid] must be inserted. Associated insertions
     * (shifting an entire list) are handled by this method
     */
    fun add(uuid: String, playlistId: Long, index: Int) {
        // Shifts the following indexes of this playlist before inserting
        dao.incrementIndexFrom(playlistId, index)

        // The shift runs first, so the new entry keeps the requested index instead of being
        // incremented along with the rest.
        dao.insertOrReplace(
            OrderedItemUuidEntity(
                uuid = uuid,
                playlistId = playlistId,
                index = index,
            )
        )
    }

    fun deleteByUuid(uuid: String) {
        dao.deleteByUuid(uuid)
    }

    fun deleteByPlaylistId(playlistId: Long) {
        dao.deleteByPlaylistId(playlistId)
    }

}
