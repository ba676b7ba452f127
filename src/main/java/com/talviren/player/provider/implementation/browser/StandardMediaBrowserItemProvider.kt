/*
 * Answers media browser child requests by loading all items and recent uuids once and passing them
 * to each registered plugin in turn, then joining their results in plugin order. Each plugin
 * decides whether the parent id concerns it, so the root id gathers one folder from each plugin.
 */
package com.talviren.player.provider.implementation.browser

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import com.talviren.player.provider.browser.MediaBrowserItemProvider
import com.talviren.player.provider.implementation.browser.implementation.FlatBrowserItemPlugin
import com.talviren.player.provider.implementation.browser.implementation.SearchBrowserItemPlugin
import com.talviren.player.provider.implementation.browser.implementation.TreeBrowserItemPlugin
import com.talviren.player.provider.implementation.repository.ItemsRepository
import com.talviren.player.provider.implementation.repository.RecentsRepository
import com.talviren.player.provider.search.PlaySearchParams

class StandardMediaBrowserItemProvider(
        resources: Resources,
        private val itemsRepository: ItemsRepository,
        private val recentsRepository: RecentsRepository? = null,
) : MediaBrowserItemProvider {

    /**
     * Order here fixes the order of folders at the root and of results in the joined list.
     */
    private val plugins = mutableListOf<BrowserItemPlugin>(
        FlatBrowserItemPlugin(resources),
        TreeBrowserItemPlugin(resources),
        SearchBrowserItemPlugin(resources),
    )

    override fun getChildrenMediaItems(
            parentMediaBrowserId: String?,
            playableOnly: Boolean,
            searchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem> {
        // Null, empty and the empty-player id return nothing without reading the repositories.
        if (parentMediaBrowserId.isNullOrEmpty() || parentMediaBrowserId == "rfplayer://player.empty.rf/") {
            return emptyList()
        }

        val allItems = itemsRepository.getAll()
        val recentItemUuids = recentsRepository?.getRecentItemUuids() ?: emptyList()
        return mutableListOf<MediaBrowserCompat.MediaItem>().apply {
            // Iterates over a copy, so a plugin added during the loop doesn't change this pass.
            plugins.toList().forEach {
                addAll(
                    it.getChildrenMediaItems(
                        allItems,
                        recentItemUuids,
                        parentMediaBrowserId,
                        playableOnly,
                        searchParams
                    )
                )
            }
        }
    }

    /**
     * Added plugins go after the three built-in ones, so their items come last.
     */
    fun addPlugin(plugin: BrowserItemPlugin) {
        plugins.add(plugin)
    }
}
