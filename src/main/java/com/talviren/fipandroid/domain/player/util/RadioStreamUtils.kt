/*
 * Maps a station id to the fixed HLS playlist URL for that radio, with no network lookup and no
 * use of station data.
 */
package com.talviren.fipandroid.domain.player.util

import com.talviren.fipandroid.domain.stations.FipRadio

object RadioStreamUtils {

    /**
     * The branches are checked in FipRadio order, and the first id that matches picks its stream.
     * An id that matches none of them gets the main FIP stream instead, so a call always returns a
     * URL that can be played.
     */
    fun getRadioStreams(id :Int) :String {
        val radioStreamSource: String = when {
            id == FipRadio.FIPNATIONAL.id -> "https://stream.talviren.fr/fip/fip.m3u8?id=talviren"
            id == FipRadio.FIPROCK.id -> "https://stream.talviren.fr/fiprock/fiprock.m3u8?id=talviren"
            id == FipRadio.FIPJAZZ.id -> "https://stream.talviren.fr/fipjazz/fipjazz.m3u8?id=talviren"
            id == FipRadio.FIPGROOVE.id -> "https://stream.talviren.fr/fipgroove/fipgroove.m3u8?id=talviren"
            id == FipRadio.FIPMONDE.id -> "https://stream.talviren.fr/fipworld/fipworld.m3u8?id=talviren"
            id == FipRadio.FIPNOUVAUTES.id -> "https://stream.talviren.fr/fipnouveautes/fipnouveautes.m3u8?id=talviren"
            id == FipRadio.FIPREGGAE.id -> "https://stream.talviren.fr/fipreggae/fipreggae.m3u8?id=talviren"
            id == FipRadio.FIPELECTRO.id -> "https://stream.talviren.fr/fipelectro/fipelectro.m3u8?id=talviren"
            // Shares its URL with the FIPNATIONAL branch, so unknown ids play the national stream.
            id == FipRadio.FIPPOP.id -> "https://stream.talviren.fr/fippop/fippop.m3u8?id=talviren"
            else -> "https://stream.talviren.fr/fip/fip.m3u8?id=talviren"
        }
        return radioStreamSource
    }


}
