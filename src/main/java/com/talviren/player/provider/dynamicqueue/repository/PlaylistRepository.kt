package com.talviren.player.provider.dynamicqueue.repository

import android.content.Context
import com.talviren.player.provider.dynamicqueue.repository.datastore.PlaylistEntity
import com.talviren.player.provider.persistent.repository.datastore.PersistentDatabase

class PlaylistRepository(
    context: Context,
    persistentDatabase: PersistentDatabase = PersistentDatabase.build(context),
) {

    private val dao = persistentDatabase.playlistDao()

    fun getAll(): List<PlaylistEntity> {
        return dao.getAll()
    }

    fun getLastPlaylistId(): Long {
        return dao.getLastPlaylistId()
    }

    /**
     * Adds a new playlist
     *
     * @return the newly created playlist id
     */
    fun add(): Long {
        // Inserts a PlaylistEntity built with its default values and passes back the id returned
        // by the DAO insert.
        return dao.insertOrReplace(PlaylistEntity())
    }

    /**
     * Deletes entries from other playlist ids than the one provided by [playlistId]
     */
    fun deleteAllExceptId(playlistId: Long) {
        // Keeps only the playlist with playlistId, so an id with no playlist leaves none.
        dao.deleteAllExceptId(playlistId)
    }

    fun deleteById(playlistId: Long) {
        dao.deleteById(playlistId)
    }

}
