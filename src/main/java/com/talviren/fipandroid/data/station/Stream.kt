package com.talviren.fipandroid.data.station

/**
 * Stream representation for real use case
 */
data class Stream(
    var url: String,
    var type: String?,
    var format: String,
    var bitrate: Int
)
