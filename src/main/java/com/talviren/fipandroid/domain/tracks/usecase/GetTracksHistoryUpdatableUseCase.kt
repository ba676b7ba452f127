/*
 * Gives the live-updating track history of one station, a shared Flowable that requeries whenever
 * the live metadata changes. The class and exec are open, so subclasses may replace the stream.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import io.reactivex.Flowable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class GetTracksHistoryUpdatableUseCase : KoinComponent {
    private val tracksDomain: TracksDomain by inject()

    open fun exec(stationId: Int): Flowable<List<Track>> {
        return tracksDomain.getTracksHistoryUpdatable(stationId)
    }
}
