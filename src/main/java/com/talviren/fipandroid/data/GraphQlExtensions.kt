/*
 * Converts GraphQL query results into the app's Station, Stream and Track models. For a station
 * query, the main station and each sub-station become Stations, and each of their streams becomes
 * a Stream. History timeline items become Tracks tagged with a caller-supplied station id. A song
 * query result then rewrites the four streaming-service links of an existing Track in place. Every
 * nested read goes through safe calls, so absent parts of a response leave the matching model
 * fields null.
 */
package com.talviren.fipandroid.data

import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.data.station.Stream
import com.talviren.fipandroid.data.tracks.StreamService
import com.talviren.fipandroid.data.tracks.Track

import unnamed.HistoryQuery
import unnamed.SongQuery
import unnamed.StationQuery

// Main station first, followed by its sub-stations; null when the query has no sub-station list.
fun StationQuery.Station.mapQueryToFipStationAndSubStationList(): List<Station>? {
    // The sub-stations are copied into a mutable list so the main station can be inserted at index
    // 0; two sub-stations give [main, sub1, sub2]. Inside apply, `this` is the list, so the
    // labelled receiver is needed to reach the station.
    return this.substations()?.map { it.mapSubStationToStation() }?.toMutableList()?.apply {
        add(0, this@mapQueryToFipStationAndSubStationList.mapStationQueryToStation())
    }
}

fun StationQuery.Station.mapStationQueryToStation(): Station {
    // The main station is marked isWebRadio = false. Both coverUrl and defaultCoverUrl start out
    // as the logo URL, or null when there is no logo.
    return Station(
        stationId = this.stationId(),
        title = this.shortTitle()?.let {
            // Only the first character is upper-cased and the rest is kept as is, so "rock"
            // becomes "Rock" and "jAZZ" becomes "JAZZ".
            it[0].uppercaseChar().toString() + this.shortTitle()?.substring(1)
        },
        description = this.description(),
        streams = this.streams().map { it.toStream() },
        isWebRadio = false,
        coverUrl = this.logo()?.url(),
        defaultCoverUrl = this.logo()?.url(),
        color = this.color()
    )
}

fun StationQuery.Substation.mapSubStationToStation(): Station {
    // Identical to the main-station mapping except that sub-stations are marked isWebRadio = true.
    return Station(
        stationId = this.stationId(),
        title = this.shortTitle()?.let {
            it[0].uppercaseChar().toString() + this.shortTitle()?.substring(1)
        },
        description = this.description(),
        streams = this.streams().map { it.toStream() },
        isWebRadio = true,
        coverUrl = this.logo()?.url(),
        defaultCoverUrl = this.logo()?.url(),
        color = this.color()
    )
}


/**
 * Arguments are positional, so their order (url, type, format, bitrate) must match the Stream
 * constructor.
 */
fun StationQuery.Stream.toStream(): Stream {
    return Stream(
        this.url(),
        this.type(),
        this.format(),
        this.bitrate()
    )
}

/**
 * Same mapping as above for the sub-station stream type, which has the same four fields.
 */
fun StationQuery.Stream1.toStream(): Stream {
    return Stream(
        this.url(),
        this.type(),
        this.format(),
        this.bitrate()
    )
}

/**
 * Produces one Track per timeline item, keeping the order of the response. The station id does not
 * come from the timeline, so the caller passes it in and every track gets the same value.
 */
