/*
 * Turns a dynamic-queue browser id into a playlist id, or null for any other id.
 */
package com.talviren.player.provider.dynamicqueue.utils

import android.net.Uri

internal object PlaylistHelper {
    fun extractPlaylistId(parentMediaBrowserId: String?): Long? {
        if (parentMediaBrowserId?.startsWith("rfplayer://player.dynamic.queue.rf/") != true
        ) {
            return null
        }
        // E.g. ".../42" gives 42; a non-numeric last segment makes toLong throw.
        return Uri.parse(parentMediaBrowserId)?.lastPathSegment?.toLong()
    }
}
