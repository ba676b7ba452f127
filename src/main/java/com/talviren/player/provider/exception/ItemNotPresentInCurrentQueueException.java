/*
 * Checked exception for an item that is not in the current queue; it can carry an optional Queue,
 * which stays null when built with the message-only constructor.
 */
package com.talviren.player.provider.exception;

import com.talviren.player.playback.model.Queue;

public class ItemNotPresentInCurrentQueueException extends Exception {
    public final Queue recoveryQueue;

    public ItemNotPresentInCurrentQueueException(String message) {
        this(message, null);
    }

    public ItemNotPresentInCurrentQueueException(String message, Queue recoveryQueue) {
        super(message);
        this.recoveryQueue = recoveryQueue;
    }

}
