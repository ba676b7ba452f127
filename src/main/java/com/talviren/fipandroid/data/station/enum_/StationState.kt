/*
 * Enumerates a station's playback states, including buffering, errors and skips.
 */
package com.talviren.fipandroid.data.station.enum_

enum class StationState{
    NOT_READY,
    BUFFERING,
    STOPPED,
    PLAYING,
    PAUSED,
    ERROR,
    SKIPPING_TO_NEXT,
    SKIPPING_TO_PREVIOUS,
}
