/*
 * Extends the persistent provider with dynamic queues: each added batch becomes a new playlist
 * whose item uuids are recorded with their position, and the items themselves go to the media
 * repository. All repository work is queued through doOnOperationThread. After every change the
 * ordered browser plugin and then the provider are invalidated so the catalog is rebuilt.
 * Construction purges every playlist except the last one, and removing a queue item deletes both
 * its ordering entry and its stored item.
 */
package com.talviren.player.provider.dynamicqueue

import android.content.Context
import android.support.v4.media.MediaDescriptionCompat

import com.talviren.player.provider.MediaProvider
import com.talviren.player.provider.dynamicqueue.browser.OrderedBrowserItemPlugin
import com.talviren.player.provider.dynamicqueue.queue.DynamicQueuePlugin
import com.talviren.player.provider.dynamicqueue.repository.OrderedItemUuidRepository
import com.talviren.player.provider.dynamicqueue.repository.PlaylistRepository
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.persistent.PersistentMediaProvider
import com.talviren.player.provider.utils.MediaDescriptionHelper

/**
 * A [com.talviren.player.provider.MediaProvider] managing playlists of dynamic queue items.
 *
 * An item from a dynamic queue is addressed by the browser_id 'rfplayer://player.dynamic.queue.rf/playlistId/mediaId'.
 */
open class DynamicQueueMediaProvider @JvmOverloads constructor(
    context: Context,
    orderedItemUuidRepository: OrderedItemUuidRepository? = null,
    playlistRepository: PlaylistRepository? = null,
) : PersistentMediaProvider(context) {

    /**
     * Injected repositories are used when given, otherwise built from the context; the cleanup,
     * the mutations and the browser plugin all share these same instances.
     */
    private val orderedItemUuidRepository: OrderedItemUuidRepository =
        orderedItemUuidRepository ?: OrderedItemUuidRepository(context)

    private val playlistRepository: PlaylistRepository =
        playlistRepository ?: PlaylistRepository(context)

    /**
     * Gets the same repository instances as the provider, so after invalidate() it reflects the
     * writes made here.
     */
    private val browserItemPlugin = OrderedBrowserItemPlugin(
        context.resources,
        this.orderedItemUuidRepository,
        this.playlistRepository,
    )

    init {
        addPlugin(DynamicQueuePlugin(context.resources))
        addPlugin(browserItemPlugin)

        doOnOperationThread {
            // Deletes every playlist but the last one, together with its items.
            this.playlistRepository.run {
                val currentPlaylistId = getLastPlaylistId()
                getAll()
                    .filter { it.id != currentPlaylistId }
                    .forEach { playlistEntity ->
                        this@DynamicQueueMediaProvider.orderedItemUuidRepository.getOrderedUuids(playlistEntity.id)
                            .run(mediaRepository::deleteByUuids)
                        // Media rows are deleted first, using the uuids looked up from the
                        // ordering. Once the ordering rows for the playlist are gone, those uuids
                        // can no longer be found.
                        this@DynamicQueueMediaProvider.orderedItemUuidRepository.deleteByPlaylistId(playlistEntity.id)
                        deleteById(playlistEntity.id)
                    }
            }
            // Both caches are refreshed only after all deletions. The plugin goes first, the same
            // order every mutation here uses.
            browserItemPlugin.invalidate()
            invalidate()
        }
    }

    override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
        doOnOperationThread {
            val playableItemUuid = MediaDescriptionHelper.extractItemUuid(description)
            // The uuid is removed from the ordering as well as from the media store, so no
            // playlist lists it any longer.
            orderedItemUuidRepository.deleteByUuid(playableItemUuid)
            mediaRepository.deleteByUuid(playableItemUuid)
            browserItemPlugin.invalidate()
            invalidate()
        }
    }

    /**
     * Adds playable items in a new playlist and gives its browser id to the callback.
     */
    fun addItemsInDynamicQueue(items: List<PlayableItem>, callback: (Boolean, String) -> Unit) {
        doOnOperationThread {
            val playlistId = playlistRepository.add()
            // The index becomes the item's position, so the playlist keeps the input order. An
            // empty list still creates an empty playlist.
            items.forEachIndexed { index, playableItem ->
                orderedItemUuidRepository.add(playableItem.uuid, playlistId, index)
            }
            mediaRepository.insertOrReplaceAll(items)
            browserItemPlugin.invalidate()

            // The callback runs only once the rebuilt catalog reports back, and it runs even when
            // success is false. The id ends with a slash and names no media item.
            invalidate(object : MediaProvider.Callback() {
                override fun onMusicCatalogReady(success: Boolean) {
                    // The callback is called with the catalog result and the playlist's browser id.
                    callback(
                        success,
                        "rfplayer://player.dynamic.queue.rf/$playlistId/",
                    )
                }
            })
        }
    }

    fun getLastDynamicQueueItemMediaId(callback: (String?) -> Unit) {
        // Only the first recent item is checked. The result is null when there are no recent items
        // or when that item's uuid is in no playlist's ordering, for example after it was purged
        // at startup.
        getRecentItems { recentPlayableItems ->

            doOnOperationThreadWithResult({
                recentPlayableItems.takeIf { it.isNotEmpty() }?.let {
                    recentPlayableItems[0].let { recentItem ->
                        val playlistId = orderedItemUuidRepository.findPlaylistIdByItemUuid(recentItem.uuid)
                        playlistId?.let {
                            "rfplayer://player.dynamic.queue.rf/$playlistId/${recentItem.mediaId}"
                        }
                    }
                }
            }) {
                // The looked-up id, or null, is passed on unchanged.
                callback(it)
            }
        }
    }
}
