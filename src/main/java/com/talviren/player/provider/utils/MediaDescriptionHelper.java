package com.talviren.player.provider.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talviren.player.playback.Playback;
import com.talviren.player.utils.TimeshiftHelper;
import com.talviren.player.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that store and read playback details in the extras Bundle of a
 * MediaDescriptionCompat, under the desc.* keys below. ExtrasBuilder writes them. The extract
 * methods read them back and return a default when the description, its extras or the key is
 * absent.
 */
public abstract class MediaDescriptionHelper {

    private static final String DESC_EXTRA_KEY_ITEM_UUID = "desc.extra.item.uuid";
    private static final String DESC_EXTRA_KEY_MEDIA_TYPE = "desc.extra.media.type";
    private static final String DESC_EXTRA_KEY_MEDIA_DURATION_SEC = "desc.extra.media.duration";
    private static final String DESC_EXTRA_KEY_MEDIA_TIMESHIFT_START_TIME_SEC = "desc.extra.media.timeshift.start.time";
    private static final String DESC_EXTRA_KEY_MEDIA_START_TIME_SEC = "desc.extra.media.start.time";
    private static final String DESC_EXTRA_KEY_MEDIA_TIMESHIFT_DELTA_SEC = "desc.extra.media.timeshift.delta";
    private static final String DESC_EXTRA_KEY_MEDIA_TIMESHIFT_LIVE_SOURCE_SEC = "desc.extra.media.timeshift.source.sec";
    private static final String DESC_EXTRA_KEY_PARENT_MEDIA_BROWSER_ID = "desc.extra.parent.media.browser.id";
    private static final String DESC_EXTRA_KEY_MEDIA_ID = "desc.extra.media.id";

    private static final String DESC_EXTRA_TIMESHIFTABLE_URL = "desc.extra.timeshiftable.url";
    private static final String DESC_EXTRA_TIMESHIFTABLE_DELTA_DELAY = "desc.extra.timeshiftable.url.delta.delay";
    private static final String DESC_EXTRA_TIMESHIFTABLE_PAUSE_REWIND_DELTA = "desc.extra.timeshiftable.pause.rewind.delta";
    private static final String DESC_EXTRA_TIMESHIFTABLE_MAX_SEEKABLE_TIME = "desc.extra.timeshiftable.max.seekable.time";

    private static final String DESC_EXTRA_KEY_CAST_MEDIA_URI = "desc.cast.media.uri";
    private static final String DESC_EXTRA_KEY_CAST_MEDIA_TYPE = "desc.cast.media.type";
    private static final String DESC_EXTRA_KEY_CAST_IMAGE_URI = "desc.cast.image.uri";

