/*
 * For station 7, the playable id ends with "LIVE/__LIVE__7".
 */
package com.talviren.fipandroid.domain.player.util

object MediaIdHelper {

    fun livePlayableIdFrom(stationId: Int) = "rfplayer://player.tree.rf/${FipBrowserPath.livePath}" +
            CatalogUtils.getFipLiveMediaId(stationId)

}
