package com.talviren.fipandroid.tracks.boundary

import androidx.paging.PagedList

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.usecase.GetTracksHistoryUpdatableUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadMoreTrackHistoryUseCase

import io.reactivex.schedulers.Schedulers

import java.util.Date

class TrackBoundaryCallback(
    private val stationId: Int,
    private val getTracksHistoryUpdatableUseCase: GetTracksHistoryUpdatableUseCase,
    private val loadMoreTrackHistoryUseCase: LoadMoreTrackHistoryUseCase
) : PagedList.BoundaryCallback<Track>() {

    init {
        // The history fetch starts as soon as the callback is built, before paging reports an
        // empty list.
        onZeroItemsLoaded()
    }

    /**
     * Called when the list is empty, fetches the tracks history
     */
    override fun onZeroItemsLoaded() {
        // The subscription is not kept, so this fetch cannot be cancelled from here.
        getTracksHistoryUpdatableUseCase.exec(stationId)
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }

    /**
     * Called when the last item of the list is loaded, loads more tracks history
     */
    override fun onItemAtEndLoaded(itemAtEnd: Track) {
        // Loading continues from the last loaded track's end time, or from the current time when
        // that track has none; both in epoch seconds, as loadMoreTrackHistoryUseCase takes them.
        val stopDate = itemAtEnd.endTime?.toLong() ?: Date().time / MILLIS_PER_SECOND
        loadMoreTrackHistoryUseCase.exec(stationId, stopDate)
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }

    companion object {
        private const val MILLIS_PER_SECOND = 1000
    }
}
