/*
 * Room queries over the ordered_item_uuid table, which keeps each playlist's item uuids by
 * position; inserts replace a row with the same playlist and index.
 */
package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OrderedItemUuidDao {
    @Query("SELECT uuid FROM ordered_item_uuid WHERE playlist_id = :playlistId ORDER BY `index` ASC")
    fun getOrderedUuids(playlistId: Long): List<String>

    @Query("SELECT * FROM ordered_item_uuid WHERE uuid = :uuid")
    fun getByUuid(uuid: String): OrderedItemUuidEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceAll(entities: List<OrderedItemUuidEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: OrderedItemUuidEntity)

    /**
     * Moves every entry at or after the given index up one place, opening that slot; call it
     * before inserting there, e.g. from 2, indexes 2 and 3 become 3 and 4.
     */
    @Query("UPDATE ordered_item_uuid SET `index` = `index` + 1 WHERE playlist_id = :playlistId AND `index` >= :index")
    fun incrementIndexFrom(playlistId: Long, index: Int)

    @Query("DELETE FROM ordered_item_uuid WHERE uuid = :uuid")
    fun deleteByUuid(uuid: String)

    @Query("DELETE FROM ordered_item_uuid WHERE playlist_id = :playlistId")
    fun deleteByPlaylistId(playlistId: Long)
}
