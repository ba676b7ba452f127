/*
 * Keeps the player's playable items in a repository built on first use and refreshes clients
 * through invalidate after every change. Live items are looked up by "__LIVE__" followed by a
 * station id, so station 7 maps to "__LIVE__7". Favorite and live-metadata changes all follow the
 * same path: read the current live item, ask the catalog for a rebuilt copy, store it, then
 * invalidate.
 */
package com.talviren.fipandroid.domain.player

import android.content.Context

import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.player.metadata.MediaRepository
import com.talviren.fipandroid.domain.player.metadata.PlayerCatalog
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.player.action.plugins.favorite.FavoriteCustomActionPlugin
import com.talviren.player.action.plugins.favorite.addActionFavoriteExtra
import com.talviren.player.provider.MediaProvider
import com.talviren.player.provider.implementation.StandardMediaProvider
import com.talviren.player.provider.implementation.model.PlayableItem

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FipMediaProvider constructor(
    context: Context,
    private val playerCatalog: PlayerCatalog?
) : StandardMediaProvider(context.resources), KoinComponent {

    /**
     * Built lazily on first access and seeded with the catalog's initial items; when playerCatalog
     * is null it starts empty.
     */
    private val mediaRepository by lazy {
        MediaRepository().apply {
            playerCatalog?.getAllInitialCatalog()?.let { add(it) }
        }
    }

    private val stationsDomain: StationsDomain by inject()

    init {
        // The favorite action copies the clicked item with the favorite extra set to the new
        // status, replaces it in the repository, then invalidates so the change is shown.
        addPlugin(
            FavoriteCustomActionPlugin(
                resources = context.resources,
                onClick = { mediaItem, newFavoriteStatus ->
                    mediaRepository.update(
                        PlayableItem.Builder().copy(mediaItem)
                            .setExtras(
                                mediaItem.extras.addActionFavoriteExtra(
                                    isAvailable = true,
                                    isFavorite = newFavoriteStatus
                                )
                            )
                            .build()
                    )
                    invalidate()
                }
            )
        )
    }

    override fun onLoadItems(): List<PlayableItem> = mediaRepository.all

    /**
     * Does nothing when the current station has no live item stored; otherwise the catalog
     * rebuilds that item with the given favorite flag.
     */
    fun updateFavorite(isFavorite: Boolean) {
        val currentItem = getItem("__LIVE__" + stationsDomain.currentStationId)
        if (currentItem != null) {
            val newLiveMetadata = listOf(
                playerCatalog?.updateLiveItemFavorite(
                    currentItem,
                    isFavorite,
                    stationsDomain.currentStationId
                )
            ) as List<PlayableItem>
            addOrUpdateItems(newLiveMetadata)
        }
    }

    fun updateStickyPlayerFavoriteIcon(track: Track) {
        val currentItem = getItem("__LIVE__" + stationsDomain.currentStationId)
        // Acts only when the track's title matches the live item's title, and passes the inverse
        // of the track's favorite flag, so a favorite track becomes not favorite.
        if (currentItem != null && track.title == currentItem.liveData?.title) {
            val newLiveMetadata = listOf(
                playerCatalog?.updateLiveItemFavorite(
                    currentItem,
                    !track.isFavorite,
                    stationsDomain.currentStationId
                )
            ) as List<PlayableItem>
            addOrUpdateItems(newLiveMetadata)
        }
    }

    private fun getItem(idItem: String): PlayableItem? = mediaRepository.get(idItem)

    /**
     * Replaces the stored item and invalidates with the caller's callback.
     */
    fun update(updatedTrack: PlayableItem, callback: MediaProvider.Callback?) {
        mediaRepository.update(updatedTrack)
        invalidate(callback)
    }

    /**
     * Each item is added or updated in list order, followed by a single invalidate for the whole
     * batch.
     */
    fun addOrUpdateItems(newItems: List<PlayableItem>, callback: MediaProvider.Callback? = null) {
        newItems.forEach {
            mediaRepository.addOrUpdate(it)
        }
        invalidate(callback)
    }

    /**
     * Ignored if no live item exists for stationId; otherwise the catalog merges liveMetadata into
     * that item before it is stored.
     */
    fun updateLiveItem(liveMetadata: LiveMetaData, stationId: Int) {
        val currentItem = getItem("__LIVE__" + stationId)
        if (currentItem != null) {
            addOrUpdateItems(
                listOf(
                    playerCatalog?.updateLiveItem(currentItem, liveMetadata, stationId)
                ) as List<PlayableItem>
            )
        }
    }
}
