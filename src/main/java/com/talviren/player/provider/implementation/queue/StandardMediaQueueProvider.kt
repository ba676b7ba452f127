package com.talviren.player.provider.implementation.queue

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat

import com.talviren.player.R
import com.talviren.player.playback.model.Queue
import com.talviren.player.provider.implementation.queue.implementation.DefaultQueuePlugin
import com.talviren.player.provider.queue.MediaQueueProvider

/**
 * Standard implementation for [MediaQueueProvider].
 * You can register multiple plugins to change the queue strategy.
 *
 * There is always a default plugin that handles most cases.
 */
internal class StandardMediaQueueProvider(private val resources: Resources) : MediaQueueProvider {
    /**
     * List of queue plugins.
     * Those are executed in the inverse order they have been added to the list. The last plugin has the highest priority.
     */
    private val plugins: MutableList<QueuePlugin> = mutableListOf(DefaultQueuePlugin(resources))

    /**
     * Plugins are asked in list order and the first non-null queue wins. DefaultQueuePlugin always
     * returns a queue, so it works as the catch-all.
     */
    override fun getQueue(parentMediaBrowserId: String, items: List<MediaBrowserCompat.MediaItem>): Queue {
        plugins.forEach { plugin ->
            plugin.getQueue(parentMediaBrowserId, items)?.run { return this }
        }

        return Queue(
            title = resources.getString(R.string.queue_empty_title),
            items = emptyList(),
            handlesCommands = false
        )
    }

    /**
     * Inserting at index 0 keeps the default plugin last, so the newest plugin is asked first.
     */
    fun addPlugin(plugin: QueuePlugin) {
        // Add the plugin as first to the list
        plugins.add(0, plugin)
    }
}
