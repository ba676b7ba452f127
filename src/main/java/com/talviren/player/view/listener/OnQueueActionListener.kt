package com.talviren.player.view.listener

/**
 * Listener for Queue actions. These methods are called on Main Thread.
 */
interface OnQueueActionListener {
    /**
     * Triggered when a click is made on the background to hide the view.
     */
    fun onHideQueueClick()

    /**
     * Triggered when an item of the queue is clicked from the UI view.
     * @param mediaId The media ID of the queue item.
     */
    fun onQueueItemClick(mediaId: String)

    /**
     * Triggered when an item of the queue is deleted from the UI view.
     * @param mediaId The media ID of the queue item.
     */
    fun onQueueItemDelete(mediaId: String)
}