    /**
     * Update the time shift delta.
     *
     * @param deltaSec delta in seconds
     */
    public static void updateTimeshiftDeltaSec(MediaDescriptionCompat mediaDescription, long deltaSec) {
        // Writes into the bundle returned by getExtras. A description without extras is left
        // unchanged and no bundle is created, so a later read still returns -1.
        if (mediaDescription != null && mediaDescription.getExtras() != null) {
            mediaDescription.getExtras().putLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_DELTA_SEC, deltaSec);
        }
    }

    /**
     * Update the current timeshift available from the source used with timeshiftable stream
     *
     * @param timeshiftUntilSec timeshift available from the source, in seconds
     */
    public static void updateTimeshiftLiveTime(MediaDescriptionCompat mediaDescription, long timeshiftUntilSec) {
        // Same rule as updateTimeshiftDeltaSec: without extras nothing is stored.
        if (mediaDescription != null && mediaDescription.getExtras() != null) {
            mediaDescription.getExtras().putLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_LIVE_SOURCE_SEC, timeshiftUntilSec);
        }
    }

    /**
     * Extract the media description unique id.
     */
    public static String extractItemUuid(MediaDescriptionCompat mediaDescription) {
        return extractStringExtra(mediaDescription, DESC_EXTRA_KEY_ITEM_UUID, null);
    }

    /**
     * Extract the media description index used for this particular media.
     */
    @Nullable
    public static String extractMediaId(MediaDescriptionCompat mediaDescription) {
        return extractStringExtra(mediaDescription, DESC_EXTRA_KEY_MEDIA_ID, null);
    }

    /**
     * Extract the parent media id that can be used to query the parent of a media in the
     * {@link android.support.v4.media.MediaBrowserCompat}.
     *
     * @param mediaDescription the description holding additional extras
     * @return use this id to query the parent with the {@link android.support.v4.media.MediaBrowserCompat}
     */
    @Nullable
    public static String extractParentMediaBrowserId(MediaDescriptionCompat mediaDescription) {
        return extractStringExtra(mediaDescription, DESC_EXTRA_KEY_PARENT_MEDIA_BROWSER_ID, null);
    }

    /**
     * Extract the media description media type, 16 when not available.
     */
    public static int extractMediaType(MediaDescriptionCompat mediaDescription) {
        if (mediaDescription != null && mediaDescription.getExtras() != null) {
            // The same default is returned for missing extras and for a missing key, so callers
            // cannot tell either case from a stored 16.
            return mediaDescription.getExtras().getInt(DESC_EXTRA_KEY_MEDIA_TYPE, Playback.TYPE_LIVE);
        }
        return Playback.TYPE_LIVE;
    }

    /**
     * Puts the media type in the given bundle, read back by {@link #extractMediaType(MediaDescriptionCompat)}.
     *
     * @param bundle     the bundle to put the media type in
     * @param type       the media type value
     */
    public static void putMediaTypeToBundle(Bundle bundle, int type) {
        // Unlike ExtrasBuilder.build, this stores any value, including 0 and negatives. The bundle
        // must be non-null.
        bundle.putInt(DESC_EXTRA_KEY_MEDIA_TYPE, type);
    }

    /**
     * Extract the media description media duration.
     *
     * @return the media duration in seconds, -1 if unknown
     */
    public static long extractMediaDurationSec(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getLong(DESC_EXTRA_KEY_MEDIA_DURATION_SEC, -1L) :
                -1L;
    }

    /**
     * Extract the timeshift delta in seconds, -1 if unknown.
     */
    public static long extractTimeshiftDeltaSec(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_DELTA_SEC, -1L) :
                -1L;
    }

    /**
     * Extract the original start time when playing timeshifted medias
     *
     * @return first play date in seconds, -1 if unknown
     */
    public static long extractTimeshiftStartTimeSec(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_START_TIME_SEC, -1L) :
                -1L;
    }

    /**
     * For the limit used with timeshiftable stream maximum seek authorized
     *
     * @see #updateTimeshiftLiveTime
     */
    public static long extractTimeshiftLiveDeltaSec(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_LIVE_SOURCE_SEC, -1L) :
                -1L;
    }

    /**
     * Extract the position in seconds at which the media should start, -1 if unknown.
     */
    public static long extractStartTimeSec(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getLong(DESC_EXTRA_KEY_MEDIA_START_TIME_SEC, -1L) :
                -1L;
    }

    /**
     * Cast. Extract the media type used with the cast, 0 when not available.
     */
    public static int extractCastMediaType(MediaDescriptionCompat mediaDescription) {
        return (mediaDescription != null && mediaDescription.getExtras() != null) ?
                mediaDescription.getExtras().getInt(DESC_EXTRA_KEY_CAST_MEDIA_TYPE, 0) :
                0;
    }

    /**
     * Null when the description, its extras or the key is missing.
     */
    public static String extractCastImageUri(MediaDescriptionCompat mediaDescription) {
        return extractStringExtra(mediaDescription, DESC_EXTRA_KEY_CAST_IMAGE_URI, null);
    }

    /**
     * Return the uri to play in the timeshiftable media player, null if not provided in the extras
     */
    public static String extractTimeshiftableUrl(MediaDescriptionCompat mediaDescription) {
        return extractStringExtra(mediaDescription, DESC_EXTRA_TIMESHIFTABLE_URL, null);
    }

    /**
     * Return the max delta limit authorized by the source
     * If not provided in the extra the default is 0 ms
     */
    public static long extractTimeshiftableDeltaDelay(MediaDescriptionCompat mediaDescription) {
        // extractLongExtra returns null only when the description or its extras are missing. A
        // missing key already yields the default 0, so both cases end as 0.
        Long deltaDelay = extractLongExtra(mediaDescription, DESC_EXTRA_TIMESHIFTABLE_DELTA_DELAY, 0);
        return deltaDelay != null ? deltaDelay : 0L;
    }

    /**
     * Return the configurable delta value used for pause rewind
     * If not provided in the extra the default is 0 ms
     */
    public static long extractTimeshiftablePauseRewindDelta(MediaDescriptionCompat mediaDescription) {
        Long pauseRewindDelta = extractLongExtra(mediaDescription, DESC_EXTRA_TIMESHIFTABLE_PAUSE_REWIND_DELTA, 0);
        return pauseRewindDelta != null ? pauseRewindDelta : 0L;
    }

    /**
     * Return the configurable maximum seeked time
     * If not provided in the extra the default is 0 ms
     */
    public static long extractTimeshiftableMaxSeekableTime(MediaDescriptionCompat mediaDescription) {
        Long maxSeekableTime = extractLongExtra(mediaDescription, DESC_EXTRA_TIMESHIFTABLE_MAX_SEEKABLE_TIME, 0);
        return maxSeekableTime != null ? maxSeekableTime : 0L;
    }

    /**
     * Convenient comparator, comps the media id and media uri of two {@link MediaDescriptionCompat}
     *
     * @return true if media ids and uris are equal, cast uris are equal unless ignored, and
     * either extras are missing or the media types are the same
     */
    public static boolean compareMediaDescriptionIdsAndUrisWithParams(@Nullable MediaDescriptionCompat mediaDescription, @Nullable MediaDescriptionCompat mediaDescriptionToCompare, boolean ignoreCastUriComparison) {
        // Ids and uris are compared with equals on the first description, so a null id or uri
        // there never matches, even against another null.
        if (mediaDescription != null
                && mediaDescriptionToCompare != null
                && mediaDescription.getMediaId() != null
                && mediaDescription.getMediaId().equals(mediaDescriptionToCompare.getMediaId())
                && mediaDescription.getMediaUri() != null
                && mediaDescription.getMediaUri().equals(mediaDescriptionToCompare.getMediaUri())) {
            // getInt without a default yields 0 for a missing key, so a bundle without the type
            // compares as type 0.
            return (ignoreCastUriComparison
                    || TextUtils.equals(extractStringExtra(mediaDescription, DESC_EXTRA_KEY_CAST_MEDIA_URI, null),
                            extractStringExtra(mediaDescriptionToCompare, DESC_EXTRA_KEY_CAST_MEDIA_URI, null)))
                    && (mediaDescription.getExtras() == null || mediaDescriptionToCompare.getExtras() == null
                    || mediaDescription.getExtras().getInt(DESC_EXTRA_KEY_MEDIA_TYPE) == mediaDescriptionToCompare.getExtras().getInt(DESC_EXTRA_KEY_MEDIA_TYPE));
        }
        return false;
    }

    /**
     * Convenient comparator, comps the media id and media uri of two {@link MediaDescriptionCompat}
     *
     * @return true if both media ids and media uris are not null and equal
     */
    public static boolean compareMediaDescriptionIdsAndUris(@Nullable MediaDescriptionCompat mediaDescription, @Nullable MediaDescriptionCompat mediaDescriptionToCompare) {
        // A null id or uri on the first description makes the result false, even when the other
        // one is null too.
        return mediaDescription != null
                && mediaDescriptionToCompare != null
                && mediaDescription.getMediaId() != null
                && mediaDescription.getMediaId().equals(mediaDescriptionToCompare.getMediaId())
                && mediaDescription.getMediaUri() != null
                && mediaDescription.getMediaUri().equals(mediaDescriptionToCompare.getMediaUri());
    }

    /**
     * Convenient comparator, comps the media id of {@link MediaDescriptionCompat}
     *
     * @return true if both media ids are not null and equal
     */
    public static boolean compareMediaDescriptionIds(@Nullable MediaDescriptionCompat mediaDescription, @Nullable MediaDescriptionCompat mediaDescriptionToCompare) {
        return mediaDescription != null
                && mediaDescriptionToCompare != null
                && mediaDescription.getMediaId() != null
                && mediaDescription.getMediaId().equals(mediaDescriptionToCompare.getMediaId());
    }

    /**
     * Internal Uri for the client that adds dynamic query params to the media uri
     *
     * @return the media uri, adding relevant query params also
     */
    public static Uri buildSourceUri(@Nullable MediaDescriptionCompat mediaDescription) {
        if (mediaDescription == null) {
            return null;
        }
        // Query params are built only for timeshift media with a known start time; otherwise the
        // map passed is null.
        return UriUtils.addQueryParamsToUri(mediaDescription.getMediaUri(), buildTimeshiftMediaSourceParams(mediaDescription));
    }

    /**
     * Internal Uri for cast that adds dynamic query params. It takes the {@link #DESC_EXTRA_KEY_CAST_MEDIA_URI} from the extras
     *
     * @return the cast uri if provided, adding relevant query params also
     */
    public static Uri buildSourceUriForCast(@Nullable MediaDescriptionCompat mediaDescription) {
        if (mediaDescription == null) {
            return null;
        }
        // When the extras lack the cast uri key, the empty default string is parsed before the
        // params are added.
        String castMediaUri = extractStringExtra(mediaDescription, DESC_EXTRA_KEY_CAST_MEDIA_URI, "");
        return UriUtils.addQueryParamsToUri(Uri.parse(castMediaUri != null ? castMediaUri : ""), buildTimeshiftMediaSourceParams(mediaDescription));
    }

    /**
     * @return the time shift query params when available within the media description extras bundle.
     */
    @Nullable
    private static Map<String, String> buildTimeshiftMediaSourceParams(MediaDescriptionCompat mediaDescription) {
        // Needs both a timeshift media type and a start time other than -1; if either is missing
        // the result is null.
        if (Playback.CheckType.isTimeshift(extractMediaType(mediaDescription))) {
            long timeshiftStartTimeSec = extractTimeshiftStartTimeSec(mediaDescription);
            // A missing delta reads as -1, so it is clamped to 0 and cannot pull the date back.
            // For example, start 1000 with no delta gives 1000, and start 1000 with delta 120
            // gives 1120.
            long timeshiftDeltaSec = Math.max(0L, MediaDescriptionHelper.extractTimeshiftDeltaSec(mediaDescription));
            if (timeshiftStartTimeSec != -1L) {
                return buildTimeshiftMediaSourceParams(mediaDescription, timeshiftStartTimeSec, timeshiftDeltaSec);
            }
        }
        return null;
    }

    private static Map<String, String> buildTimeshiftMediaSourceParams(MediaDescriptionCompat mediaDescription, long timeshiftStartTimeInSec, long timeshiftDeltaInSec) {
        // One query entry whose date is start plus delta, with name and format supplied by
        // TimeshiftHelper.
        Map<String, String> todayQuery = new HashMap<>();
        todayQuery.put(TimeshiftHelper.getDateQueryName(), TimeshiftHelper.getDateQueryValue(timeshiftStartTimeInSec + timeshiftDeltaInSec));
        return todayQuery;
    }

    /**
     * Extract the string extra, returning null if the mediaDescription, its extras or the key is null
     */
    @Nullable
    private static String extractStringExtra(MediaDescriptionCompat mediaDescription, String extraKey, String defaultValue) {
        // The default applies only when the bundle exists. With no description or no extras the
        // result is null, even if a non-null default was passed.
        if (mediaDescription != null && mediaDescription.getExtras() != null && extraKey != null) {
            return mediaDescription.getExtras().getString(extraKey, defaultValue);
        }
        return null;
    }

    /**
     * Extract the long extra, returning null if the mediaDescription, its extras or the key is null
     */
    @Nullable
    private static Long extractLongExtra(MediaDescriptionCompat mediaDescription, String extraKey, long defaultValue) {
        if (mediaDescription != null && mediaDescription.getExtras() != null && extraKey != null) {
            return mediaDescription.getExtras().getLong(extraKey, defaultValue);
        }
        return null;
    }

    /**
     * Extract the character sequence extra, returning null if the mediaDescription, its extras or the key is null
     */
    @Nullable
    private static CharSequence extractCharSequenceExtra(MediaDescriptionCompat mediaDescription, String extraKey, CharSequence defaultValue) {
        if (mediaDescription != null && mediaDescription.getExtras() != null && extraKey != null) {
            return mediaDescription.getExtras().getCharSequence(extraKey, defaultValue);
        }
        return null;
    }

    /**
     * Collects values and writes them into a Bundle. A null field means "not set" and is left out,
     * so the matching extract method returns its default. mediaType is primitive, so only values
     * above 0 count as set.
     */
    public static class ExtrasBuilder {
        private String itemUuid;
        private String mediaId;
        private String parentMediaBrowserId;
        private int mediaType;
        private Long mediaDurationSec;
        private Long mediaTimeshiftStartTimeSec;
        private Long mediaStartTimeSec;
        private String timeshiftableUrl;
        private Long timeshiftableDeltaDelay;
        private Long timeshiftablePauseRewindDelta;
        private Long timeshiftableMaxSeekableTimeInMillis;
        private String castMediaUri;
        private Integer castMediaType;
        private String castImageUri;
        private Bundle extraMetadata;

        public ExtrasBuilder setItemUuid(String itemUuid) {
            this.itemUuid = itemUuid;
            return this;
        }

        public ExtrasBuilder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * @see #extractParentMediaBrowserId(MediaDescriptionCompat)
         */
        public ExtrasBuilder setParentMediaBrowserId(String parentMediaBrowserId) {
            this.parentMediaBrowserId = parentMediaBrowserId;
            return this;
        }

        public ExtrasBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public ExtrasBuilder setMediaDurationSec(@Nullable Long mediaDurationSec) {
            this.mediaDurationSec = mediaDurationSec;
            return this;
        }

        public ExtrasBuilder setMediaTimeshiftStartTimeSec(@Nullable Long mediaTimeshiftStartTimeSec) {
            this.mediaTimeshiftStartTimeSec = mediaTimeshiftStartTimeSec;
            return this;
        }

        public ExtrasBuilder setMediaStartTimeSec(@Nullable Long mediaStartTimeSec) {
            this.mediaStartTimeSec = mediaStartTimeSec;
            return this;
        }

        /**
         * @see #extractTimeshiftableUrl(MediaDescriptionCompat)
         */
        public ExtrasBuilder setTimeshiftableUrl(@Nullable String url) {
            this.timeshiftableUrl = url;
            return this;
        }

        /**
         * @see #extractTimeshiftableDeltaDelay(MediaDescriptionCompat)
         */
        public ExtrasBuilder setTimeshiftableDeltaDelay(long deltaDelayInMillis) {
            // Stored in milliseconds, while the desc.extra.media.* values here are in seconds.
            this.timeshiftableDeltaDelay = deltaDelayInMillis;
            return this;
        }

        /**
         * @see #extractTimeshiftablePauseRewindDelta(MediaDescriptionCompat)
         */
        public ExtrasBuilder setTimeshiftablePauseRewindDelta(long pauseRewindDeltaInMillis) {
             this.timeshiftablePauseRewindDelta = pauseRewindDeltaInMillis;
             return this;
        }

        /**
         * @see #extractTimeshiftableMaxSeekableTime(MediaDescriptionCompat)
         */
        public ExtrasBuilder setTimeshiftableMaxSeekableTimeInMillis(long maxSeekableTimeInMillis) {
            this.timeshiftableMaxSeekableTimeInMillis = maxSeekableTimeInMillis;
            return this;
        }

        /**
         * @see #buildSourceUriForCast(MediaDescriptionCompat)
         */
        public ExtrasBuilder setCastMediaUri(@Nullable String castMediaUri) {
            this.castMediaUri = castMediaUri;
            return this;
        }

        /**
         * @see #extractCastMediaType(MediaDescriptionCompat)
         */
        public ExtrasBuilder setCastMediaType(int mediaType) {
            this.castMediaType = mediaType;
            return this;
        }

        /**
         * @see #extractCastImageUri(MediaDescriptionCompat)
         */
        public ExtrasBuilder setCastImageUri(@Nullable String castImageUri) {
            this.castImageUri = castImageUri;
            return this;
        }

        /**
         * @see  #setCastMetadata
         * This extra setter will merge its data with the setCastMetadata() data already present
         */
        public ExtrasBuilder setExtraMetadata(@Nullable Bundle extraMetadata) {
            // Null or empty bundles are ignored. Entries are copied into a bundle the builder
            // owns, and on a clashing key the latest setExtraMetadata or setCastMetadata call
            // wins. putAll copies the mappings only, so mutable values inside stay shared with the
            // caller's bundle.
            if (extraMetadata != null && !extraMetadata.isEmpty()) {
                if (this.extraMetadata == null) {
                    this.extraMetadata = new Bundle();
                }
                this.extraMetadata.putAll(extraMetadata);
            }
            return this;
        }

        /**
         * @see  #setExtraMetadata
         * Set the cast metadata. It will merge with {@link #setExtraMetadata(Bundle)} and be added in {@link #build()}
         */
        public ExtrasBuilder setCastMetadata(@Nullable Bundle castMetadata) {
            // Merges into the same bundle as setExtraMetadata, so call order decides which value
            // wins on a clashing key.
            if (castMetadata != null && !castMetadata.isEmpty()) {
                if (extraMetadata == null) {
                    extraMetadata = new Bundle();
                }
                extraMetadata.putAll(castMetadata);
            }
            return this;
        }

        /**
         * @return the media description extras created from all the settings.
         */
        public Bundle build() {
            // Writes into a new bundle. The builder is not reset, so calling build again gives the
            // same values.
            return build(null);
        }

        public Bundle build(@Nullable Bundle extras) {
            // A passed bundle is modified in place and returned. Its existing keys stay unless a
            // key below overwrites them.
            Bundle bundle = extras != null ? extras : new Bundle();
            if (itemUuid != null) {
                bundle.putString(DESC_EXTRA_KEY_ITEM_UUID, itemUuid);
            }
            if (mediaId != null) {
                bundle.putString(DESC_EXTRA_KEY_MEDIA_ID, mediaId);
            }
            if (parentMediaBrowserId != null) {
                bundle.putString(DESC_EXTRA_KEY_PARENT_MEDIA_BROWSER_ID, parentMediaBrowserId);
            }
            // 0 and negative types are not written, so reading back gives extractMediaType's
            // default of 16.
            if (mediaType > 0) {
                bundle.putInt(DESC_EXTRA_KEY_MEDIA_TYPE, mediaType);
            }
            if (mediaDurationSec != null) {
                bundle.putLong(DESC_EXTRA_KEY_MEDIA_DURATION_SEC, mediaDurationSec);
            }
            if (mediaTimeshiftStartTimeSec != null) {
                bundle.putLong(DESC_EXTRA_KEY_MEDIA_TIMESHIFT_START_TIME_SEC, mediaTimeshiftStartTimeSec);
            }
            if (mediaStartTimeSec != null) {
                bundle.putLong(DESC_EXTRA_KEY_MEDIA_START_TIME_SEC, mediaStartTimeSec);
            }
            if (castMediaUri != null) {
                bundle.putString(DESC_EXTRA_KEY_CAST_MEDIA_URI, castMediaUri);
            }
            // Boxed so that an explicit 0 is still written once setCastMediaType has been called.
            if (castMediaType != null) {
                bundle.putInt(DESC_EXTRA_KEY_CAST_MEDIA_TYPE, castMediaType);
            }
            if (castImageUri != null) {
                bundle.putString(DESC_EXTRA_KEY_CAST_IMAGE_URI, castImageUri);
            }
            if (timeshiftableUrl != null) {
                bundle.putString(DESC_EXTRA_TIMESHIFTABLE_URL, timeshiftableUrl);
            }
            if (timeshiftableDeltaDelay != null) {
                bundle.putLong(DESC_EXTRA_TIMESHIFTABLE_DELTA_DELAY, timeshiftableDeltaDelay);
            }
            if (timeshiftablePauseRewindDelta != null) {
                bundle.putLong(DESC_EXTRA_TIMESHIFTABLE_PAUSE_REWIND_DELTA, timeshiftablePauseRewindDelta);
            }
            if (timeshiftableMaxSeekableTimeInMillis != null) {
                bundle.putLong(DESC_EXTRA_TIMESHIFTABLE_MAX_SEEKABLE_TIME, timeshiftableMaxSeekableTimeInMillis);
            }
            // Add extra media metadata if present
            if (extraMetadata != null) {
                // Applied last, so a metadata entry overrides any desc.* value set above under the
                // same key.
                bundle.putAll(extraMetadata);
            }
            return bundle;
        }
    }
}