fun HistoryQuery.Timeline.mapQueryToTracksList(stationId: Int): List<Track> {
    return this.items().map {
        val timelineItem = it.fragments().timelineItem()
        // When an item has no song, the title becomes "" and the other song fields become null.
        // All four services still get a StreamService object, possibly with every field null. This
        // differs from updateTrackFromSongQuery, which sets a service to null instead.
        Track(
            uuid = timelineItem.song()?.fragments()?.songFragment()?.uuid(),
            title = timelineItem.song()?.fragments()?.songFragment()?.title() ?: "",
            author = timelineItem.song()?.fragments()?.songFragment()?.subtitle(),
            startTime = timelineItem.start_time(),
            endTime = timelineItem.end_time(),
            label = timelineItem.song()?.fragments()?.songFragment()?.label(),
            album = timelineItem.song()?.fragments()?.songFragment()?.album(),
            year = timelineItem.song()?.fragments()?.songFragment()?.year(),
            cover = timelineItem.song()?.fragments()?.songFragment()?.cover(),
            stationId = stationId,
            youtube = StreamService(
                id = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.youtube()?.fragments()?.linkDetail()?.id(),
                image = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.youtube()?.fragments()?.linkDetail()?.image(),
                link = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.youtube()?.fragments()?.linkDetail()?.link(),
            ),
            itunes = StreamService(
                id = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.itunes()?.fragments()?.linkDetail()?.id(),
                image = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.itunes()?.fragments()?.linkDetail()?.image(),
                link = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.itunes()?.fragments()?.linkDetail()?.link(),
            ),

            spotify = StreamService(
                id = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.spotify()?.fragments()?.linkDetail()?.id(),
                image = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.spotify()?.fragments()?.linkDetail()?.image(),
                link = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.spotify()?.fragments()?.linkDetail()?.link(),
            ),
            deezer = StreamService(
                id = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.deezer()?.fragments()?.linkDetail()?.id(),
                image = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.deezer()?.fragments()?.linkDetail()?.image(),
                link = timelineItem.song()?.fragments()?.songFragment()?.external_links()
                    ?.deezer()?.fragments()?.linkDetail()?.link(),
            )
        )
    }
}

// Each streaming service is replaced when the song carries an id for it, otherwise cleared.
fun SongQuery.Song?.updateTrackFromSongQuery(trackToUpdate: Track): Track {
    // `with` lets youtube, itunes, spotify and deezer refer to the track's own mutable properties.
    // The track is changed in place. A null receiver clears all four services.
    with(trackToUpdate) {
        this@updateTrackFromSongQuery?.fragments()?.songFragment()?.external_links()
            ?.youtube()?.fragments()?.linkDetail()?.id()?.also {
                // Image and link are copied only when an id exists. A service with an id but no
                // image becomes StreamService(id, null, link).
                youtube = StreamService(
                    id = it,
                    image = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.youtube()?.fragments()?.linkDetail()?.image(),
                    link = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.youtube()?.fragments()?.linkDetail()?.link(),
                )
            } ?: run {
            // `also` returns the non-null id, so this branch runs only when the id chain yields
            // null.
            youtube = null
        }

        // Same rule for iTunes: the service is replaced when an id is present, otherwise set to
        // null.
        this@updateTrackFromSongQuery?.fragments()?.songFragment()?.external_links()
            ?.itunes()?.fragments()?.linkDetail()?.id()?.also {
                itunes = StreamService(
                    id = it,
                    image = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.itunes()?.fragments()?.linkDetail()?.image(),
                    link = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.itunes()?.fragments()?.linkDetail()?.link(),
                )
            } ?: run {
            itunes = null
        }

        // Same rule for Spotify.
        this@updateTrackFromSongQuery?.fragments()?.songFragment()?.external_links()
            ?.spotify()?.fragments()?.linkDetail()?.id()?.also {
                spotify = StreamService(
                    id = it,
                    image = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.spotify()?.fragments()?.linkDetail()?.image(),
                    link = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.spotify()?.fragments()?.linkDetail()?.link(),
                )
            } ?: run {
            spotify = null
        }

        // Same rule for Deezer.
        this@updateTrackFromSongQuery?.fragments()?.songFragment()?.external_links()
            ?.deezer()?.fragments()?.linkDetail()?.id()?.also {
                deezer = StreamService(
                    id = it,
                    image = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.deezer()?.fragments()?.linkDetail()?.image(),
                    link = this@updateTrackFromSongQuery?.fragments()?.songFragment()
                        ?.external_links()?.deezer()?.fragments()?.linkDetail()?.link(),
                )
            } ?: run {
            deezer = null
        }

        // The same instance that was passed in is returned, so any holder of trackToUpdate already
        // sees the changes.
        return trackToUpdate
    }
}
