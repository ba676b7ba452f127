/*
 * Turns every provider item into a queue whatever the parent browser ID, so this plugin never
 * returns null and can serve as a last resort. The title uses overrideTitle when set, otherwise a
 * resource string filled with the item count.
 */
package com.talviren.player.provider.implementation.queue.implementation

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat

import com.talviren.player.R
import com.talviren.player.playback.model.Queue
import com.talviren.player.playback.model.QueueItem
import com.talviren.player.provider.implementation.queue.QueuePlugin

/**
 * Default implementation for [QueuePlugin].
 */
open class DefaultQueuePlugin(
    private val resources: Resources,
    private val overrideTitle: CharSequence? = null
) : QueuePlugin {
    override fun getQueue(parentMediaBrowserId: String, items: List<MediaBrowserCompat.MediaItem>) =
        Queue(
            title = getTitle(items.size),
            items = mapItems(items),
            handlesCommands = handlesCommands(parentMediaBrowserId)
        )

    private fun getTitle(itemCount: Int) =
        overrideTitle ?: resources.getString(R.string.queue_default_title, itemCount.toString())

    /**
     * IDs are position plus one, so three items get IDs 1, 2 and 3, in list order.
     */
    private fun mapItems(items: Iterable<MediaBrowserCompat.MediaItem>) =
        items.mapIndexed { index, item ->
            QueueItem(
                MediaSessionCompat.QueueItem(item.description, index.toLong() + 1L)
            )
        }

    /**
     * Subclasses may override this to return true for chosen browser IDs.
     */
    open fun handlesCommands(parentMediaBrowserId: String) = false
}
