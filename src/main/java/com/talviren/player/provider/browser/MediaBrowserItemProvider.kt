/*
 * Contract for listing the children under a parent browser id, optionally playable-only and
 * narrowed by search parameters.
 */
package com.talviren.player.provider.browser

import android.support.v4.media.MediaBrowserCompat

import com.talviren.player.provider.search.PlaySearchParams

interface MediaBrowserItemProvider {
    fun getChildrenMediaItems(
        parentMediaBrowserId: String?,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?
    ): List<MediaBrowserCompat.MediaItem>
}
