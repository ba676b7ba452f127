package com.talviren.fipandroid.data.station

/**
 * Station representation for real use case
 */
data class Station(
    var stationId: Int,
    var title: String?,
    var description: String?,
    var streams: List<Stream>?,
    var isWebRadio: Boolean?,
    var coverUrl: String?,
    var defaultCoverUrl: String?,
    var color: String?
)
