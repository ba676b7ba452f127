/*
 * Declares the player's connection states and an immutable-style snapshot of playback status.
 * Preset snapshots cover the empty state and three error cases, all using PlaybackStateCompat
 * state codes.
 */
package com.talviren.fipandroid.domain.player

import android.support.v4.media.session.PlaybackStateCompat
import com.talviren.player.playback.PlaybackErrorType
import com.talviren.player.playback.PlaybackErrorType.PLAYER_UNEXPECTED_ERROR

interface Player {
    enum class State {
        NOT_READY,
        INITIALIZING,
        CONNECTED,
        ERROR
    }

    /**
     * state holds a PlaybackStateCompat code and is the only mutable field, so a shared preset
     * instance can be changed in place by whoever holds it.
     */
    data class PlaybackState(
        var state: Int,
        val mediaId: String?,
        val mediaType: Int,
        val mediaDuration: Long,
        val playbackErrorType: PlaybackErrorType?,
        val playbackErrorMessage: String?
    ) {
        companion object {
            val NONE = PlaybackState(
                PlaybackStateCompat.STATE_NONE,
                "",
                0,
                0L,
                playbackErrorType = null,
                playbackErrorMessage = null
            )

            /**
             * The three error presets share STATE_ERROR, an empty media id, zero type and
             * duration, and PLAYER_UNEXPECTED_ERROR; they differ only in their message.
             */
            val ERROR_PLAYER_NOT_READY = PlaybackState(
                PlaybackStateCompat.STATE_ERROR,
                "",
                0,
                0L,
                playbackErrorType = PLAYER_UNEXPECTED_ERROR,
                playbackErrorMessage = "Player not ready"
            )

            val ERROR_NO_MEDIA_CONTROLLER = PlaybackState(
                PlaybackStateCompat.STATE_ERROR,
                "",
                0,
                0L,
                playbackErrorType = PLAYER_UNEXPECTED_ERROR,
                playbackErrorMessage = "There is no media controller"
            )

            val ERROR_NO_DATA_SOURCE = PlaybackState(
                PlaybackStateCompat.STATE_ERROR,
                "",
                0,
                0L,
                playbackErrorType = PLAYER_UNEXPECTED_ERROR,
                playbackErrorMessage = "No station selected"
            )
        }
    }
}
