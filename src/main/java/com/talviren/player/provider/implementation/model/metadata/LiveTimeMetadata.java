/*
 * Reads a live event's time range and server-to-device time difference, all in seconds, from a
 * MediaMetadataCompat into an immutable value. The constructor is private, so instances come only
 * from Mapper.from, which never returns null.
 */
package com.talviren.player.provider.implementation.model.metadata;

import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.player.provider.implementation.model.DefaultData;

/**
 * Metadata Live Event associated to Item time range
 */
public class LiveTimeMetadata {

    // (Seconds) Epoch UTC time corresponding to the start of the streaming
    public static final String METADATA_KEY_LIVE_START_TIME_IN_SEC = "com.talviren.player.data.live.START_TIME_IN_SEC";

    // (Seconds) Epoch UTC time corresponding to the end of the streaming
    public static final String METADATA_KEY_LIVE_END_TIME_IN_SEC = "com.talviren.player.data.live.END_TIME_IN_SEC";

    // Difference between server and device time
    public static final String METADATA_KEY_LIVE_DELTA_TIME_IN_SEC = "com.talviren.player.data.live.DELTA_TIME_IN_SEC";


    /**
     * Read from the metadata description, or "__" when the start or end time is absent.
     */
    public final String mediaId;

    public final long startTimeInSec;
    public final long endTimeInSec;
    public final long deltaTimeInSec;


    private LiveTimeMetadata(String mediaId, long startTimeInSec, long endTimeInSec, long deltaTimeInSec) {
        this.mediaId = mediaId;
        this.startTimeInSec = startTimeInSec;
        this.endTimeInSec = endTimeInSec;
        this.deltaTimeInSec = deltaTimeInSec;
    }

    public abstract static class Mapper {

        @NonNull
        public static LiveTimeMetadata from(@Nullable MediaMetadataCompat mediaMetadata) {
            // Both the start and end keys must be present, but the delta key is not checked; if it
            // is absent, getLong reads it as 0. The description must be non-null because the
            // mediaId is read from it.
            if (mediaMetadata == null
                    || mediaMetadata.getDescription() == null
                    || !mediaMetadata.containsKey(METADATA_KEY_LIVE_START_TIME_IN_SEC)
                    || !mediaMetadata.containsKey(METADATA_KEY_LIVE_END_TIME_IN_SEC)) {
                // Absent or incomplete metadata yields the DefaultData undefined start, end and
                // delta times instead of null.
                return new LiveTimeMetadata("__", DefaultData.UNDEFINED_START_TIME, DefaultData.UNDEFINED_END_TIME, DefaultData.UNDEFINED_DELTA_TIME);
            }
            return new LiveTimeMetadata(
                    mediaMetadata.getDescription().getMediaId(),
                    mediaMetadata.getLong(METADATA_KEY_LIVE_START_TIME_IN_SEC),
                    mediaMetadata.getLong(METADATA_KEY_LIVE_END_TIME_IN_SEC),
                    mediaMetadata.getLong(METADATA_KEY_LIVE_DELTA_TIME_IN_SEC)
            );

        }

    }

}
