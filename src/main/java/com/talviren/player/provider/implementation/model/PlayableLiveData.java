/*
 * Immutable metadata for a live stream: programme-level texts and art, the current track's title,
 * artist, album and art, and three timing values in seconds. The nested Builder starts the timing
 * values at DefaultData's undefined constants and all texts at null. Its build does no validation,
 * and copy can seed it from an existing instance. PlayableItem.Builder.copy uses that
 * copy-then-build pair to give each copied item its own instance.
 */
package com.talviren.player.provider.implementation.model;

import android.support.annotation.Nullable;

public class PlayableLiveData {
    @Nullable public final String title;
    @Nullable public final String subtitle;
    @Nullable public final String description;
    @Nullable public final String artUri;
    @Nullable public final String artLargeUri;
    @Nullable public final String trackTitle;
    @Nullable public final String trackArtist;
    @Nullable public final String trackAlbum;
    @Nullable public final String trackArtUri;
    @Nullable public final String trackArtLargeUri;
    /**
     * No relation between start, end and delta is enforced; any long value is accepted for each.
     */
    public final long startTimeInSec;
    public final long endTimeInSec;
    public final long deltaTimeInSec;

    /**
     * Stores the arguments as given; instances are expected to come from Builder.build.
     */
    protected PlayableLiveData(@Nullable String title,
                               @Nullable String subtitle,
                               @Nullable String description,
                               @Nullable String artUri,
                               @Nullable String artLargeUri,
                               @Nullable String trackTitle,
                               @Nullable String trackArtist,
                               @Nullable String trackAlbum,
                               @Nullable String trackArtUri,
                               @Nullable String trackArtLargeUri,
                               long startTimeInSec,
                               long endTimeInSec,
                               long deltaTimeInSec) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.artUri = artUri;
        this.artLargeUri = artLargeUri;
        this.trackTitle = trackTitle;
        this.trackArtist = trackArtist;
        this.trackAlbum = trackAlbum;
        this.trackArtUri = trackArtUri;
        this.trackArtLargeUri = trackArtLargeUri;
        this.startTimeInSec = startTimeInSec;
        this.endTimeInSec = endTimeInSec;
        this.deltaTimeInSec = deltaTimeInSec;
    }

    public static class Builder {
        private String title;
        private String subtitle;
        private String description;
        private String artUri;
        private String artLargeUri;
        private String trackTitle;
        private String trackArtist;
        private String trackAlbum;
        private String trackArtUri;
        private String trackArtLargeUri;
        /**
         * A timing value that is never set keeps DefaultData's undefined constant rather than 0,
         * so readers should compare against those constants to detect a missing time.
         */
        private long startTimeInSec = DefaultData.UNDEFINED_START_TIME;
        private long endTimeInSec = DefaultData.UNDEFINED_END_TIME;
        private long deltaTimeInSec = DefaultData.UNDEFINED_DELTA_TIME;

        /**
         * Nothing is required. An untouched builder yields all-null texts with the undefined
         * timing constants, and each call creates a new instance from the builder's current
         * values.
         */
        public PlayableLiveData build() {
            return new PlayableLiveData(title, subtitle, description, artUri, artLargeUri,
                    trackTitle, trackArtist, trackAlbum, trackArtUri, trackArtLargeUri,
                    startTimeInSec, endTimeInSec, deltaTimeInSec);
        }

        /**
         * A null argument returns the builder unchanged, keeping whatever was set before.
         */
        public Builder copy(PlayableLiveData liveData) {
            if (liveData == null) {
                return this;
            }
            // From here all thirteen fields are overwritten, including with nulls, so earlier
            // setter calls are lost and setters should follow copy.
            title = liveData.title;
            subtitle = liveData.subtitle;
            description = liveData.description;
            artUri = liveData.artUri;
            artLargeUri = liveData.artLargeUri;
            trackTitle = liveData.trackTitle;
            trackArtist = liveData.trackArtist;
            trackAlbum = liveData.trackAlbum;
            trackArtUri = liveData.trackArtUri;
            trackArtLargeUri = liveData.trackArtLargeUri;
            startTimeInSec = liveData.startTimeInSec;
            endTimeInSec = liveData.endTimeInSec;
            deltaTimeInSec = liveData.deltaTimeInSec;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setArtUri(String artUri) {
            this.artUri = artUri;
            return this;
        }

        public Builder setArtLargeUri(String artLargeUri) {
            this.artLargeUri = artLargeUri;
            return this;
        }

        public Builder setTrackTitle(String trackTitle) {
            this.trackTitle = trackTitle;
            return this;
        }

        public Builder setTrackArtist(String trackArtist) {
            this.trackArtist = trackArtist;
            return this;
        }

        public Builder setTrackAlbum(String trackAlbum) {
            this.trackAlbum = trackAlbum;
            return this;
        }

        public Builder setTrackArtUri(String trackArtUri) {
            this.trackArtUri = trackArtUri;
            return this;
        }

        public Builder setTrackArtLargeUri(String trackArtLargeUri) {
            this.trackArtLargeUri = trackArtLargeUri;
            return this;
        }

        /**
         * None of the timing setters check the value or its order against the other two times.
         */
        public Builder setStartTimeInSec(long startTimeInSec) {
            this.startTimeInSec = startTimeInSec;
            return this;
        }

        public Builder setEndTimeInSec(long endTimeInSec) {
            this.endTimeInSec = endTimeInSec;
            return this;
        }

        public Builder setDeltaTimeInSec(long deltaTimeInSec) {
            this.deltaTimeInSec = deltaTimeInSec;
            return this;
        }
    }
}
