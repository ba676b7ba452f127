/*
 * Extends the shared track view model with a paged, observable list of favorite tracks and a
 * binding model for the empty state. The favorites source from loadFavoriteTrackUseCase is turned
 * into LiveData of PagedList once, at construction, so every observer shares the same list; the
 * fragment observes it to fill its adapter and set the empty flag.
 */
package com.talviren.fipandroid.tracks.favorites

import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.player.usecase.UpdateStickyPlayerFavoriteIconUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.streamservice.usecase.SynchroMusicServiceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadFavoriteTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import com.talviren.fipandroid.tracks.TrackViewModel

class FavoritesViewModel(
    loadFavoriteTrackUseCase: LoadFavoriteTrackUseCase,
    updateTrackUseCase: UpdateTrackUseCase,
    updateLegacyTrackUseCase: UpdateLegacyTrackUseCase,
    private val isUserConnectedMusicServiceUseCase: GetUserConnectivityStatus,
    private val synchroMusicServiceUseCase: SynchroMusicServiceUseCase,
    updateStickyPlayerFavoriteIconUseCase: UpdateStickyPlayerFavoriteIconUseCase,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : TrackViewModel(
    updateTrackUseCase,
    updateLegacyTrackUseCase,
    updateStickyPlayerFavoriteIconUseCase,
    isUserConnectedMusicServiceUseCase,
    synchroMusicServiceUseCase,
    sendAnalyticsTagUseCase
) {

    val bindingModel: FavoritesBindingModel = FavoritesBindingModel()

    companion object {
        // prefetchDistance is not set, so it defaults to the page size, and maxSize must be at
        // least 50 + 2 × 50 = 150; 200 meets this, holds about four pages, and drops distant pages
        // as null placeholders, which is allowed because placeholders are enabled.
        private const val PAGE_SIZE = 50
        private const val MAX_SIZE = 200
    }

    val favoriteTracks: LiveData<PagedList<Track>> =
            loadFavoriteTrackUseCase.exec().toLiveData(
                config = Config(
                    pageSize = PAGE_SIZE,
                    enablePlaceholders = true,
                    maxSize = MAX_SIZE
                )
            )

}
