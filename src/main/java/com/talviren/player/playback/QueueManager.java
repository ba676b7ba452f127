package com.talviren.player.playback;

import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.model.Queue;
import com.talviren.player.playback.model.QueueItem;
import com.talviren.player.playback.model.QueueItemWithPosition;
import com.talviren.player.utils.QueueHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the playing queue and the current position in it. Every public method takes both the
 * instance monitor and lockQueue, so readers always see the list and the index change together.
 */
class QueueManager {
    private static final String TAG = LogHelper.makeLogTag(QueueManager.class);

    private final Callback callback;
    private final Object lockQueue = new Object();
    private final Logger logger;

    private List<QueueItem> playingQueue = new ArrayList<>();
    private int currentIndex = 0;

    /**
     * Classes implementing this interface can be registered to listen to some events in the QueueManager instance.
     */
    public interface Callback {
        /**
         * Called when queue is updated with a new Queue.
         *
         * @param queue The new queue that is being used.
         */
        void onQueueUpdated(Queue queue);
    }

    QueueManager(Logger logger, Callback callback) {
        this.logger = logger;
        this.callback = callback;
    }

    synchronized void setCurrentQueue(Queue queue) {
        setCurrentQueue(queue, null);
    }

    synchronized void setCurrentQueue(Queue queue, String initialMediaId) {
        synchronized (lockQueue) {
            // The field keeps the same list instance as queue.items.
            playingQueue = queue.items;
            // Listeners are notified before the index is moved to initialMediaId, so during
            // onQueueUpdated currentIndex still holds the value from the previous queue.
            callback.onQueueUpdated(queue);
            setCurrentItemFromMediaBrowserId(initialMediaId);
        }
    }

    synchronized void setCurrentItemFromQueueId(long queueId) {
        synchronized (lockQueue) {
            setCurrentQueueIndex(QueueHelper.getMusicIndexOnQueue(playingQueue, queueId, 0));
        }
    }

    synchronized void setCurrentItemFromMediaBrowserId(String mediaId) {
        synchronized (lockQueue) {
            setCurrentQueueIndex(QueueHelper.getMusicIndexOnQueue(playingQueue, mediaId, 0));
        }
    }

    /**
     * Skip forward of a "step" number of position in the queue.
     *
     * @param steps amount to skip
     * @return true if the index is in range of valid queue positions and the current index was updated.
     */
    synchronized boolean skipQueuePosition(int steps) {
        synchronized (lockQueue) {
            // Forward skips wrap around the end of the queue. For example, with 5 items, position
            // 3 and steps 4, the sum is 7 and 7 % 5 gives 2. Any negative sum goes to the last
            // item, whatever its size, so position 1 with steps -5 lands on 4.
            int index = currentIndex + steps;
            // limiting index to bounds
            if (playingQueue.isEmpty()) {
                index = 0;
            } else if (index < 0) {
                // skip back before the start: go to the last item
                index = playingQueue.size() - 1;
            } else {
                // skip forward: wrap around the queue length
                index %= playingQueue.size();
            }
            // With a non-empty queue the index is already between 0 and size-1 at this point.
            if (!QueueHelper.isValidIndex(index, playingQueue)) {
                logger.w(TAG, "Cannot increment queue index by ", steps, ". " + "Current=", currentIndex, " queue length=", playingQueue.size());
                return false;
            }
            currentIndex = index;
            return true;
        }
    }

    synchronized QueueItem getCurrentQueueItem() {
        synchronized (lockQueue) {
            if (!QueueHelper.isValidIndex(currentIndex, playingQueue)) {
                return null;
            }
            return playingQueue.get(currentIndex);
        }
    }

    /**
     * Get current queue item and position.
     *
     * @return {@link QueueItemWithPosition} whom combine the current {@link QueueItem} item and
     * position in the current playing queue.
     */
    synchronized QueueItemWithPosition getCurrentQueueItemWithPosition() {
        synchronized (lockQueue) {
            if (!QueueHelper.isValidIndex(currentIndex, playingQueue)) {
                return null;
            }
            QueueItem currentItem = playingQueue.get(currentIndex);
            if (null == currentItem) {
                return null;
            }
            // A single-item queue reports the item as both first and last.
            return new QueueItemWithPosition(currentItem, currentIndex, currentIndex == 0, currentIndex == playingQueue.size() - 1);
        }
    }

    /**
     * An index that fails validation leaves currentIndex unchanged and is only logged. Callers
     * already hold lockQueue, and the nested lock is reentrant.
     */
    private void setCurrentQueueIndex(int index) {
        logger.d(TAG, "setCurrentQueueIndex: " + index);
        synchronized (lockQueue) {
            if (QueueHelper.isValidIndex(index, playingQueue)) {
                currentIndex = index;
            } else {
                logger.w(TAG, "Impossible to setCurrentQueueIndex: " + index + " (playingQueue.size=" + playingQueue.size() + ")");
            }
        }
    }
}
