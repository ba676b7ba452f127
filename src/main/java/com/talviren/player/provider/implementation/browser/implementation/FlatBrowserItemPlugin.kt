/*
 * Lists every item as playable under the flat folder, without grouping or filtering.
 */
package com.talviren.player.provider.implementation.browser.implementation

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import com.talviren.player.R
import com.talviren.player.provider.implementation.model.BrowserItemMapper
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.search.PlaySearchParams

internal class FlatBrowserItemPlugin(resources: Resources) : AbstractBrowserItemPlugin(
    resources = resources,
    rootPath = "rfplayer://player.flat.rf/",
    titleResId = R.string.browse_flat_root_title,
    subtitleResId = R.string.browse_flat_root_subtitle,
    iconResId = R.drawable.ic_browse_folder
) {
    /**
     * Recent uuids, playableOnly and search params are not used here; output follows the
     * repository's item order.
     */
    override fun getMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem> = items.mapNotNull {
        try {
            BrowserItemMapper.getPlayableFrom(
                rootPath,
                it.playableItem
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
