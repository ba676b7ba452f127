/*
 * Room row linking an item uuid to a position in one playlist.
 */
package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Playlist and index form the key, so one position holds one uuid, and deleting a playlist row
 * also deletes its entries.
 */
@Entity(
        tableName = "ordered_item_uuid",
        primaryKeys = ["playlist_id", "index"],
        foreignKeys = [
            ForeignKey(
                    entity = PlaylistEntity::class,
                    parentColumns = ["id"],
                    childColumns = ["playlist_id"],
                    onDelete = ForeignKey.CASCADE
            )
        ]
)
data class OrderedItemUuidEntity(
        val uuid: String,
        @ColumnInfo(name = "playlist_id") val playlistId: Long,
        val index: Int,
        val persisted: Boolean = true,
)
