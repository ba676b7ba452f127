/*
 * Plain tags mirroring the three TracksHistoryState subclasses, one per case.
 */
package com.talviren.fipandroid.tracks.trackhistory.state

enum class TracksHistoryStateType {
    LOADING,
    DEFAULT,
    ERROR
}
