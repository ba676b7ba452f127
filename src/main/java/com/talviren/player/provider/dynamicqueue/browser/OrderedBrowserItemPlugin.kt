package com.talviren.player.provider.dynamicqueue.browser

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.talviren.player.provider.R
import com.talviren.player.provider.dynamicqueue.repository.OrderedItemUuidRepository
import com.talviren.player.provider.dynamicqueue.repository.PlaylistRepository
import com.talviren.player.provider.dynamicqueue.utils.PlaylistHelper
import com.talviren.player.provider.implementation.browser.implementation.AbstractBrowserItemPlugin
import com.talviren.player.provider.implementation.model.BrowserItemMapper
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.search.PlaySearchParams
import com.talviren.player.utils.ResourceHelper

/**
 * An [AbstractBrowserItemPlugin] which exposes the persisted playlists, according
 * to the ordering stored by [OrderedItemUuidRepository] and [PlaylistRepository].
 *
 * The items are exposed following a tree structure:
 * - The root path holds one browsable folder per playlist
 * - Each playlist folder holds its playable items, in their stored order
 */
internal class OrderedBrowserItemPlugin(
    private val resources: Resources,
    private val orderedItemUuidRepository: OrderedItemUuidRepository,
    private val playlistRepository: PlaylistRepository,
) : AbstractBrowserItemPlugin(
    resources,
    "rfplayer://player.dynamic.queue.rf/",
    R.string.browse_dynamic_queue_title,
    R.string.browse_dynamic_queue_subtitle,
    iconResId = R.drawable.ic_browse_folder,
) {

    companion object {
        private val LOG_TAG = OrderedBrowserItemPlugin::class.java.simpleName

        private const val PLAYLIST_PATH_PREFIX = "playlist-"
    }

    /**
     * This memory lock is used to avoid concurrent writing/reading operations on the easy
     * access map of [mapPlaylistIdsToPlayableItemUuids].
     */
    private val memoryLock = Any()

    /**
     * An easy access ordered list of [PlayableItem.uuid] for each playlist, keyed by playlist id.
     */
    private val mapPlaylistIdsToPlayableItemUuids: MutableMap<Long, List<String>> =
        mutableMapOf()

    override fun getMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): MutableList<MediaBrowserCompat.MediaItem> {
        // Reads run under the same lock as invalidate(), so a listing never sees the map between
        // its clear and its refill.
        synchronized(memoryLock) {
            // Root items
            return when (parentMediaBrowserId) {
                // An exact root match lists the playlist folders. A deeper id under the root lists
                // one playlist's items, and an id outside the root throws.
                rootPath -> getRootItems()
                // Sub items
                else -> {
                    when {
                        parentMediaBrowserId.startsWith(rootPath) ->
                            getRootItems(parentMediaBrowserId, items)
                        else ->
                            throw IllegalStateException("No sub path available for OrderedBrowserItemPlugin")
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole cache from the repositories. Until this is first called the map is empty,
     * so the root lists no folders. Clearing first drops playlists that no longer exist.
     */
    internal fun invalidate() {
        synchronized(memoryLock) {
            // Refresh content
            mapPlaylistIdsToPlayableItemUuids.clear()
            playlistRepository.getAll()
                .forEach {
                    mapPlaylistIdsToPlayableItemUuids[it.id] =
                        orderedItemUuidRepository.getOrderedUuids(it.id)
                }
        }
    }

    private fun getRootItems(): MutableList<MediaBrowserCompat.MediaItem> {
        val results: MutableList<MediaBrowserCompat.MediaItem> = mutableListOf()

        // Loops and adds one browsable item per existing playlist
        val playlistIds = mapPlaylistIdsToPlayableItemUuids.keys
        // mutableMapOf keeps insertion order, so folders appear in the order getAll() returned the
        // playlists. For playlist 3 the title is "playlist-3" and the media id is the root path
        // followed by "3/".
        for (playlistId in playlistIds) {
            results.add(
                buildBrowsableItem(
                    "${PLAYLIST_PATH_PREFIX}${playlistId}",
                    "${rootPath}${playlistId}/",
                )
            )
        }

        return results
    }

    /**
     * Note: the sub path ([parentMediaBrowserId]) is formatted as such: {root path}{playlist-id}/
     */
    private fun getRootItems(
        parentMediaBrowserId: String,
        items: List<ProviderItem>,
    ): MutableList<MediaBrowserCompat.MediaItem> {
        val results: MutableList<MediaBrowserCompat.MediaItem> = mutableListOf()

        // An id that cannot be parsed or is not cached yields an empty list. Items follow the
        // stored uuid order, not the order of items. A uuid with no matching item is skipped.
        PlaylistHelper.extractPlaylistId(parentMediaBrowserId)?.let { playlistId ->
            mapPlaylistIdsToPlayableItemUuids[playlistId]?.forEach { uuid ->
                items.find { it.playableItem.uuid == uuid }?.playableItem
                    ?.let { playableItem ->
                        buildPlayableItem(parentMediaBrowserId, playableItem)?.let {
                            results.add(it)
                        }
                    }
            }
        }

        return results
    }

    /**
     * Returns null instead of throwing, so one unmappable item does not fail the whole listing.
     */
    private fun buildPlayableItem(
        browsablePath: String,
        playableItem: PlayableItem,
    ): MediaBrowserCompat.MediaItem? =
        try {
            BrowserItemMapper.getPlayableFrom(
                rootPath = browsablePath,
                from = playableItem
            )
        } catch (ignored: IllegalArgumentException) {
            // The item is skipped when it cannot be mapped
            null
        }

    private fun buildBrowsableItem(
        title: String,
        browsableSubPath: String,
    ): MediaBrowserCompat.MediaItem =
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(browsableSubPath)
                .setTitle(title)
                .setIconUri(
                    ResourceHelper.getResourceUri(
                        resources,
                        R.drawable.ic_browse_folder,
                    )
                )
                .build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )

}
