/*
 * Holds one snapshot of what a station is playing: song details, cover, program name, timing and
 * links per streaming service, all nullable and mutable.
 */
package com.talviren.fipandroid.data.livemetadata

import com.talviren.fipandroid.data.tracks.StreamService

import java.util.Date

/**
 * The four StreamService fields default to null, so a caller may omit them when constructing.
 */
data class LiveMetaData(
        var uuid: String?,
        var title: String?,
        var subTitle: String?,
        var cover: String?,
        var serverTime: Date?,
        var nextRefresh: Date?,
        var programName: String?,
        var startTime: Long?,
        var endTime: Long?,
        var youtube: StreamService? = null,
        var itunes: StreamService? = null,
        var deezer: StreamService? = null,
        var spotify: StreamService? = null,
        var album: String?,
        var label: String?

)
