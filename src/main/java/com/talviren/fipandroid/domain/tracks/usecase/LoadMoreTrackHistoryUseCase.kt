/*
 * Loads one older page of history for a station through a lazily injected TracksDomain.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import io.reactivex.Flowable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoadMoreTrackHistoryUseCase : KoinComponent {
    private val tracksDomain: TracksDomain by inject()

    /**
     * endTime is in seconds, and the result covers the hour before it, with bounds rounded to
     * 5-second steps.
     */
    fun exec(stationId: Int, endTime: Long): Flowable<List<Track>> {
        return tracksDomain.loadMoreTracks(stationId,  endTime)
    }
}
