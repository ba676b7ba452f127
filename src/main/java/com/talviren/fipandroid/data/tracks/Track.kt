/*
 * Describes one played track as a Room entity keyed by a nullable uuid, with timing, metadata,
 * favorite flag, station and per-service links.
 */
package com.talviren.fipandroid.data.tracks

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only title is required, and every other column defaults to null or false, so a track can be
 * built from a title alone.
 */
@Entity
data class Track(
        @PrimaryKey var uuid: String? = null,
        val title: String,
        var author: String? = null,
        var startTime: Int? = null,
        var endTime: Int? = null,
        var label: String? = null,
        var album: String? = null,
        var year: Int? = null,
        var cover: String? = null,
        var youtubeThumbnail: String? = null,
        var youtubeVideoId: String? = null,
        var youtubeVideoLink: String? = null,
        var isFavorite: Boolean = false,
        var stationId: Int? = null
        , var youtube: StreamService? = null, var itunes: StreamService? = null, var deezer: StreamService? = null, var spotify: StreamService? = null
        , var creationDate : String? = null
)
