/*
 * Models the three states of the track history screen. Each state carries its matching
 * TracksHistoryStateType, so observers can switch on a plain enum. Only DefaultState holds a list;
 * the loading and error states report null data.
 */
package com.talviren.fipandroid.tracks.trackhistory.state

import com.talviren.fipandroid.data.tracks.Track

sealed class TracksHistoryState {
    abstract val data: List<Track>?
    abstract val type: TracksHistoryStateType

    class LoadingState : TracksHistoryState() {
        override val data = null
        override val type = TracksHistoryStateType.LOADING
    }

    data class DefaultState(override val data: List<Track>) : TracksHistoryState() {
        override val type = TracksHistoryStateType.DEFAULT
    }

    data class ErrorState(
        val errorMessage: String
    ) : TracksHistoryState() {
        override val data = null
        override val type = TracksHistoryStateType.ERROR
    }
}
