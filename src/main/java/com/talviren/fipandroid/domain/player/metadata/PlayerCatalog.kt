package com.talviren.fipandroid.domain.player.metadata

import android.content.Context
import android.os.Bundle
import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.player.util.CatalogUtils
import com.talviren.fipandroid.domain.player.util.FipBrowserPath
import com.talviren.fipandroid.domain.player.util.RadioNameUtils
import com.talviren.fipandroid.domain.player.util.RadioStreamUtils
import com.talviren.fipandroid.domain.player.util.StationStreamUtils
import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.player.action.plugins.favorite.addActionFavoriteExtra
import com.talviren.player.action.plugins.favorite.isActionFavoriteIsFavorite
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.implementation.model.PlayableLiveData
import com.talviren.player.provider.implementation.model.PlayableSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Builds the player's catalog: one live item per station, under "LIVE/" with media id
 * "__LIVE__<stationId>". The media id also serves as uuid, so an item keeps it across updates.
 */
class PlayerCatalog(private val stationsDomain: StationsDomain) : KoinComponent {

    private val context: Context by inject()
    private val getLocalFipRadioUseCase: GetLocalFipRadioUseCase by inject()

    /**
     * Read on the provider's retrieve thread: the stations stored locally, null when none is.
     */
    fun getAllInitialCatalog(): List<PlayableItem>? =
        stationsDomain.getLocalStations().blockingFirst(emptyList())
            .map { getLiveItem(it, getLocalFipRadioUseCase.exec()) }
            .takeIf { it.isNotEmpty() }

    /**
     * The station's live stream of the best quality (RadioStreamUtils' when it names none).
     */
    fun getLiveItem(station: Station, localFipId: Int): PlayableItem {
        val streamUrl = StationStreamUtils.getLiveStreamFromStation(
            station, StationStreamUtils.AudioQuality.HD, localFipId
        )?.url ?: RadioStreamUtils.getRadioStreams(station.stationId)
        val mediaId = CatalogUtils.getFipLiveMediaId(station.stationId)
        return PlayableItem.Builder()
            .setUuid(mediaId)
            .setMediaId(mediaId)
            .setBrowsingPath(FipBrowserPath.livePath)
            .setSource(PlayableSource.Builder().live(streamUrl))
            .setTitle(RadioNameUtils.getRadioName(context, station.stationId))
            .setArtUri(station.coverUrl ?: station.defaultCoverUrl)
            .setLiveData(PlayableLiveData.Builder().setTitle(station.title).build())
            .setExtras(Bundle().addActionFavoriteExtra(isAvailable = true, isFavorite = false))
            .build()
    }

    fun updateLiveItemFavorite(item: PlayableItem, isFavorite: Boolean, stationId: Int): PlayableItem =
        PlayableItem.Builder().copy(item)
            .setExtras(item.extras.addActionFavoriteExtra(isAvailable = true, isFavorite = isFavorite))
            .build()

    /**
     * The song now playing becomes the item's live data (title, artist, cover, times); a new song
     * is not a favourite until the app says so.
     */
    fun updateLiveItem(item: PlayableItem, liveMetaData: LiveMetaData, stationId: Int): PlayableItem {
        val isFavorite = item.liveData?.title == liveMetaData.title && item.extras.isActionFavoriteIsFavorite()
        return PlayableItem.Builder().copy(item)
            .setLiveData(
                PlayableLiveData.Builder()
                    .setTitle(liveMetaData.title ?: item.title)
                    .setSubtitle(liveMetaData.subTitle)
                    .setDescription(liveMetaData.programName)
                    .setArtUri(liveMetaData.cover)
                    .setTrackTitle(liveMetaData.title)
                    .setTrackArtist(liveMetaData.subTitle)
                    .setTrackAlbum(liveMetaData.album)
                    .setTrackArtUri(liveMetaData.cover)
                    .apply { liveMetaData.startTime?.let { setStartTimeInSec(it) } }
                    .apply { liveMetaData.endTime?.let { setEndTimeInSec(it) } }
                    .build()
            )
            .setExtras(
                item.extras.addActionFavoriteExtra(
                    isAvailable = true,
                    isFavorite = isFavorite
                )
            )
            .build()
    }
}
