/*
 * Keeps per-item resume positions for on-demand playback, keyed by mediaBrowserId, and picks where
 * an item starts. Saving records a position but stores 0 when it falls inside the configured start
 * or end margin; reading prefers a stored position and otherwise uses the item's own start time.
 * Both are skipped when resume is disabled in the configuration. Every method locks the map, so
 * calls from different threads see consistent entries.
 */
package com.talviren.player.playback;

import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.configuration.PlaybackConfiguration;
import com.talviren.player.playback.model.QueueItem;

import java.util.HashMap;
import java.util.Map;

class AodPositionManager {
    private static final String TAG = LogHelper.makeLogTag(AodPositionManager.class);

    private final Logger logger;
    private final PlaybackConfiguration configuration;
    /**
     * Values are milliseconds; 0 means start from the beginning.
     */
    private final Map<String, Long> aodLastKnownPositionInMillis = new HashMap<>();

    AodPositionManager(PlaybackConfiguration configuration, Logger logger) {
        this.configuration = configuration;
        this.logger = logger;
    }

    long getAodStartTimeInMillis(QueueItem queueItem) {
        synchronized (aodLastKnownPositionInMillis) {
            logger.d(TAG, "getAodStartTimeInMillis: " + queueItem.mediaBrowserId);
            // Return the seek time in milliseconds if needed
            if (configuration.aodResumePositionEnable) {
                Long aodPosition = aodLastKnownPositionInMillis.get(queueItem.mediaBrowserId);
                if (aodPosition != null) {
                    return aodPosition;
                }
            }
            // Seconds are turned into milliseconds, e.g. 90 gives 90000; zero or negative values
            // give 0.
            if (queueItem.startTimeSec > 0) {
                return queueItem.startTimeSec * 1000L;
            }

            return 0L;
        }
    }

    void saveAodKnownPositionInMillis(String aodMediaId, long position, long duration) {
        synchronized (aodLastKnownPositionInMillis) {
            logger.d(TAG, "saveAodKnownPositionInMillis: " + position + "/" + duration + " ms - mediaBrowserId: " + aodMediaId);
            // When disabled nothing is stored, and entries already saved stay in place.
            if (!configuration.aodResumePositionEnable) {
                logger.d(TAG, "saveAodKnownPositionInMillis cancel because aodResumePositionConfig is not enable.");
                return;
            }
            // With a 5000 ms start margin, a 10000 ms end margin and a 600000 ms duration: 3000
            // stores 0, 595000 leaves 5000 < 10000 so stores 0, and 300000 is kept.
            if (position < configuration.aodResumePositionStartMarginInMillis || (duration - position) < configuration.aodResumePositionEndMarginInMillis) {
                logger.d(TAG, "saveAodKnownPositionInMillis finaly saved at 0L because position is out of margins.");
                // Stores 0 rather than removing the key, so a later read returns 0 and ignores
                // startTimeSec.
                aodLastKnownPositionInMillis.put(aodMediaId, 0L);
                return;
            }

            aodLastKnownPositionInMillis.put(aodMediaId, position);
        }
    }

    void clearAodKnownPositions() {
        synchronized (aodLastKnownPositionInMillis) {
            logger.d(TAG, "clearAodKnownPositions");
            aodLastKnownPositionInMillis.clear();
        }
    }
}
