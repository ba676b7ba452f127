/*
 * Maps a station id to its localized display title, read from string resources through the given
 * context.
 */
package com.talviren.fipandroid.domain.player.util

import android.content.Context
import com.talviren.fipandroid.domain.R
import com.talviren.fipandroid.domain.stations.FipRadio

object RadioNameUtils {
    /**
     * Each known FipRadio id has its own string resource, checked in order. Any unknown id,
     * whether zero, negative or from a radio not listed, gets the main FIP title rather than an
     * error, so callers always receive a displayable name.
     */
    fun getRadioName(context: Context, stationId :Int) : String {
        val radioTitle: String = when {
            stationId == FipRadio.FIPNATIONAL.id -> context.getString(R.string.radio_fip_title)
            stationId == FipRadio.FIPROCK.id -> context.getString(R.string.radio_rock_title)
            stationId == FipRadio.FIPJAZZ.id -> context.getString(R.string.radio_jazz_title)
            stationId == FipRadio.FIPGROOVE.id -> context.getString(R.string.radio_groove_title)
            stationId == FipRadio.FIPMONDE.id -> context.getString(R.string.radio_world_title)
            stationId == FipRadio.FIPNOUVAUTES.id -> context.getString(R.string.radio_new_title)
            stationId == FipRadio.FIPREGGAE.id -> context.getString(R.string.radio_reggae_title)
            stationId == FipRadio.FIPELECTRO.id -> context.getString(R.string.radio_electro_title)
            // Shares its resource with the FIPNATIONAL branch, so the national station and unknown
            // ids show the same title.
            stationId == FipRadio.FIPPOP.id -> context.getString(R.string.radio_pop_title)
            else -> context.getString(R.string.radio_fip_title)
        }
        return radioTitle
    }
}
