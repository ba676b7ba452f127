/*
 * Describes where and how an item's media is played: a playback type constant from Playback, a
 * path, and a duration and start position in seconds. Subclasses add fields for live timeshift,
 * timeshifted on-demand and offline on-demand sources. Most sources are made through the stateless
 * nested Builder, whose factory methods fill -1 for any duration or start time that does not
 * apply. They also check offline and backup locations with URLUtil.isNetworkUrl and convert
 * between online and offline on-demand sources while keeping duration and start time.
 */
package com.talviren.player.provider.implementation.model;

import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import com.talviren.player.playback.Playback;

/**
 * The constructor is package-private, so subclasses can only be declared in this package.
 */
public abstract class PlayableSource {
    public final int type;
    @NonNull public final String path;
    /**
     * The factories pass -1 for this and startTimeSec when no value applies, e.g. both are -1 for
     * a live source.
     */
    public final long durationSec;
    public final long startTimeSec;

    PlayableSource(int type, @NonNull String path, long durationSec, long startTimeSec) {
        this.type = type;
        this.path = path;
        this.durationSec = durationSec;
        this.startTimeSec = startTimeSec;
    }

    /**
     * Holds no fields, so one instance can serve any number of factory calls.
     */
    public static class Builder {

        public PlayableSource live(@NonNull String path) {
            return new LiveMediaSource(path);
        }

        /**
         * Maps startTime to startTimeSec, delta to deltaDelay, rewindDelta to pauseRewindDelta and
         * maxSeekabletime to maxSeekableTimeInMillis.
         */
        public PlayableSource liveTimeshiftable(@NonNull String path,
                                                @NonNull String timeshiftableUrl,
                                                long startTime,
                                                long delta,
                                                long rewindDelta,
                                                long maxSeekabletime) {
            return new LiveTimeshiftableMediaSource(path, timeshiftableUrl, startTime, delta,
                    rewindDelta, maxSeekabletime);
        }

        public PlayableSource aod(@NonNull String path,
                                  long durationSec) {
            // With no start time given, startTimeSec is -1.
            return new AodMediaSource(path, durationSec, -1);
        }

        public PlayableSource aod(@NonNull String path,
                                  long durationSec,
                                  long startTimeSec) {
            return new AodMediaSource(path, durationSec, startTimeSec);
        }

        public PlayableSource aodOffline(@NonNull String offlinePath,
                                         @NonNull String onlineBackUpUrl,
                                         long durationSec) {
            return aodOffline(offlinePath, onlineBackUpUrl, durationSec, -1);
        }

        /**
         * A local file path is accepted as offlinePath and an http or https URL is rejected, while
         * onlineBackUpUrl must be such a URL; either violation throws IllegalArgumentException
         * before any source is created.
         */
        public PlayableSource aodOffline(@NonNull String offlinePath,
                                         @NonNull String onlineBackUpUrl,
                                         long durationSec,
                                         long startTimeSec) {
            if (URLUtil.isNetworkUrl(offlinePath)) {
                throw new IllegalArgumentException("The offlinePath argument can't be a " +
                        "network url!");
            }
            if (!URLUtil.isNetworkUrl(onlineBackUpUrl)) {
                throw new IllegalArgumentException("The onlineBackUpUrl argument must be a " +
                        "network url!");
            }
            return new AodOfflineMediaSource(offlinePath, onlineBackUpUrl, durationSec,
                    startTimeSec);
        }

        public PlayableSource aodTimeshift(@NonNull String path,
                                           long timeshiftStartTimestampSec,
                                           long durationSec) {
            return aodTimeshift(path, timeshiftStartTimestampSec, durationSec, -1);
        }

        public PlayableSource aodTimeshift(@NonNull String path,
                                           long timeshiftStartTimestampSec,
                                           long durationSec,
                                           long startTimeSec) {
            return new AodTimeShiftMediaSource(path, timeshiftStartTimestampSec, durationSec,
                    startTimeSec);
        }

        /**
         * Returns a plain on-demand source whose path is the backup URL, keeping duration and
         * start time; any other subclass throws.
         */
        public PlayableSource aodFromOfflineToOnline(@NonNull PlayableSource source) {
            if (!(source instanceof AodOfflineMediaSource)) {
                throw new IllegalArgumentException("The source argument must be a " +
                        "AodOfflineMediaSource!");
            }
            AodOfflineMediaSource offlineSource = (AodOfflineMediaSource) source;
            return aod(offlineSource.onlineBackUpUrl, source.durationSec, source.startTimeSec);
        }

        /**
         * Timeshifted and offline sources are separate subclasses, not AodMediaSource, so they are
         * rejected. The call goes through aodOffline, so offlineUrl must not be a network URL and
         * the source's path must be one.
         */
        public PlayableSource aodFromOnlineToOffline(@NonNull PlayableSource source,
                                                     String offlineUrl) {
            if (!(source instanceof AodMediaSource)) {
                throw new IllegalArgumentException("The source argument must be a " +
                        "AodMediaSource!");
            }
            return aodOffline(offlineUrl, source.path, source.durationSec, source.startTimeSec);
        }
    }

    public static class LiveMediaSource extends PlayableSource {
        LiveMediaSource(@NonNull String path) {
            // Live sources have neither a duration nor a start position, so both are -1.
            super(Playback.TYPE_LIVE, path, -1, -1);
        }
    }

    /**
     * Duration is always -1 here, but the start time given to the constructor is kept.
     */
    public static class LiveTimeshiftableMediaSource extends PlayableSource {
        @NonNull public final String timeshiftableUrl;
        public final long deltaDelay;
        public final long pauseRewindDelta;
        public final long maxSeekableTimeInMillis;

        /**
         * This constructor is public, so it can be called directly without the Builder.
         */
        public LiveTimeshiftableMediaSource(@NonNull String path, String timeshiftableUrl,
                                           long startTimeSec, long deltaDelay, long pauseRewindDelta,
                                           long maxSeekableTimeInMillis) {
            super(Playback.TYPE_LIVE_TIMESHIFTABLE, path, -1, startTimeSec);
            this.timeshiftableUrl = timeshiftableUrl;
            this.deltaDelay = deltaDelay;
            this.pauseRewindDelta = pauseRewindDelta;
            this.maxSeekableTimeInMillis = maxSeekableTimeInMillis;
        }
    }

    public static class AodMediaSource extends PlayableSource {
        AodMediaSource(@NonNull String path, long durationSec, long startTimeSec) {
            super(Playback.TYPE_AOD, path, durationSec, startTimeSec);
        }
    }

    public static class AodTimeShiftMediaSource extends PlayableSource {
        /**
         * Kept separately from startTimeSec, which the factories default to -1 when it is not
         * given.
         */
        public final long timeshiftStartTimestampSec;

        AodTimeShiftMediaSource(@NonNull String path, long timeshiftStartTimestampSec,
                                long durationSec, long startTimeSec) {
            super(Playback.TYPE_AOD_TIMESHIFT, path, durationSec, startTimeSec);
            this.timeshiftStartTimestampSec = timeshiftStartTimestampSec;
        }
    }

    public static class AodOfflineMediaSource extends PlayableSource {
        /**
         * When made through the Builder this is an http or https URL, while path holds the
         * non-network offline location.
         */
        public final String onlineBackUpUrl;

        AodOfflineMediaSource(@NonNull String offlinePath,
                              @NonNull String onlineBackUpUrl,
                              long durationSec,
                              long startTimeSec) {
            super(Playback.TYPE_AOD_OFFLINE, offlinePath, durationSec, startTimeSec);
            this.onlineBackUpUrl = onlineBackUpUrl;
        }
    }
}
