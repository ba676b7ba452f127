package com.talviren.fipandroid.data.station

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Station representation for real use case
 */
@Entity
data class Station(
    @PrimaryKey var stationId: Int,
    var title: String?,
    var description: String?,
    var streams: List<Stream>?,
    var isWebRadio: Boolean?,
    var coverUrl: String?,
    var defaultCoverUrl: String?,
    var color: String?
)
