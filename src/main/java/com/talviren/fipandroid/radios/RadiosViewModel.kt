/*
 * Backs the radio list screen: it loads the stations, follows live metadata for each one,
 * publishes the list and the now-playing details through LiveData, and starts or stops live
 * playback while sending analytics tags. Data flows from observeStations into the cached stations
 * list, then through one metadata subscription per station into updateStationMetaData. That method
 * changes the cached DTOs in place and republishes the whole list. For non-web radios it also
 * loads the cover through Picasso into liveMetaState. The play/pause decisions read
 * playerButtonState, which mirrors the player's playback stream, and every subscription is
 * registered through addDisposable.
 */
package com.talviren.fipandroid.radios

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.palette.graphics.Palette
import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.data.station.enum_.StationState
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.log.logE
import com.talviren.fipandroid.domain.player.Player
import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.player.usecase.GetPlayerPlaybackLiveStateUseCase
import com.talviren.fipandroid.domain.player.usecase.IsAutoPlayUseCase
import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import com.talviren.fipandroid.domain.player.usecase.StoreLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.player.util.NotifyForEvent
import com.talviren.fipandroid.domain.player.util.NotifyForMetaDataChanges
import com.talviren.fipandroid.domain.stations.FIP_NATIONAL_ID
import com.talviren.fipandroid.domain.stations.usecase.GetPlayingStationUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationWithIdUseCase
import com.talviren.fipandroid.domain.stations.usecase.GetStationsStateUseCase
import com.talviren.fipandroid.domain.stations.usecase.UpdateStationsUseCase
import com.talviren.fipandroid.livemetadata.LiveMetaState
import com.talviren.fipandroid.livemetadata.PlayingItemDto
import com.talviren.fipandroid.livemetadata.ProgramItemDto
import com.talviren.fipandroid.player.PlayerState
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.radios.state.RadioState
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RadiosViewModel(
    private val getRadioStationStateUseCase: GetStationsStateUseCase,
    private val getLiveMetaDataUseCase: GetLiveMetaDataUseCase,
    private val startLiveUseCase: StartLiveUseCase,
    private val stopLiveUseCase: StopLiveUseCase,
    private val getPlayingStationUseCase: GetPlayingStationUseCase,
    private val getPlayerPlaybackStateUseCase: GetPlayerPlaybackLiveStateUseCase,
    private val updateStationsUseCase: UpdateStationsUseCase,
    private val picasso: Picasso,
    private val isAutoPlayUseCase: IsAutoPlayUseCase,
    private val getLastPlayedRadioUseCase: GetLastPlayedRadioUseCase,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase,
    private val storeLastPlayedRadioUseCase: StoreLastPlayedRadioUseCase,
    private val getStationWithIdUseCase: GetStationWithIdUseCase
) : BaseViewModel() {

    /**
     * Cached station DTOs, null until observeStations or the update stream first emits. While
     * null, updateStationMetaData changes and publishes nothing.
     */
    private var stations: List<HomeStationDto>? = null
    /**
     * One target shared by all cover loads. Each getVisualBitmap subscription overwrites its
     * emitter, so callbacks reach only the most recent subscriber.
     */
    private val target = TargetSingleEmitter()
    var radioStateObserver: MutableLiveData<RadioState> = MutableLiveData()
    val liveMetaState = MutableLiveData<LiveMetaState>()
    // Play pause button
    val playerButtonState = MutableLiveData<PlayerState>()

    /**
     * These subscriptions start at construction, so button state and station updates flow even
     * before observeStations is called.
     */
    init {
        updateLivePlaybackState()
        observeUpdateStationsState()
        // Metadata events from the event bus take the same update path as the per-station streams.
        addDisposable(NotifyForEvent.listen(NotifyForMetaDataChanges::class.java)
            .subscribe {
                try {
                    updateStationMetaData(it.stationId, it.liveMetaData)
                } catch (e: Exception) {
                    // Errors thrown while updating are logged here instead of escaping the
                    // subscriber lambda.
                    logE("Error updateMetaData", "" + e)
                }
            })
    }

    /**
     * Shows loading placeholders first; they stay until a metadata update or the update stream
     * republishes the list.
     */
    fun observeStations() {
        startShimmer()
        addDisposable(
            getRadioStationStateUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { stations ->
                    this.stations = stations
                    observeStationsMetaData(stations)
                }
        )
    }

    /**
     * Opens one metadata stream per station. Every emission republishes the full list, not just
     * the changed item.
     */
    private fun observeStationsMetaData(stations: List<HomeStationDto>) {
        stations.forEach { stationDtoMetaData ->
            val stationId = stationDtoMetaData.station.stationId
            addDisposable(
                getLiveMetaDataUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe { liveMetaData ->
                        updateStationMetaData(stationId, liveMetaData)
                    }
            )
        }
    }

    private fun observeUpdateStationsState() {
        addDisposable(
            updateStationsUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { stations ->
                    this.stations = stations
                    // Unlike observeStations, this path publishes the list directly and opens no
                    // metadata subscriptions.
                    radioStateObserver.value = RadioState.DefaultState(stations.map { RadioItemType.DefaultType(it) })
                }
        )
    }

    /**
     * Starts the last played station 2000 ms later when autoplay is on. The no-argument Handler
     * binds to the calling thread's Looper, so this must run on a Looper thread.
     */
    fun startPlayerIfAutoPlayUseCase() {
        if (isAutoPlayUseCase.exec()) {
            Handler().postDelayed({
                val stationId = getLastPlayedRadioUseCase.exec()
                startLiveUseCase.exec(stationId)
            }, DEFAULT_DELAY)
        }
    }

    /**
     * Start-only variant: when the button already shows PLAYING, nothing happens.
     */
    fun deeplinkPlayerLive() {
        if (playerButtonState.value != PlayerState.PLAYING) {
            togglePlayerLive()
        }
    }

    /**
     * Decides from the button state alone, not from which station is playing. A null state counts
     * as not playing, so it starts FIP_NATIONAL_ID.
     */
    fun togglePlayerLive() {
        if (playerButtonState.value != PlayerState.PLAYING) {
            val stationId = FIP_NATIONAL_ID
            startLiveUseCase.exec(stationId)
            // The analytics tag is sent only after the station lookup emits, on the main thread.
            addDisposable(
                getStationWithIdUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe { station: Station ->
                        sendHomeAnalyticsTag(PlayerAnalyticsTag.LivePlay(station))
                    }
            )
        } else {
            // Stops whatever is playing, but the LiveStop tag always names the national station.
            stopLiveUseCase.exec()
            addDisposable(
                getStationWithIdUseCase.exec(FIP_NATIONAL_ID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe { station: Station ->
                        sendHomeAnalyticsTag(PlayerAnalyticsTag.LiveStop(station))
                    }
            )
        }
    }

    fun sendHomeAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }

    /**
     * Example: station 4 is BUFFERING and the deeplink asks for 4, so nothing happens. If it asks
     * for 2, or 4 is PAUSED, or nothing plays, playback goes through handleClickPlayRadio.
     */
    fun deeplinkHandleClickPlayRadio(stationId: Int) {
        val stationState = getPlayingStationUseCase.exec()
        stationState?.let {
            // Skips when this same station is already PLAYING or BUFFERING. Any other state, another
            // station, or no playing station at all leads to handleClickPlayRadio.
            if (it.station.stationId != stationId
                || (it.station.stationId == stationId && it.state != StationState.PLAYING
                    && it.state != StationState.BUFFERING)
            ) {
                handleClickPlayRadio(stationId)
            }
        } ?: handleClickPlayRadio(stationId)
    }

    /**
     * Per-station toggle. Example: station 7 is PLAYING. Clicking 7 stops it with a LiveStop tag.
     * Clicking 3 starts 3, tags LivePlay and stores 3 as last played.
     */
    fun handleClickPlayRadio(stationId: Int) {
        val stationState = getPlayingStationUseCase.exec()
        val isStationPlaying =
            (stationState?.state == StationState.PLAYING || stationState?.state == StationState.BUFFERING)
        if (stationState != null && stationState.station.stationId == stationId && isStationPlaying) {
            stopLiveUseCase.exec()
            addDisposable(
                getStationWithIdUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe { station: Station ->
                        sendHomeAnalyticsTag(PlayerAnalyticsTag.LiveStop(station))
                    }
            )
        } else {
            startLiveUseCase.exec(stationId)
            addDisposable(
                getStationWithIdUseCase.exec(stationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe { station: Station ->
                        sendHomeAnalyticsTag(PlayerAnalyticsTag.LivePlay(station))
                    }
            )
            // Only started stations are stored, and startPlayerIfAutoPlayUseCase reads this value
            // back.
            storeLastPlayedRadioUseCase.exec(stationId)
        }
    }

    /**
     * Keeps playerButtonState in step with the player, so the toggle methods decide on the latest
     * mapped state.
     */
    private fun updateLivePlaybackState() {
        addDisposable(
            getPlayerPlaybackStateUseCase.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .map { value: Player.PlaybackState -> mapPlaybackStateCompatToPlayerState(value) }
                .subscribe { value: PlayerState -> playerButtonState.value = value }
        )
    }

    /**
     * The cover is left null here; updateLiveMetaState copies the bitmap in once it loads.
     */
    private fun getPlayerMetaData(liveMeta: LiveMetaData): PlayingItemDto {
        return PlayingItemDto(
            liveMeta.title?.capitalize(),
            liveMeta.subTitle,
            null
        )
    }

    private fun getProgramMetaData(liveMeta: LiveMetaData): ProgramItemDto {
        return ProgramItemDto(liveMeta.programName)
    }

    /**
     * Publishes ProgramState right away. Once the cover bitmap loads and a palette is generated
     * asynchronously, it replaces that with DefaultState carrying the bitmap. Load errors are
     * swallowed, so ProgramState remains.
     */
    private fun updateLiveMetaState(liveMeta: LiveMetaData) {
        val metaData = getPlayerMetaData(liveMeta)
        val picassoTarget = getVisualBitmap(liveMeta.cover)
            .subscribe({ bitmap ->
                Palette.from(bitmap).generate { palette ->
                    if (palette != null) liveMetaState.value =
                        LiveMetaState.DefaultState(metaData.copy(cover = bitmap))
                }
            }, {})
        addDisposable(picassoTarget)
        liveMetaState.value =
            LiveMetaState.ProgramState(metaData, getProgramMetaData(liveMeta))
    }

    /**
     * Nothing loads until subscription. Each subscriber's emitter is placed on the shared target
     * before Picasso starts loading into it.
     */
    private fun getVisualBitmap(visual: String?): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            picasso.load(visual).into(target.apply { this.emitter = emitter })
        }
    }

    /**
     * Example: metadata with title "X" and an empty cover sets description to "X" and coverUrl
     * back to defaultCoverUrl. The list is republished even when no station id matches.
     */
    fun updateStationMetaData(stationId: Int, metadata: LiveMetaData) {
        stations?.find { stationDto ->
            stationDto.station.stationId == stationId
        }?.also { stationDto ->
            stationDto.station.description = metadata.title
            stationDto.station.coverUrl =
                if (!metadata.cover.isNullOrEmpty()) metadata.cover else stationDto.station.defaultCoverUrl
            // A null isWebRadio also skips the now-playing update, because only an explicit false
            // passes.
            if (stationDto.station.isWebRadio == false) {
                updateLiveMetaState(metadata)
            }
        }
        stations?.let {
            radioStateObserver.value =
                RadioState.DefaultState(it.map { station -> RadioItemType.DefaultType(station) })
        }
    }

    /**
     * Seven identical loading items act as the placeholder rows.
     */
    private fun startShimmer() {
        val shimmer = RadioItemType.LoadingType()
        radioStateObserver.value =
            RadioState.LoadingState(listOf(shimmer, shimmer, shimmer, shimmer, shimmer, shimmer, shimmer))
    }

    // We must keep a strong reference to target else picasso will not work
    private class TargetSingleEmitter(var emitter: SingleEmitter<Bitmap>? = null) : Target {
        /**
         * Does nothing if no load has set an emitter yet. The Picasso exception is replaced by a
         * generic one.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            emitter?.onError(Exception("Could not load visual bitmap"))
        }

        /**
         * Completes only the emitter that was set last on the shared target.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            emitter?.onSuccess(bitmap)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    companion object {
        /**
         * Milliseconds, passed to postDelayed.
         */
        private const val DEFAULT_DELAY = 2000L
    }
}
