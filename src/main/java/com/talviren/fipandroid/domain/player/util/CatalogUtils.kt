/*
 * Builds live media ids from station ids and parses the station id back out of them.
 */
package com.talviren.fipandroid.domain.player.util

object CatalogUtils {

    const val MEDIA_CONTEXT_LIVE = "__LIVE__"
    fun getFipLiveMediaId(stationId: Int) = "$MEDIA_CONTEXT_LIVE$stationId"

    /**
     * Takes the text after the last live marker, cut at the first "__*__". For example
     * "__LIVE__7__*__x" gives 7, and a non-numeric id gives null.
     */
    fun getStationIdFromMediaId(mediaId: String): Int? {
        val liveSplit = mediaId.split(MEDIA_CONTEXT_LIVE)
        return when {
            mediaId.startsWith(MEDIA_CONTEXT_LIVE) && liveSplit.isNotEmpty() -> {
                liveSplit.last().split("__*__").first().toIntOrNull()
            }
            liveSplit.size > 1 -> {
                liveSplit.last().split("__*__").first().toIntOrNull()
            }
            else -> null
        }
    }

}
