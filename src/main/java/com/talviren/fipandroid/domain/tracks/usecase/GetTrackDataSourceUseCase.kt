/*
 * Returns the repository's paging DataSource.Factory of tracks for one station, keyed by Int,
 * through a TracksDomain that Koin injects lazily.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import androidx.paging.DataSource
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetTrackDataSourceUseCase  : KoinComponent {
    private val tracksDomain: TracksDomain by inject()

    fun exec(stationId: Int): DataSource.Factory<Int, Track> = tracksDomain.getTrackDataSource(stationId)
}
