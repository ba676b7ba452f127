/*
 * Adapts the generic player binder for this radio app. It adjusts the data and controls that the
 * base AutoBinder maps from media session state, and it handles the favorite custom actions.
 * mapData takes the base DataDto, applies a player style looked up from the playing item on the
 * main thread, and sets the toolbar title to a station name parsed from the media id. mapControls
 * turns a disabled previous action into an enabled one and attaches the current item uuid as
 * extras. onCustomActionClick loads the current station's live metadata, writes a Track on the io
 * scheduler, updates the provider's favorite flag, shows a snack message and sends an analytics
 * tag, with all subscriptions gathered in one CompositeDisposable.
 */
package com.talviren.fipandroid.player.binder

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.data.tracks.TracksRepository
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.livemetadata.usecase.GetLiveMetaDataUseCase
import com.talviren.fipandroid.domain.player.FipMediaProvider
import com.talviren.fipandroid.domain.player.util.DateUtils
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.player.view.PlayerView
import com.talviren.player.view.autobinder.AutoBinder
import com.talviren.player.view.autobinder.extension.getItemUuid
import com.talviren.player.view.autobinder.extension.getPlayerStyleResId
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.OptionalAction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlayerAutoBinder(
    private val context: Context,
    private val playerView: PlayerView,
    attrs: TypedArray?
) : AutoBinder(context, playerView, attrs), KoinComponent {

    companion object {
        /**
         * Offset used by mapData: every character of the media id from this index to the end must
         * parse as an Int station id.
         */
        private const val STARTINDEX = 8
        /**
         * Action string compared in onCustomActionClick, where only the remove constant gets its
         * own branch.
         */
        const val CUSTOM_ACTION_ADD_FAVORITE =
            "com.talviren.player.action.plugins.favorite.CUSTOM_ACTION_ADD_FAVORITE"
        const val CUSTOM_ACTION_REMOVE_FAVORITE =
            "com.talviren.player.action.plugins.favorite.CUSTOM_ACTION_REMOVE_FAVORITE"
        /**
         * Key under which mapControls stores the playing item's uuid in the controls extras.
         */
        private const val ACTION_EXTRA_ITEM_UUID_KEY = "ACTION_EXTRA_ITEM_UUID_KEY"
    }

    /**
     * Koin resolves these dependencies lazily, on first access, through KoinComponent.
     */
    private val getLiveMetaDataUseCase: GetLiveMetaDataUseCase by inject()
    private val tracksRepository: TracksRepository by inject()
    private val stationsDomain: StationsDomain by inject()
    private val mediaProvider: FipMediaProvider by inject()
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase by inject()

    /**
     * Collects the metadata and track-write subscriptions started by onCustomActionClick.
     */
    private val compositeDisposable = CompositeDisposable()
    private fun Disposable.addDisposable() {
        compositeDisposable.add(this)
    }

    /**
     * Overridden as no-ops, so next and previous clicks trigger nothing in this binder.
     */
    override fun onNextClick(extras: Bundle?) = Unit

    override fun onPreviousClick(extras: Bundle?) = Unit

    override fun mapData(
        playbackState: PlaybackStateCompat?,
        metadata: MediaMetadataCompat?,
        castDeviceName: String?
    ): DataDto {
        // The base mapping supplies the DataDto fields. This method only adds the style side
        // effect and replaces expandedToolbarTitle.
        val data = super.mapData(playbackState, metadata, castDeviceName)

        // Posts the style change to the main thread, because setStyle touches the view and mapData
        // may run on another thread.
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val styleResId = getStyleForPlayableItem(data.itemUUid)
                // When the uuid is null or no playable item or style is found, the default
                // PlayerStyle is applied.
                playerView.setStyle(styleResId ?: R.style.PlayerStyle)
            }

        // The station id starts at STARTINDEX in the media id
        val radioName = data.mediaId?.let {
            // For a media id of length 10, substring(8, 10) yields the last two characters, which
            // toInt parses as the station id.
            val idRadio = it.substring(STARTINDEX, it.length).toInt()
            getRadioName(idRadio)
        }
        // A null mediaId gives a null radioName, so the copied DTO then has no toolbar title.
        return data.copy(expandedToolbarTitle = radioName)
    }

    override fun mapControls(
        playbackState: PlaybackStateCompat,
        castEnable: Boolean,
        isControlQueueEnable: Boolean
    ): ControlsDto {
        // Only optionalActions and extras are replaced. Every other control comes from the base
        // mapping unchanged.
        val controls = super.mapControls(playbackState, castEnable, isControlQueueEnable)
        val favoriteBundle = Bundle().apply {
            putString(
                ACTION_EXTRA_ITEM_UUID_KEY,
                playbackState.getItemUuid()
            )
        }
        return controls.copy(
            optionalActions = controls.optionalActions.map {
                // Swaps each PreviousDisable for Previous, so the previous action is shown
                // enabled, and leaves all other actions as they are.
                if (it == OptionalAction.PreviousDisable) OptionalAction.Previous else it
            },
            extras = favoriteBundle
        )
    }

    private fun getRadioName(id: Int): String {
        // Matches the parsed id against each FipRadio id. An unknown id falls back to the national
        // station title.
        return when (id) {
            FipRadio.FIPNATIONAL.id -> context.getString(R.string.radio_fip_title)
            FipRadio.FIPROCK.id -> context.getString(R.string.radio_rock_title)
            FipRadio.FIPJAZZ.id -> context.getString(R.string.radio_jazz_title)
            FipRadio.FIPGROOVE.id -> context.getString(R.string.radio_groove_title)
            FipRadio.FIPMONDE.id -> context.getString(R.string.radio_world_title)
            FipRadio.FIPNOUVAUTES.id -> context.getString(R.string.radio_new_title)
            FipRadio.FIPREGGAE.id -> context.getString(R.string.radio_reggae_title)
            FipRadio.FIPELECTRO.id -> context.getString(R.string.radio_electro_title)
            FipRadio.FIPPOP.id -> context.getString(R.string.radio_pop_title)
            else -> context.getString(R.string.radio_fip_title)
        }
    }

    /**
     * Returns null when the uuid is null or the provider has no playable item for it, and
     * otherwise returns the item's style resource.
     */
    private fun getStyleForPlayableItem(itemUuid: String?): Int? =
        itemUuid
            ?.let { mediaProvider.getPlayableItem(it) }
            ?.let { playableItem -> playableItem.getPlayerStyleResId() }

    /**
     * Any action other than CUSTOM_ACTION_REMOVE_FAVORITE, including the add constant, takes the
     * add branch.
     */
    override fun onCustomActionClick(action: String, extras: Bundle?) {
        // Remove favorite
        if (action == CUSTOM_ACTION_REMOVE_FAVORITE) {
            // The load is subscribed on the computation scheduler and its result is delivered on
            // the main thread, where the snack message and provider update run.
            getLiveMetaDataUseCase.loadLiveMetaData(stationsDomain.currentStationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { metaData ->
                    compositeDisposable.add(Completable.fromAction {
                        // Builds the Track from live metadata with the flag argument false and
                        // writes it via updateTrack. The write runs on io inside its own
                        // Completable.
                        tracksRepository.updateTrack(
                            Track(
                                metaData.uuid,
                                metaData.title ?: "",
                                metaData.subTitle,
                                null,
                                null,
                                metaData.label,
                                metaData.album,
                                0,
                                metaData.cover,
                                metaData.youtube?.image,
                                metaData.youtube?.id,
                                metaData.youtube?.link,
                                false,
                                0,
                                metaData.youtube,
                                metaData.itunes,
                                metaData.deezer,
                                metaData.spotify,
                                DateUtils.convertCurrentDateToFavoriteCreationDate()
                            )
                        )
                    }.subscribeOn(Schedulers.io()).subscribe())
                    // In the remove branch the provider is told the track is no longer a favorite,
                    // whether or not a title was present.
                    mediaProvider.updateFavorite(false)

                    val msg = FipApplication.instance
                        .getString(R.string.track_removed_from_favorite)
                    onSnackMessageFired(msg)
                    // The label joins subTitle and title with "_-_". Subtitle "A" and title "B"
                    // give "A_-_B", and Kotlin string concatenation turns a null part into the
                    // text "null".
                    val removeFavoritetag = GestureAnalyticsTag.DeleteSongFromFavorite(
                        metaData.subTitle + "_-_" + metaData.title
                    )
                    sendAnalyticsTag(removeFavoritetag)
                }.addDisposable()
        } else {
            getLiveMetaDataUseCase.loadLiveMetaData(stationsDomain.currentStationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { metaData ->
                    compositeDisposable.add(Completable.fromAction {
                        // Mirrors the remove branch, but passes true for the flag argument and
                        // inserts through saveTrack instead of updateTrack.
                        tracksRepository.saveTrack(
                            Track(
                                metaData.uuid,
                                metaData.title ?: "",
                                metaData.subTitle,
                                null,
                                null,
                                metaData.label,
                                metaData.album,
                                0,
                                metaData.cover,
                                metaData.youtube?.image,
                                metaData.youtube?.id,
                                metaData.youtube?.link,
                                true,
                                0,
                                metaData.youtube,
                                metaData.itunes,
                                metaData.deezer,
                                metaData.spotify,
                                DateUtils.convertCurrentDateToFavoriteCreationDate()
                            )
                        )
                    }.subscribeOn(Schedulers.io()).subscribe())
                    // The favorite flag and confirmation message are applied only when a title
                    // exists, while the track is saved and the tag is sent either way.
                    if (metaData.title != null) {
                        mediaProvider.updateFavorite(true)
                        val msg = FipApplication.instance
                            .getString(R.string.track_added_to_favorite)
                        onSnackMessageFired(msg)
                    }
                    val addFavoritetag = GestureAnalyticsTag.AddSongInFavorite(
                        metaData.subTitle + "_-_" + metaData.title
                    )
                    sendAnalyticsTag(addFavoritetag)
                }.addDisposable()
        }
    }

    /**
     * Public entry point that forwards any analytics tag to the injected use case. Both favorite
     * branches also report through it.
     */
    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }
}
