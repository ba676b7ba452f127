/*
 * Serves the search folder: picks a text from the search params by focus, keeps the playable items
 * whose text matches it, and maps them to playable browser items. With no query, or when nothing
 * matches, all items are offered, so the folder is empty only when there are no items or every
 * item fails mapping.
 */
package com.talviren.player.provider.implementation.browser.implementation

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import com.talviren.player.R
import com.talviren.player.provider.implementation.model.BrowserItemMapper
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.search.PlaySearchParams

internal class SearchBrowserItemPlugin(resources: Resources) : AbstractBrowserItemPlugin(
    resources = resources,
    rootPath = "rfplayer://player.search.rf/",
    titleResId = R.string.browse_search_root_title,
    subtitleResId = R.string.browse_search_root_subtitle,
    iconResId = R.drawable.ic_browse_folder
) {
    override fun getMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem> = searchPlayableItems(items, playSearchParams)
        .mapNotNull {
            try {
                BrowserItemMapper.getPlayableFrom(
                    rootPath,
                    it
                )
            } catch (e: IllegalArgumentException) {
                null
            }
        }

    private fun searchPlayableItems(items: List<ProviderItem>, playSearchParams: PlaySearchParams?): List<PlayableItem> {
        if (items.isEmpty()) {
            return emptyList()
        }

        val playableItems = items.map { it.playableItem }
        val query = playSearchParams?.toQuery()
        return if (query.isNullOrEmpty()) {
            playableItems
        } else {
            playableItems
                .filter { it.match(query) }
                .let {
                    // A query matching nothing returns every item rather than an empty list.
                    if (it.isEmpty()) {
                        playableItems
                    } else {
                        it
                    }
                }
        }
    }

    /**
     * The first true flag wins, in this order; e.g. an unstructured search uses the raw query even
     * if another focus is set.
     */
    private fun PlaySearchParams.toQuery() = when {
        isUnstructured -> query
        isRadioFocus -> radioChannel
        isAlbumFocus -> album
        isArtistFocus -> artist
        isGenreFocus -> genre
        isSongFocus -> song
        else -> null
    }

    /**
     * Case-insensitive substring test over title, subtitle and description joined with no
     * separator, so a query can span two fields.
     */
    private fun PlayableItem.match(searchedText: String) = title
        .plus(subtitle)
        .plus(description)
        .contains(searchedText, true)
}
