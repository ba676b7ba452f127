/*
 * Immutable description of one playable entry: its identity, its place in the browse tree, display
 * texts and art, optional live metadata, notification and cast texts, and an extras Bundle. Items
 * are made through the nested Builder. Its build checks the required mediaId, title and source,
 * generates a random uuid when none was given, then passes every builder field to the protected
 * constructor. Builder.copy loads an existing item so a caller can change a few fields and build a
 * variant, and every setter returns the builder for chaining.
 */
package com.talviren.player.provider.implementation.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talviren.player.provider.implementation.utils.BrowserPathUtils;

import java.util.UUID;

public class PlayableItem {
    /**
     * When built through Builder.build this is never null or empty, because a missing or empty
     * value is replaced by a random UUID string.
     */
    @NonNull public final String uuid;
    @NonNull public final PlayableSource source;
    /**
     * When set through setMediaId this contains no '/' characters; Builder.copy carries an
     * existing value over unchanged.
     */
    @NonNull public final String mediaId;
    /**
     * Holds "/" when the builder's setter was never called.
     */
    @NonNull public final String browsingPath;
    /**
     * The builder starts this at 0, but setBrowsingOrder(null) can still store null here.
     */
    @Nullable public final Integer browsingOrder;
    @NonNull public final String title;
    @Nullable public final String subtitle;
    @Nullable public final String description;
    @Nullable public final String artUri;
    @Nullable public final String artLargeUri;
    /**
     * After Builder.copy this is a freshly built instance, not the source item's object.
     */
    @Nullable public final PlayableLiveData liveData;
    @Nullable public final CharSequence notificationContentTitle;
    @Nullable public final CharSequence notificationContentText;
    @Nullable public final CharSequence notificationSubText;
    @Nullable public final String notificationArtUri;
    @Nullable public final String castTitle;
    @Nullable public final String castSubtitle;
    @Nullable public final String castArtist;
    /**
     * A primitive that the builder starts at 0, so "unset" and an explicit 0 look the same.
     */
    public final long castReleaseTimeSec;
    @Nullable public final String castImageUri;
    /**
     * Builder.copy hands the same Bundle object to the new item, so changing its contents affects
     * both items.
     */
    @Nullable public final Bundle extras;

    /**
     * Stores the arguments as given with no checks; the required-field validation lives only in
     * Builder.build.
     */
    protected PlayableItem(@NonNull String uuid,
                           @NonNull PlayableSource source,
                           @NonNull String mediaId,
                           @NonNull String browsingPath,
                           @Nullable Integer browsingOrder,
                           @NonNull String title,
                           @Nullable String subtitle,
                           @Nullable String description,
                           @Nullable String artUri,
                           @Nullable String artLargeUri,
                           @Nullable PlayableLiveData liveData,
                           @Nullable CharSequence notificationContentTitle,
                           @Nullable CharSequence notificationContentText,
                           @Nullable CharSequence notificationSubText,
                           @Nullable String notificationArtUri,
                           @Nullable String castTitle,
                           @Nullable String castSubtitle,
                           @Nullable String castArtist,
                           long castReleaseTimeSec,
                           @Nullable String castImageUri,
                           @Nullable Bundle extras) {
        this.uuid = uuid;
        this.source = source;
        this.mediaId = mediaId;
        this.browsingPath = browsingPath;
        this.browsingOrder = browsingOrder;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.artUri = artUri;
        this.artLargeUri = artLargeUri;
        this.liveData = liveData;
        this.notificationContentTitle = notificationContentTitle;
        this.notificationContentText = notificationContentText;
        this.notificationSubText = notificationSubText;
        this.notificationArtUri = notificationArtUri;
        this.castTitle = castTitle;
        this.castSubtitle = castSubtitle;
        this.castArtist = castArtist;
        this.castReleaseTimeSec = castReleaseTimeSec;
        this.castImageUri = castImageUri;
        this.extras = extras;
    }

    /**
     * Mutable staging area for an item. Reusing one builder for several build calls keeps the uuid
     * generated by the first call, because build writes the generated value back into this
     * builder.
     */
    public static class Builder {
        private String uuid;
        private PlayableSource source;
        private String mediaId;
        /**
         * This default is stored directly, whereas values given to setBrowsingPath first pass
         * through BrowserPathUtils.valid.
         */
        private String browsingPath = String.valueOf('/');
        private Integer browsingOrder = 0;
        private String title;
        private String subtitle;
        private String description;
        private String artUri;
        private String artLargeUri;
        private PlayableLiveData liveData;
        private CharSequence notificationContentTitle;
        private CharSequence notificationContentText;
        private CharSequence notificationSubText;
        private String notificationArtUri;
        private String castTitle;
        private String castSubtitle;
        private String castArtist;
        private long castReleaseTimeSec = 0;
        private String castImageUri;
        private Bundle extras;

