package com.talviren.player.provider.implementation.queue

import android.support.v4.media.MediaBrowserCompat

import com.talviren.player.playback.model.Queue

/**
 * Represents a queue source plugin
 */
interface QueuePlugin {

    /**
     * Gets the current queue for the given [parentMediaBrowserId]
     *
     * @param parentMediaBrowserId Current browser ID
     * @param items Provider items
     *
     * @return a new Queue instance if this plugin can handle the current scenario, null otherwise
     */
    fun getQueue(parentMediaBrowserId: String, items: List<MediaBrowserCompat.MediaItem>): Queue?
}
