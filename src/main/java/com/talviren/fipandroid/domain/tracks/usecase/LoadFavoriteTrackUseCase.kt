/*
 * Takes TracksDomain through its constructor. exec returns a paged factory of favourite tracks,
 * while loadAllFavorites streams the whole favourites list at once.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import androidx.paging.DataSource
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import io.reactivex.Flowable

class LoadFavoriteTrackUseCase(private val tracksDomain: TracksDomain) {

    fun exec(): DataSource.Factory<Int, Track> {
        return tracksDomain.loadFavoritesTracks()
    }

    fun loadAllFavorites(): Flowable<List<Track>> {
        return tracksDomain.loadAllFavorites()
    }
}
