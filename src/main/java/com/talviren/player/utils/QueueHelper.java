/*
 * Finds and fetches items in a List<QueueItem>, either by the media id in each item's description
 * or by queue id. The lookups scan from the head and return the first match, so with duplicate ids
 * the earliest index wins. A null or empty queue yields -1 even when a different default is
 * supplied.
 */
package com.talviren.player.utils;

import com.talviren.player.playback.model.QueueItem;

import java.util.List;

public abstract class QueueHelper {

    /**
     * Check if an index is valid
     *
     * @param index The music queue index
     * @param queue The music queue
     * @return return true if the music index is valid, false else
     */
    public static boolean isValidIndex(int index, List<QueueItem> queue) {
        // The null check comes first, so a null queue returns false without calling size().
        return queue != null && index >= 0 && index < queue.size();
    }

    public static int getMusicIndexOnQueue(List<QueueItem> queue, String mediaId) {
        return getMusicIndexOnQueue(queue, mediaId, -1);
    }

    public static int getMusicIndexOnQueue(List<QueueItem> queue, String mediaId, int defaultIndex) {
        if (queue != null && !queue.isEmpty()) {
            // An empty media id skips the scan and returns the caller's default rather than -1.
            if (TextUtils.isEmpty(mediaId)) {
                return defaultIndex;
            }

            int index = 0;
            for (QueueItem item : queue) {
                if (mediaId.equals(item.item.getDescription().getMediaId())) {
                    return index;
                }
                index++;
            }
            return defaultIndex;
        }
        return -1;
    }

    public static int getMusicIndexOnQueue(List<QueueItem> queue, long queueId) {
        return getMusicIndexOnQueue(queue, queueId, -1);
    }

    public static int getMusicIndexOnQueue(List<QueueItem> queue, long queueId, int defaultIndex) {
        if (queue != null && !queue.isEmpty()) {
            int index = 0;
            for (QueueItem item : queue) {
                if (queueId == item.item.getQueueId()) {
                    return index;
                }
                index++;
            }
            return defaultIndex;
        }
        return -1;
    }

    public static QueueItem getQueueItemAtIndex(List<QueueItem> queue, int index) {
        // Returns null instead of throwing for a null queue or an out-of-range index.
        return isValidIndex(index, queue) ? queue.get(index) : null;
    }

}
