/*
 * Gives PlaybackStateCompat readable checks and getters by delegating to PlaybackStateUtils and
 * Playback.CheckType. Most checks classify the media type that PlaybackStateUtils extracts from
 * the state. Getters with a nullable receiver pass null straight through, so PlaybackStateUtils
 * decides how null is handled.
 */
package com.talviren.player.view.autobinder.extension

import android.support.v4.media.session.PlaybackStateCompat

import com.talviren.player.playback.Playback
import com.talviren.player.playback.PlaybackErrorType
import com.talviren.player.utils.PlaybackStateUtils

fun PlaybackStateCompat.isAod(): Boolean =
    Playback.CheckType.isAod(PlaybackStateUtils.getMediaType(this))

/**
 * Reads the media type twice and is true only when that type counts as both Aod and timeshift.
 */
fun PlaybackStateCompat.isAodTimeshift(): Boolean =
    Playback.CheckType.isAod(PlaybackStateUtils.getMediaType(this)) &&
        Playback.CheckType.isTimeshift(PlaybackStateUtils.getMediaType(this))

fun PlaybackStateCompat.isLiveTimeshiftable(): Boolean =
    Playback.CheckType.isLiveTimeshiftable(PlaybackStateUtils.getMediaType(this))

fun PlaybackStateCompat.isPlayingDelayedInLiveTimeshiftable(): Boolean =
    PlaybackStateUtils.isPlayingDelayedInLiveTimeshiftable(this)

fun PlaybackStateCompat.isLive(): Boolean =
    Playback.CheckType.isLive(PlaybackStateUtils.getMediaType(this))

/**
 * Tests only the ACTION_SKIP_TO_NEXT bit of the actions bitmask, so other set bits do not change
 * the result.
 */
fun PlaybackStateCompat.hasActionNextAvailable(): Boolean =
    this.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L

fun PlaybackStateCompat.hasActionPreviousAvailable(): Boolean =
    this.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L

/**
 * A null state maps to UNKNOWN_ERROR; otherwise parseFromPlayerCode translates the state's
 * errorCode.
 */
fun PlaybackStateCompat?.parsePlaybackErrorType(): PlaybackErrorType =
    this?.let { PlaybackErrorType.parseFromPlayerCode(it.errorCode) } ?: PlaybackErrorType.UNKNOWN_ERROR

fun PlaybackStateCompat?.getMediaId(): String? = PlaybackStateUtils.getMediaId(this)

fun PlaybackStateCompat?.getItemUuid(): String? = PlaybackStateUtils.getItemUuid(this)

fun PlaybackStateCompat?.getMediaType(): Int = PlaybackStateUtils.getMediaType(this)

fun PlaybackStateCompat?.getSkipSilenceEnable(): Boolean = PlaybackStateUtils.getSkipSilenceEnable(this)

fun PlaybackStateCompat?.getMediaDurationMillis(): Long = PlaybackStateUtils.getMediaDurationMillis(this)

fun PlaybackStateCompat?.getMediaDeltaMillis(): Long = PlaybackStateUtils.getMediaDeltaMillis(this)

fun PlaybackStateCompat?.getQueueItemPosition(): Int = PlaybackStateUtils.getQueueItemPosition(this)

fun PlaybackStateCompat?.getMediaCurrentPositionMillis(): Long =
    PlaybackStateUtils.getMediaCurrentPositionMillis(this)

fun PlaybackStateCompat?.getOnCompletion(): Boolean = PlaybackStateUtils.getOnCompletion(this)
