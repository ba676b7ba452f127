/*
 * Contract for one source of browser items: given all items, recent uuids and the requested parent
 * id, it returns the children it contributes, possibly none.
 */
package com.talviren.player.provider.implementation.browser

import android.support.v4.media.MediaBrowserCompat
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.search.PlaySearchParams

interface BrowserItemPlugin {
    fun getChildrenMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem>
}
