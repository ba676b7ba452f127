/*
 * Room generates a blocking implementation of these playable_items queries from the annotations.
 * Both insert methods use REPLACE, so a row whose uuid is already stored is overwritten.
 */
package com.talviren.player.provider.persistent.repository.datastore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlayableItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: PlayableItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceAll(entities: List<PlayableItemEntity>)

    @Query("SELECT * FROM playable_items")
    fun getAll(): List<PlayableItemEntity>

    /**
     * Returns null when no row has this uuid.
     */
    @Query("SELECT * FROM playable_items WHERE uuid=:uuid")
    fun getByUuid(uuid: String): PlayableItemEntity?

    @Query("SELECT * FROM playable_items WHERE mediaId=:mediaId")
    fun findByMediaId(mediaId: String): List<PlayableItemEntity>

    @Query("DELETE FROM playable_items")
    fun deleteAll()

    @Query("DELETE FROM playable_items WHERE uuid=:uuid")
    fun deleteByUuid(uuid: String)

    /**
     * Room expands the list into one bound parameter per uuid; uuids that are not stored are
     * skipped.
     */
    @Query("DELETE FROM playable_items WHERE uuid IN(:uuids)")
    fun deleteByUuids(uuids: List<String>)
}
