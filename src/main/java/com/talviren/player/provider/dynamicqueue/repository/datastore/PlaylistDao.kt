package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaylistDao {

    @Query("SELECT * FROM playlists ORDER BY create_at DESC")
    fun getAll(): List<PlaylistEntity>

    @Query("SELECT * FROM playlists WHERE id = :playlistId")
    fun getById(playlistId: Long): PlaylistEntity?

    @Query("SELECT id FROM playlists ORDER BY create_at DESC LIMIT 1")
    fun getLastPlaylistId(): Long

    /**
     * Returns the row id. With the default id of 0, Room generates a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: PlaylistEntity): Long

    @Query("DELETE FROM playlists WHERE id = :playlistId")
    fun deleteById(playlistId: Long)

    /**
     * Keeps only the given playlist. The cascade foreign key removes the ordered items of every
     * other playlist.
     */
    @Query("DELETE FROM playlists WHERE id != :playlistId")
    fun deleteAllExceptId(playlistId: Long)
}
