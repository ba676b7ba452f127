/*
 * Room playlist row whose id is generated on insert when left at 0 and whose creation time
 * defaults to now.
 */
package com.talviren.player.provider.dynamicqueue.repository.datastore

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlist")
data class PlaylistEntity(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        @ColumnInfo(name = "created_at") val createAt: Long = System.currentTimeMillis(),
)
