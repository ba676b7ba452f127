/*
 * Builds a DataDto for the player view from the session metadata, the playback state and the cast
 * device name, using the data builder. Fields are set only when metadata and its description are
 * present; otherwise the builder block assigns nothing. Toolbar title and decorator are derived
 * from the playback state through string and drawable resources.
 */
package com.talviren.player.view.autobinder.mapper

import android.content.res.Resources
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.talviren.player.view.autobinder.R
import com.talviren.player.view.autobinder.extension.isAod
import com.talviren.player.view.autobinder.extension.isLive
import com.talviren.player.view.autobinder.extension.isLiveTimeshiftable
import com.talviren.player.view.autobinder.extension.isPlayingDelayedInLiveTimeshiftable
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.data

internal class DataMapper(
    private val resources: Resources
) {

    @Suppress("CyclomaticComplexity")
    fun from(
        playbackStateCompat: PlaybackStateCompat?,
        metadata: MediaMetadataCompat?,
        castDeviceName: String?
    ): DataDto = data {
        metadata
            ?.takeIf { it.description != null }
            ?.let {
                // The takeIf guard above has already excluded a null description, which is what
                // the non-null assertion relies on.
                val description = it.description!!
                itemUUid = it.getString("com.talviren.player.data.item.METADATA_KEY_ITEM_UUID")
                mediaId = description.mediaId
                // title falls back to an empty string, while expandedContentFirstLine keeps the
                // raw, possibly null, title.
                title = description.title ?: ""
                subtitle = description.subtitle
                artUri = description.iconUri?.toString()
                artLargeUri = it.getString("com.talviren.player.data.item.METADATA_KEY_ART_LARGE_URI")
                expandedToolbarTitle = getToolbarTitle(playbackStateCompat)
                expandedToolbarTitleDecoratorResId = getToolbarTitleDecorator(playbackStateCompat)
                // A null cast device name stays null rather than becoming an empty label.
                expandedToolbarCastLabel = castDeviceName?.toUpperCase()
                expandedContentFirstLine = description.title
                expandedContentSecondLine = description.subtitle
            }
    }

    /**
     * The delayed-timeshift check comes before isLive, so a live state played behind the live
     * point gets the timeshifted title; states that are neither live nor AOD, or a null state,
     * give no title.
     */
    private fun getToolbarTitle(playbackStateCompat: PlaybackStateCompat?): CharSequence? {
        return playbackStateCompat?.let { playback ->
            when {
                playback.isPlayingDelayedInLiveTimeshiftable() -> resources.getString(R.string.pva_toolbar_title_live_timeshifted)
                playback.isLive() -> resources.getString(R.string.pva_toolbar_title_live)
                playback.isAod() -> resources.getString(R.string.pva_toolbar_title_aod)
                else -> null
            }
        }
    }

    private fun getToolbarTitleDecorator(playbackStateCompat: PlaybackStateCompat?): Int? {
        return playbackStateCompat?.let { playback ->
            when {
                // The live decorator is withheld while a timeshiftable live stream plays delayed;
                // any other live state gets it and non-live states get none.
                playback.isLiveTimeshiftable() && playback.isPlayingDelayedInLiveTimeshiftable() -> null
                playback.isLive() -> R.drawable.pva_toolbar_title_live_decorator
                else -> null
            }
        }
    }
}
