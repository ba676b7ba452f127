/*
 * Lets callers store and read PlayableItem values while the table holds PlayableItemEntity rows.
 * Writes convert each item with the entity Mapper before the DAO call, and reads convert rows back
 * through the private toPlayableItem extension. Every method blocks on the DAO call on the
 * caller's thread.
 */
package com.talviren.player.provider.persistent.repository

import android.content.Context
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.persistent.repository.datastore.PersistentDatabase
import com.talviren.player.provider.persistent.repository.datastore.PlayableItemDao
import com.talviren.player.provider.persistent.repository.datastore.PlayableItemEntity

class PersistentMediaRepository internal constructor(
    context: Context,
    persistentDatabase: PersistentDatabase = PersistentDatabase.build(context),
) {
    private val playableItemDao: PlayableItemDao = persistentDatabase.playableItemDao()

    private val mapper = PlayableItemEntity.Mapper

    fun insertOrReplaceAll(items: List<PlayableItem>) {
        // An item whose uuid already exists overwrites the stored row instead of adding a second
        // one.
        playableItemDao.insertOrReplaceAll(items.map { mapper.from(it) })
    }

    fun getAll(): List<PlayableItem> {
        return playableItemDao.getAll().map { it.toPlayableItem() }
    }

    fun getByUuid(uuid: String): PlayableItem? {
        // Returns null when no row has this uuid.
        return playableItemDao.getByUuid(uuid)?.toPlayableItem()
    }

    fun findByMediaId(mediaId: String): List<PlayableItem> {
        // Returns an empty list when nothing matches; several items can share a mediaId because
        // only uuid is unique.
        return playableItemDao.findByMediaId(mediaId).map { it.toPlayableItem() }
    }

    fun deleteByUuid(uuid: String) {
        playableItemDao.deleteByUuid(uuid)
    }

    fun deleteByUuids(uuids: List<String>) {
        // An empty list deletes nothing.
        playableItemDao.deleteByUuids(uuids)
    }

    fun clear() {
        playableItemDao.deleteAll()
    }

    private fun PlayableItemEntity.toPlayableItem(): PlayableItem {
        return mapper.toPlayableItem(this)
    }
}
