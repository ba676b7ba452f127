/*
 * Playback states a player can report, from not ready to error.
 */
package com.talviren.fipandroid.player

enum class PlayerState {
    NOT_READY,
    BUFFERING,
    STOPPED,
    PLAYING,
    PAUSED,
    ERROR
}