        /**
         * The checks run in order: mediaId, then title, then source. The first one that fails
         * throws IllegalArgumentException, so a builder missing both title and source reports only
         * the title.
         */
        public PlayableItem build() {
            if (mediaId == null || mediaId.isEmpty()) {
                throw new IllegalArgumentException("mediaId can not be null or empty");
            }

            if (title == null || title.isEmpty()) {
                throw new IllegalArgumentException("title can not be null or empty");
            }

            // A source whose path is the empty string is rejected just like a missing source.
            if (source == null || source.path.isEmpty()) {
                throw new IllegalArgumentException("source can not be null or source.path be empty");
            }

            // For example, a builder with uuid unset or "" gets a random UUID string here, and a
            // second build on the same builder reuses it.
            if (uuid == null || uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
            }

            return new PlayableItem(uuid, source, mediaId, browsingPath, browsingOrder, title,
                    subtitle, description, artUri, artLargeUri, liveData,
                    notificationContentTitle, notificationContentText, notificationSubText,
                    notificationArtUri, castTitle, castSubtitle, castArtist, castReleaseTimeSec,
                    castImageUri, extras);
        }

        /**
         * Overwrites every builder field from the item, so setter calls made before copy are lost;
         * call setters afterwards to change fields.
         */
        public Builder copy(PlayableItem item) {
            uuid = item.uuid;
            source = item.source;
            mediaId = item.mediaId;
            browsingPath = item.browsingPath;
            browsingOrder = item.browsingOrder;
            title = item.title;
            subtitle = item.subtitle;
            description = item.description;
            artUri = item.artUri;
            artLargeUri = item.artLargeUri;
            // When the item has no live data this field is left as it was, so a value already on
            // the builder survives the copy.
            if (item.liveData != null) {
                // The live data is rebuilt through its own builder, giving the new item a separate
                // PlayableLiveData instance.
                liveData = new PlayableLiveData.Builder().copy(item.liveData).build();
            }
            notificationContentTitle = item.notificationContentTitle;
            notificationContentText = item.notificationContentText;
            notificationSubText = item.notificationSubText;
            notificationArtUri = item.notificationArtUri;
            castTitle = item.castTitle;
            castSubtitle = item.castSubtitle;
            castArtist = item.castArtist;
            castReleaseTimeSec = item.castReleaseTimeSec;
            castImageUri = item.castImageUri;
            // Only the reference is assigned, so both items share one Bundle.
            extras = item.extras;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Every slash becomes a space, e.g. "news/today" becomes "news today". A null argument
         * throws NullPointerException from replace.
         */
        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId.replace('/', ' ');
            return this;
        }

        public Builder setSource(PlayableSource source) {
            this.source = source;
            return this;
        }

        /**
         * The value is run through BrowserPathUtils.valid before it is stored.
         */
        public Builder setBrowsingPath(String browsingPath) {
            this.browsingPath = BrowserPathUtils.valid(browsingPath);
            return this;
        }

        /**
         * Accepts null, which replaces the default of 0.
         */
        public Builder setBrowsingOrder(Integer browsingOrder) {
            this.browsingOrder = browsingOrder;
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

        /**
         * Stores the given instance itself, unlike copy, which rebuilds the live data.
         */
        public Builder setLiveData(PlayableLiveData liveData) {
            this.liveData = liveData;
            return this;
        }

        public Builder setNotificationContentTitle(CharSequence notificationContentTitle) {
            this.notificationContentTitle = notificationContentTitle;
            return this;
        }

        public Builder setNotificationContentText(CharSequence notificationContentText) {
            this.notificationContentText = notificationContentText;
            return this;
        }

        public Builder setNotificationSubText(CharSequence notificationSubText) {
            this.notificationSubText = notificationSubText;
            return this;
        }

        public Builder setNotificationArtUri(String notificationArtUri) {
            this.notificationArtUri = notificationArtUri;
            return this;
        }

        public Builder setCastTitle(String castTitle) {
            this.castTitle = castTitle;
            return this;
        }

        public Builder setCastSubtitle(String castSubtitle) {
            this.castSubtitle = castSubtitle;
            return this;
        }

        public Builder setCastArtist(String castArtist) {
            this.castArtist = castArtist;
            return this;
        }

        public Builder setCastReleaseTimeSec(long castReleaseTimeSec) {
            this.castReleaseTimeSec = castReleaseTimeSec;
            return this;
        }

        public Builder setCastImageUri(String castImageUri) {
            this.castImageUri = castImageUri;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }
    }
}
