/*
 * Tells whether a queue item is the active item of a playback state that is playing or paused; a
 * null state gives false for both.
 */
package com.talviren.player.view.autobinder.extension

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

internal fun MediaSessionCompat.QueueItem.isPlaying(playbackState: PlaybackStateCompat?) =
    playbackState != null && this.queueId == playbackState.activeQueueItemId &&
        playbackState.state == PlaybackStateCompat.STATE_PLAYING

internal fun MediaSessionCompat.QueueItem.isPaused(playbackState: PlaybackStateCompat?) =
    playbackState != null && this.queueId == playbackState.activeQueueItemId &&
        playbackState.state == PlaybackStateCompat.STATE_PAUSED
