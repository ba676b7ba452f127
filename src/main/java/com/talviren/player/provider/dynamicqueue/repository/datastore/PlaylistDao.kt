/*
 * Room queries for playlist rows, listing newest first by creation time.
 */
package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaylistDao {

    @Query("SELECT * FROM playlist ORDER BY created_at DESC")
    fun getAll(): List<PlaylistEntity>

    @Query("SELECT * FROM playlist WHERE id = :playlistId")
    fun getById(playlistId: Long): PlaylistEntity?

    @Query("SELECT id FROM playlist ORDER BY created_at DESC LIMIT 1")
    fun getLastPlaylistId(): Long

    /**
     * Returns the row id Room reports for the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: PlaylistEntity): Long

    @Query("DELETE FROM playlist WHERE id = :playlistId")
    fun deleteById(playlistId: Long)

    /**
     * Keeps only one playlist; through the cascading foreign key, the ordered uuids of the removed
     * playlists go too.
     */
    @Query("DELETE FROM playlist WHERE id != :playlistId")
    fun deleteAllExceptId(playlistId: Long)
}
