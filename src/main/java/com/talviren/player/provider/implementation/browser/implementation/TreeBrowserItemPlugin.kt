/*
 * Builds the media-browser children for one level of a folder tree whose folders come from the
 * browsing paths stored on provider items. getMediaItems splits the parent id into a root prefix
 * and a tree path. In one pass it turns items at exactly that path into playable entries through
 * BrowserItemMapper, and items deeper down into one folder entry per next-level sub-path. At the
 * tree top a recents folder may be appended, and inside that folder the recent items are appended
 * as playables.
 */
package com.talviren.player.provider.implementation.browser.implementation

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.talviren.player.R
import com.talviren.player.provider.implementation.model.BrowserItemMapper
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.implementation.utils.BrowserPathUtils
import com.talviren.player.provider.search.PlaySearchParams
import com.talviren.player.utils.ResourceHelper

/**
 * Browser item plugin that will generate a tree with items & sub items.
 */
class TreeBrowserItemPlugin(
    private val resources: Resources
) : AbstractBrowserItemPlugin(
    resources,
    rootPath = "rfplayer://player.tree.rf/",
    titleResId = R.string.browse_tree_root_title,
    subtitleResId = R.string.browse_tree_root_subtitle,
    iconResId = R.drawable.ic_browse_folder
) {

    override fun getMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?
    ): List<MediaBrowserCompat.MediaItem> = try {
        // Index 0 is the id prefix for every child and index 1 is the path compared with each
        // item's browsingPath; a missing part throws, and the outer catch then returns an empty
        // list.
        val browsingPaths = BrowserPathUtils.splitBrowsingPath(parentMediaBrowserId)
        val rootPath = browsingPaths?.getOrNull(0) ?: throw IllegalStateException(
            "Cannot get media items list for parentMediaBrowserId=$parentMediaBrowserId, " +
                "because was not able to extract rootPath"
        )
        val browsingPath = browsingPaths.getOrNull(1) ?: throw IllegalStateException(
            "Cannot get media items list for parentMediaBrowserId=$parentMediaBrowserId, " +
                "because was not able to extract browsingPath"
        )

        // Filled while the lazy sequence below is consumed, so de-duplication happens only when
        // result is turned into a list, and the sequence must be consumed just once.
        val browsableSubPaths = mutableListOf<String>()
        val result = items
            .asSequence()
            .map { it.playableItem }
            .mapNotNull {
                val itemBrowsingPath = it.browsingPath
                when {
                    // Equality is tested before startsWith, so an item sitting exactly at this
                    // level becomes a playable entry, not a folder for itself; keepBrowsingPath
                    // puts its path into the media id.
                    itemBrowsingPath == browsingPath -> {
                        try {
                            BrowserItemMapper.getPlayableFrom(
                                rootPath = rootPath,
                                from = it,
                                keepBrowsingPath = true
                            )
                        } catch (exception: IllegalArgumentException) {
                            // items missing required data are skipped
                            null
                        }
                    }
                    // When only playables are requested, deeper items yield no folder entries.
                    playableOnly -> null
                    itemBrowsingPath.startsWith(browsingPath) -> {
                        // Many items under the same next-level folder map to one sub-path, so only
                        // the first of them produces a browsable item.
                        val browsableSubPath = rootPath + BrowserPathUtils.buildNextLevelBrowsingPath(
                            browsingPath,
                            itemBrowsingPath
                        )
                        // skip the browsable sub-paths that were already found
                        if (browsableSubPaths.contains(browsableSubPath)) {
                            null
                        } else {
                            browsableSubPaths += browsableSubPath
                            getBrowsableItem(browsableSubPath)
                        }
                    }
                    else -> null
                }
            }

        when {
            // The recents folder goes after the regular children, only at the top path and only
            // when there is at least one recent uuid.
            browsingPath == PATH_SEPARATOR && recentItemUuids.isNotEmpty() -> {
                addRecentsBrowsableItem(result, rootPath)
            }
            // Inside recents, items whose own path equals the recents path come first, then the
            // recent playables.
            browsingPath == PATH_RECENTS -> {
                addRecentsPlayableItems(result, rootPath, items, recentItemUuids)
            }
            else -> result.toList()
        }
    } catch (exception: IllegalStateException) {
        emptyList()
    }

    /**
     * The full sub-path becomes the media id, so a later call with it as parent id lists that
     * folder's children.
     */
    private fun getBrowsableItem(browsableSubPath: String) = MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder()
            .setMediaId(browsableSubPath)
            .setTitle(getBrowsableTitle(browsableSubPath))
            .setIconUri(ResourceHelper.getResourceUri(resources, R.drawable.ic_browse_folder))
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
    )

    private fun getBrowsableTitle(path: String) = path.split(PATH_SEPARATOR)
        .run {
            var lastIndex = -1
            for (i in this.indices.reversed()) {
                if (this[i].isNotEmpty()) {
                    lastIndex = i
                    break
                }
            }
            this.take(lastIndex + 1)
        }
        .last()

    private fun addRecentsBrowsableItem(
        sequence: Sequence<MediaBrowserCompat.MediaItem>,
        rootPath: String
    ): List<MediaBrowserCompat.MediaItem> = sequence
        .toMutableList()
        .apply {
            add(
                MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setMediaId(rootPath + PATH_RECENTS)
                        .setTitle(resources.getString(R.string.browse_tree_recent_title))
                        .setIconUri(ResourceHelper.getResourceUri(resources, R.drawable.ic_browse_folder))
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
        }

    private fun addRecentsPlayableItems(
        sequence: Sequence<MediaBrowserCompat.MediaItem>,
        rootPath: String,
        items: List<ProviderItem>,
        recentItemUuids: List<String>
    ): List<MediaBrowserCompat.MediaItem> = sequence
        .toMutableList()
        .apply {
            // Order follows recentItemUuids; a uuid with no matching item is dropped, and when
            // several items match only the first is used. Ids are built under the recents path
            // without keepBrowsingPath.
            recentItemUuids.mapNotNull { itemUuid ->
                val item = items.firstOrNull { it.playableItem.uuid == itemUuid }
                item?.let {
                    try {
                        BrowserItemMapper.getPlayableFrom(
                            rootPath = rootPath + PATH_RECENTS,
                            from = item.playableItem
                        )
                    } catch (exception: IllegalArgumentException) {
                        // items missing required data are skipped
                        null
                    }
                }
            }.forEach {
                this.add(it)
            }
        }

    companion object {
        private val LOG_TAG = TreeBrowserItemPlugin::class.java.simpleName
        private const val PATH_SEPARATOR = "/"
        private const val PATH_RECENTS = "/recents/"
    }
}
