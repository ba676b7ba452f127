/*
 * Chooses one live stream from a station's stream list to match a requested audio quality.
 * getLiveStreamFromStation fixes the type to live and passes the work to
 * getStreamForTypeAndQuality. That method keeps a running best stream for each format, compares
 * bitrates with isBestCurrentStream, and then prefers HLS, then AAC, then MP3. For the national
 * station, the chosen HLS stream's URL is replaced by the stream of the selected local radio.
 */
package com.talviren.fipandroid.domain.player.util

import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.data.station.Stream
import com.talviren.fipandroid.domain.stations.FIP_NATIONAL_ID
import com.talviren.fipandroid.domain.stations.FipLocalRadio
import org.koin.core.component.KoinComponent

object StationStreamUtils : KoinComponent {

    /**
     * The format strings must match Stream.format exactly, since the comparison is case-sensitive.
     */
    private const val MP3 = "mp3"
    private const val AAC = "aac"
    private const val HLS = "hls"
    private const val STREAM_TYPE_LIVE = "live"

    /**
     * SD favors the lowest bitrate and HD the highest.
     */
    enum class AudioQuality {
        SD,
        HD
    }

    /**
     * Get the live stream for a Station given an audio quality
     */
    fun getLiveStreamFromStation(
        station: Station?,
        audioQuality: AudioQuality,
        localFipId: Int
    ): Stream? {
        // Returns null when the station is null, has no streams, or has no valid live stream in a
        // known format.
        return getStreamForTypeAndQuality(station, audioQuality, STREAM_TYPE_LIVE, localFipId)
    }

    /**
     * Check the given stream is the most suitable to match the current bit rate
     */
    private fun isBestCurrentStream(
        currentSelectedStream: Stream?,
        streamToCheck: Stream,
        audioQuality: AudioQuality
    ) =
        currentSelectedStream?.let {
            // For SD, a stream with a lower bitrate replaces the current one. For example, with
            // bitrates 128, 64 and 192 the result is 64.
            val shouldReplaceForHigherQuality = (
                    audioQuality == AudioQuality.SD
                            && currentSelectedStream.bitrate > streamToCheck.bitrate)
            // For HD, a higher bitrate replaces the current one, so the same list gives 192. When
            // bitrates are equal, the earlier stream stays.
            val shouldReplaceForLowerQuality =
                (audioQuality == AudioQuality.HD
                        && currentSelectedStream.bitrate < streamToCheck.bitrate)
            // With no current stream yet, the first stream of each format is always taken.
            shouldReplaceForHigherQuality || shouldReplaceForLowerQuality
        } ?: true

    /**
     * Get a Stream possessing the indicated type and a format which is the most suitable to match
     * the given audio quality
     */
    private fun getStreamForTypeAndQuality(
        station: Station?,
        audioQuality: AudioQuality,
        type: String,
        localFipId: Int
    ): Stream? {
        var bestHlsStream: Stream? = null
        var bestAacStream: Stream? = null
        var bestMp3Stream: Stream? = null
        val streams = station?.streams
        if (station != null && streams != null) {
            // Skips streams with an empty URL or format and streams of any other type.
            streams.asSequence()
                .filterNot { it.url.isEmpty() || it.format.isEmpty() || it.type != type }
                .forEach {
                    // A format other than the three known ones is dropped silently.
                    when (it.format) {
                        HLS -> if (isBestCurrentStream(
                                currentSelectedStream = bestHlsStream,
                                streamToCheck = it,
                                audioQuality = audioQuality,
                            )
                        ) {
                            bestHlsStream = it
                        }
                        AAC -> if (isBestCurrentStream(
                                currentSelectedStream = bestAacStream,
                                streamToCheck = it,
                                audioQuality = audioQuality
                            )
                        ) {
                            bestAacStream = it
                        }
                        MP3 -> if (isBestCurrentStream(
                                currentSelectedStream = bestMp3Stream,
                                streamToCheck = it,
                                audioQuality = audioQuality
                            )
                        ) {
                            bestMp3Stream = it
                        }
                    }
                }
        }
        //si c'est une radio locale
        if (station?.stationId == FIP_NATIONAL_ID) {
            // Only the HLS pick is rewritten, and its url is changed in place on that Stream
            // object. A localFipId that matches no local radio leaves the URL unchanged, and if no
            // HLS stream was found nothing is rewritten.
            when {
                localFipId == FipLocalRadio.FIPNATIONAL.id -> {
                    bestHlsStream?.url = FipLocalRadio.FIPNATIONAL.stream
                }
                localFipId == FipLocalRadio.FIPBORDEAUX.id -> {
                    bestHlsStream?.url = FipLocalRadio.FIPBORDEAUX.stream
                }
                localFipId == FipLocalRadio.FIPNANTES.id -> {
                    bestHlsStream?.url = FipLocalRadio.FIPNANTES.stream
                }
                localFipId == FipLocalRadio.FIPSTRASBOURG.id -> {
                    bestHlsStream?.url = FipLocalRadio.FIPSTRASBOURG.stream
                }
            }
        }

        // The AAC and MP3 streams are used only when no better format exists.
        return bestHlsStream ?: bestAacStream ?: bestMp3Stream
    }
}
