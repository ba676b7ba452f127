/*
 * Drives a station's track history screen by exposing LiveData for the station card, the live
 * metadata, the player button state and a paged list of tracks. observeStation stores the loaded
 * station in bindingModel and only then starts observing playback, so playback updates can be
 * matched against that station. configureTracksHistoryPagedList must run before tracksPagedList is
 * read. handleClickPlayerButton toggles live playback for a station and sends a matching analytics
 * tag. Every Rx subscription is registered through addDisposable.
 */
package com.talviren.fipandroid.tracks.trackhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.data.station.enum_.StationState
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackStateUseCase
import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.UpdateStickyPlayerFavoriteIconUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetPlayingStationUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationWithIdUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.streamservice.usecase.SynchroMusicServiceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTrackDataSourceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.GetTracksHistoryUpdatableUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadMoreTrackHistoryUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import com.talviren.fipandroid.livemetadata.LiveMetaDataState
import com.talviren.fipandroid.player.PlayerState
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.tracks.TrackViewModel
import com.talviren.fipandroid.tracks.boundary.TrackBoundaryCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Three update use cases are only forwarded to TrackViewModel, while the connectivity, synchro and
 * analytics use cases are both kept here and forwarded.
 */
class TracksHistoryViewModel(
    private val getFipTracksHistoryUpdatableUseCase: GetTracksHistoryUpdatableUseCase,
    private val getStationWithIdUseCase: GetStationWithIdUseCase,
    private val getLiveMetaDataUseCase: GetLiveMetaDataUseCase,
    private val getTrackDataSourceUseCase: GetTrackDataSourceUseCase,
    private val loadMoreTrackHistoryUseCase: LoadMoreTrackHistoryUseCase,
    private val getPlayingStationUseCase: GetPlayingStationUseCase,
    private val startLiveUseCase: StartLiveUseCase,
    private val stopLiveUseCase: StopLiveUseCase,
    private val getPlayerPlaybackStateUseCase: GetPlayerPlaybackStateUseCase,
    private val isUserConnectedMusicServiceUseCase: GetUserConnectivityStatus,
    private val synchroMusicServiceUseCase: SynchroMusicServiceUseCase,
    updateTrackUseCase: UpdateTrackUseCase,
    updateLegacyTrackUseCase: UpdateLegacyTrackUseCase,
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
    /**
     * Stays unassigned until configureTracksHistoryPagedList runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracksPagedList: LiveData<PagedList<Track>>

    /**
     * The three state holders below are written only from main-thread subscribers, so assigning
     * value directly is valid.
     */
    val stationState = MutableLiveData<RadioItemType>()
    val metaDataState = MutableLiveData<LiveMetaDataState>()
    val playerButtonState = MutableLiveData<PlayerState>()

    /**
     * Its station stays null until observeStation emits, and selectedStationIsPlayingStation
     * compares against that null until then.
     */
    val bindingModel = TracksHistoryBindingModel()

    fun observeStation(
        tracksHistoryId: Int
    ) {
        addDisposable(
            getStationWithIdUseCase.exec(tracksHistoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    { station ->
                        stationState.value = RadioItemType.DefaultType(HomeStationDto(station))

                        // The station is stored before observePlaybackState is called, so the
                        // playback filter can compare against it from the first emission.
                        bindingModel.station = station
                        // Inserts the station title into the play_station string resource, read
                        // through the application instance rather than a view context.
                        bindingModel.playerButtonText = String.format(
                            FipApplication.instance.getString(R.string.play_station), station.title
                        )

                        // The playback subscription starts inside the station callback, once per
                        // station emission.
                        observePlaybackState()
                    }
                )
        )
    }

    fun observeLiveMeta(
        stationId: Int
    ) {
        addDisposable(
            getLiveMetaDataUseCase.exec(stationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    { data: LiveMetaData ->
                        if (data.title.isNullOrEmpty() && data.subTitle.isNullOrEmpty()) {
                            metaDataState.value = LiveMetaDataState.LoadingState()
                        } else {
                            metaDataState.value = LiveMetaDataState.DefaultState(data)
                        }
                    }
                )
        )
    }

    fun configureTracksHistoryPagedList(
        tracksHistoryId: Int
    ) {
        // Only the page size is set, so Paging uses its defaults: the prefetch distance equals 25
        // and the initial load is three pages, 75 items.
        val config = PagedList.Config.Builder()
            .setPageSize(DEFAULT_PAGE_SIZE_OF_TRACKS)
            .build()

        // The boundary callback gets the history id and both track use cases, so it can fetch more
        // tracks when the local source runs out.
        tracksPagedList = getTrackDataSourceUseCase.exec(tracksHistoryId)
            .toLiveData(
                config = config,
                boundaryCallback = TrackBoundaryCallback(
                    tracksHistoryId,
                    this.getFipTracksHistoryUpdatableUseCase,
                    this.loadMoreTrackHistoryUseCase
                )
            )
    }

    fun handleClickPlayerButton(
        stationId: Int
    ) {
        val playingStationDto = getPlayingStationUseCase.exec()
        // A null playing station makes both comparisons false, so isPlaying is false.
        val isPlaying = (playingStationDto?.state == StationState.PLAYING) ||
                (playingStationDto?.state == StationState.BUFFERING)

        // Stopping needs the same station and PLAYING or BUFFERING. A paused same station or a
        // different playing station goes to the start branch.
        if (playingStationDto?.station?.stationId == stationId && isPlaying) {
            // The stop is issued at once, and the analytics tag follows only after the station
            // lookup emits.
            stopLiveUseCase.exec()

            addDisposable(
                getStationWithIdUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        { station ->
                            sendAnalyticsTag(PlayerAnalyticsTag.LiveStop(station))
                        }
                    )
            )
        } else {
            // As with stopping, the player command is sent before the station is looked up for the
            // LivePlay tag.
            startLiveUseCase.exec(stationId)

            addDisposable(
                getStationWithIdUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        { station ->
                            sendAnalyticsTag(PlayerAnalyticsTag.LivePlay(station))
                        }
                    )
            )
        }
    }

    /**
     * subscribeOn precedes observeOn, so the map to PlayerState and the subscriber run on the main
     * thread.
     */
    private fun observePlaybackState() {
        addDisposable(
            getPlayerPlaybackStateUseCase.exec()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map { mapPlaybackStateCompatToPlayerState(it) }
                .subscribe { state: PlayerState ->
                    if (selectedStationIsPlayingStation()) {
                        // When another station is playing, updates are dropped and the button
                        // keeps its last state.
                        playerButtonState.value = state
                    }
                }
        )
    }

    private fun selectedStationIsPlayingStation(): Boolean {
        // If bindingModel has no station and nothing is playing, null equals null and this returns
        // true.
        return bindingModel.station?.stationId == getPlayingStationUseCase.exec()?.station?.stationId
    }

    companion object {
        /**
         * Sets the page size for the paged history, 25 tracks per page.
         */
        private const val DEFAULT_PAGE_SIZE_OF_TRACKS = 25
    }
}
