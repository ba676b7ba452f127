/*
 * Stores a PlayableLiveData as a JSON string and rebuilds it from one. serializePlayableLiveData
 * copies its fields into the flat Data class for Gson to write. parsePlayableLiveData reads a Data
 * back and feeds each field into PlayableLiveData.Builder. Data and both methods must list the
 * same fields, or a field is lost on the round trip.
 */
package com.talviren.player.provider.persistent.repository.datastore.converter

import com.talviren.player.provider.implementation.model.PlayableLiveData
import com.talviren.player.provider.persistent.utils.gsonInstance

object PlayableLiveDataConverter {
    private val LOG_TAG = PlayableLiveDataConverter::class.java.simpleName

    /**
     * Gives the JSON its shape independently of PlayableLiveData. Every field is nullable, so keys
     * missing from stored JSON parse as null.
     */
    data class Data(
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val artUri: String?,
        val artLargeUri: String?,
        val trackTitle: String?,
        val trackArtist: String?,
        val trackAlbum: String?,
        val trackArtUri: String?,
        val trackArtLargeUri: String?,
        val startTimeInSec: Long?,
        val endTimeInSec: Long?,
        val deltaTimeInSec: Long?
    )

    @JvmStatic
    fun serializePlayableLiveData(playableLiveData: PlayableLiveData?): String? {
        return try {
            // A null input gives null.
            playableLiveData?.run {
                Data(
                    title = title,
                    subtitle = subtitle,
                    description = description,
                    artUri = artUri,
                    artLargeUri = artLargeUri,
                    trackTitle = trackTitle,
                    trackArtist = trackArtist,
                    trackAlbum = trackAlbum,
                    trackArtUri = trackArtUri,
                    trackArtLargeUri = trackArtLargeUri,
                    startTimeInSec = startTimeInSec,
                    endTimeInSec = endTimeInSec,
                    deltaTimeInSec = deltaTimeInSec
                ).run {
                    gsonInstance.toJson(this)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is turned into null; other exceptions reach the
            // caller.
            null
        }
    }

    @JvmStatic
    fun parsePlayableLiveData(value: String?): PlayableLiveData? {
        return try {
            // Null or blank strings give null.
            value?.takeIf { it.isNotBlank() }?.let {
                // fromJson returns null for the JSON literal null, and the result is then null
                // too.
                gsonInstance.fromJson(it, Data::class.java)?.run {
                    // Missing times default to 0, so stored data without a start, end or delta
                    // time rebuilds with zeros, while text fields stay null.
                    PlayableLiveData.Builder()
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setDescription(description)
                        .setArtUri(artUri)
                        .setArtLargeUri(artLargeUri)
                        .setTrackTitle(trackTitle)
                        .setTrackArtist(trackArtist)
                        .setTrackAlbum(trackAlbum)
                        .setTrackArtUri(trackArtUri)
                        .setTrackArtLargeUri(trackArtLargeUri)
                        .setStartTimeInSec(startTimeInSec ?: 0)
                        .setEndTimeInSec(endTimeInSec ?: 0)
                        .setDeltaTimeInSec(deltaTimeInSec ?: 0)
                        .build()
                }
            }
        } catch (e: IllegalArgumentException) {
            // A failed parse that raises IllegalArgumentException gives null rather than a
            // half-built object.
            null
        }
    }
}
