package com.talviren.player.provider.queue

import android.support.v4.media.MediaBrowserCompat
import com.talviren.player.playback.model.Queue

/**
 * Provides the [Queue] built from the media items of a parent media browser id.
 */
interface MediaQueueProvider {

    /**
     * Receives the items listed under parentMediaBrowserId and returns their Queue.
     */
    fun getQueue(
        parentMediaBrowserId: String,
        items: List<MediaBrowserCompat.MediaItem>
    ): Queue
}
