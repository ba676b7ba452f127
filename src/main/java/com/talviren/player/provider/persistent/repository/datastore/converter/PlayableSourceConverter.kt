/*
 * Converts PlayableSource values to and from a JSON string for a datastore, going through the flat
 * Source record that Gson reads and writes. serializePlayableSource matches the subtype, copies
 * its fields into a Source tagged with that subtype's simple class name, and writes it as JSON.
 * parsePlayableSource reads the JSON back into Source, matches the tag and rebuilds the value
 * through PlayableSource.Builder. Both sides must agree on the tag strings and on which Source
 * field holds which value, and both return null instead of throwing when an
 * IllegalArgumentException is raised.
 */
package com.talviren.player.provider.persistent.repository.datastore.converter

import com.talviren.player.provider.implementation.model.PlayableSource
import com.talviren.player.provider.persistent.utils.gsonInstance

internal object PlayableSourceConverter {

    @JvmStatic
    fun serializePlayableSource(playableSource: PlayableSource?): String? = try {
        requireNotNull(playableSource)
        val gson = gsonInstance
        // The type tag is the nested class's simple name, for example "AodMediaSource", so
        // renaming a subtype leaves its stored JSON unmatched by parsePlayableSource.
        val source = when (playableSource) {
            is PlayableSource.LiveMediaSource -> {
                Source(
                    type = PlayableSource.LiveMediaSource::class.java.simpleName,
                    path = playableSource.path,
                )
            }

            is PlayableSource.AodMediaSource -> {
                // For example, path p, startTimeSec 30 and durationSec 600 give Source(type
                // "AodMediaSource", path p, startTime 30, duration 600).
                Source(
                    type = PlayableSource.AodMediaSource::class.java.simpleName,
                    path = playableSource.path,
                    startTime = playableSource.startTimeSec,
                    duration = playableSource.durationSec,
                )
            }

            is PlayableSource.AodOfflineMediaSource -> {
                Source(
                    type = PlayableSource.AodOfflineMediaSource::class.java.simpleName,
                    path = playableSource.path,
                    startTime = playableSource.startTimeSec,
                    duration = playableSource.durationSec,
                    onlineBackUpUrl = playableSource.onlineBackUpUrl,
                )
            }

            is PlayableSource.AodTimeShiftMediaSource -> {
                Source(
                    type = PlayableSource.AodTimeShiftMediaSource::class.java.simpleName,
                    path = playableSource.path,
                    startTime = playableSource.startTimeSec,
                    duration = playableSource.durationSec,
                    timeshiftStartTimestampSec = playableSource.timeshiftStartTimestampSec,
                )
            }

            is PlayableSource.LiveTimeshiftableMediaSource -> {
                // The path is written both to path and to onlineBackUpUrl, and the parser reads it
                // back from onlineBackUpUrl as the first builder argument.
                Source(
                    type = PlayableSource.LiveTimeshiftableMediaSource::class.java.simpleName,
                    path = playableSource.path,
                    startTime = playableSource.startTimeSec,
                    duration = playableSource.durationSec,
                    onlineBackUpUrl = playableSource.path,
                    timeshiftableUrl = playableSource.timeshiftableUrl,
                    deltaDelay = playableSource.deltaDelay,
                    pauseRewindDelta = playableSource.pauseRewindDelta,
                    maxSeekableTimeInMillis = playableSource.maxSeekableTimeInMillis,
                )
            }

            else -> throw IllegalArgumentException(
                "The db converter for this type of PlayableSource is not yet implemented. $playableSource",
            )
        }
        gson.toJson(source)
    } catch (illegalArgumentException: IllegalArgumentException) {
        null
    }

    @JvmStatic
    fun parsePlayableSource(value: String?): PlayableSource? = try {
        val gson = gsonInstance
        // A null from fromJson skips the let block, so the method returns null. A missing type or
        // required URL throws through requireNotNull and also ends in null.
        gson.fromJson(requireNotNull(value), Source::class.java)?.let { source ->
            when (requireNotNull(source.type)) {
                PlayableSource.LiveMediaSource::class.java.simpleName -> {
                    PlayableSource.Builder().live(requireNotNull(source.path))
                }

                PlayableSource.AodMediaSource::class.java.simpleName -> {
                    // The builder takes duration before start time, which is the reverse of the
                    // Source field order. Absent numbers default to 0, so a record stored without
                    // startTime comes back with start 0.
                    PlayableSource.Builder().aod(
                        requireNotNull(source.path),
                        source.duration?.toLong() ?: 0,
                        source.startTime?.toLong() ?: 0,
                    )
                }

                PlayableSource.AodOfflineMediaSource::class.java.simpleName -> {
                    PlayableSource.Builder().aodOffline(
                        requireNotNull(source.path),
                        requireNotNull(source.onlineBackUpUrl),
                        source.duration?.toLong() ?: 0,
                        source.startTime?.toLong() ?: 0,
                    )
                }

                PlayableSource.AodTimeShiftMediaSource::class.java.simpleName -> {
                    PlayableSource.Builder().aodTimeshift(
                        requireNotNull(source.path),
                        source.timeshiftStartTimestampSec?.toLong()
                            ?: 0,
                        source.duration?.toLong() ?: 0,
                        source.startTime?.toLong() ?: 0,
                    )
                }

                PlayableSource.LiveTimeshiftableMediaSource::class.java.simpleName -> {
                    // The first argument comes from onlineBackUpUrl, which the serializer fills
                    // from path, and each of the four numeric arguments becomes 0 when its field
                    // is absent.
                    PlayableSource.Builder().liveTimeshiftable(
                        requireNotNull(source.onlineBackUpUrl),
                        requireNotNull(source.timeshiftableUrl),
                        source.startTime?.toLong() ?: 0,
                        source.deltaDelay?.toLong() ?: 0,
                        source.pauseRewindDelta?.toLong() ?: 0,
                        source.maxSeekableTimeInMillis?.toLong() ?: 0,
                    )
                }

                else -> throw IllegalArgumentException(
                    "The db converter cannot read this data from deb. $value",
                )
            }
        }
    } catch (illegalArgumentException: IllegalArgumentException) {
        null
    }

    /**
     * Flat record used in both directions: each subtype fills type and path plus only the fields
     * it owns, leaving the rest null. Gson builds the stored JSON from these properties, so
     * renaming one can break the reading of existing entries.
     */
    data class Source(
        val type: String?,
        val path: String?,
        val startTime: Long? = null,
        val duration: Long? = null,
        val timeshiftStartTimestampSec: Long? = null,
        val onlineBackUpUrl: String? = null,
        val timeshiftableUrl: String? = null,
        val deltaDelay: Long? = null,
        val pauseRewindDelta: Long? = null,
        val maxSeekableTimeInMillis: Long? = null,
    )

    private val LOG_TAG = PlayableSourceConverter::class.java.simpleName
}
