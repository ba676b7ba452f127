package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per queue position. The uuid is the key, so a uuid sits in one playlist at a time. Rows
 * are deleted with their playlist by deleteByPlaylistId (the table has no foreign key).
 */
@Entity(
        tableName = "ordered_item_uuid",
        primaryKeys = ["uuid"],
)
data class OrderedItemUuidEntity(
        val uuid: String,
        @ColumnInfo(name = "playlist_id") val playlistId: Long,
        val index: Int,
        val persisted: Boolean = true,
)
