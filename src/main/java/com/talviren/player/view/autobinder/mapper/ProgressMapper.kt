/*
 * Turns a media session playback state and optional metadata into a progress model for the player
 * view, choosing one of three shapes: on-demand, live, or live with timeshift. The public entry
 * point picks the shape from the playback state, and each private builder fills either a visible
 * bar from real values or a hidden bar with fixed placeholder values. On-demand progress reads
 * only the playback state, plain live reads only the metadata, and the timeshiftable case combines
 * metadata bounds with the playback position.
 */
package com.talviren.player.view.autobinder.mapper

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.talviren.player.provider.implementation.model.metadata.LiveTimeMetadata
import com.talviren.player.view.autobinder.extension.getMediaCurrentPositionMillis
import com.talviren.player.view.autobinder.extension.getMediaDurationMillis
import com.talviren.player.view.autobinder.extension.isAod
import com.talviren.player.view.autobinder.extension.isLiveTimeshiftable
import com.talviren.player.view.binder.model.ProgressAodDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.ProgressLiveDto
import com.talviren.player.view.binder.model.ProgressLiveTimeshiftableDto
import com.talviren.player.view.binder.model.progressAod
import com.talviren.player.view.binder.model.progressLive
import com.talviren.player.view.binder.model.progressLiveTimeshiftable

object ProgressMapper {

    fun from(playbackState: PlaybackStateCompat, metadata: MediaMetadataCompat?): ProgressDto =
        when {
            // The on-demand check runs first, so it wins if both checks could hold; a state that
            // is neither goes to the plain live branch.
            playbackState.isAod() -> getProgressAod(playbackState)
            playbackState.isLiveTimeshiftable() -> getProgressLiveTimeshiftable(
                playbackState,
                metadata,
            )
            else -> getProgressLive(metadata)
        }

    private fun getProgressAod(playbackState: PlaybackStateCompat): ProgressAodDto = progressAod {
        val duration = playbackState.getMediaDurationMillis()
        // A duration of zero or less, meaning no usable length, hides the bar and zeroes both
        // values so no stale position is shown.
        if (duration > 0) {
            visible = true
            positionInMillis = playbackState.getMediaCurrentPositionMillis()
            durationInMillis = duration
        } else {
            visible = false
            positionInMillis = 0L
            durationInMillis = 0L
        }
    }

    private fun getProgressLive(metadata: MediaMetadataCompat?): ProgressLiveDto = progressLive {
        val liveTimeMetadata = LiveTimeMetadata.Mapper.from(metadata)
        // Both bounds must be positive for the bar to show; otherwise it is hidden with -1 bounds
        // and zero delta.
        if (liveTimeMetadata.startTimeInSec > 0 && liveTimeMetadata.endTimeInSec > 0) {
            visible = true
            startTimeInSec = liveTimeMetadata.startTimeInSec
            endTimeInSec = liveTimeMetadata.endTimeInSec
            deltaTimeInSec = liveTimeMetadata.deltaTimeInSec
        } else {
            visible = false
            startTimeInSec = -1L
            endTimeInSec = -1L
            deltaTimeInSec = 0L
        }
    }

    private fun getProgressLiveTimeshiftable(
        playbackState: PlaybackStateCompat,
        metadata: MediaMetadataCompat?,
    ): ProgressLiveTimeshiftableDto = progressLiveTimeshiftable {
        val liveTimeMetadata = LiveTimeMetadata.Mapper.from(metadata)
        // Uses the same bounds rule as plain live, but the hidden case also sets the current time
        // to -1.
        if (liveTimeMetadata.startTimeInSec > 0 && liveTimeMetadata.endTimeInSec > 0) {
            visible = true
            startTimeInSec = liveTimeMetadata.startTimeInSec
            endTimeInSec = liveTimeMetadata.endTimeInSec
            // Integer division truncates to whole seconds, e.g. a position of 12,345 ms becomes 12
            // s.
            currentTimeInSec = playbackState.getMediaCurrentPositionMillis() / 1000L
        } else {
            visible = false
            startTimeInSec = -1L
            endTimeInSec = -1L
            currentTimeInSec = -1L
        }
    }
}
