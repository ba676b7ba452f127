/*
 * Turns a PlayableItem into a ProviderItem by pairing it with MediaMetadataCompat built from its
 * fields. Items with liveData take their display text from liveData, pick art URIs through
 * fallback chains, and add live start, end and delta times. Other items use their own title,
 * subtitle, description and art URIs as they are. Both branches fill the same standard keys, plus
 * app keys for uuid, media type, large art URI and four notification fields whose values come from
 * NotificationHelper's fallback chains.
 */
package com.talviren.player.provider.implementation.model;

import android.support.v4.media.MediaMetadataCompat;

import com.talviren.player.utils.TextUtils;

public class Mapper {

    /**
     * Metadata is built once, here; later changes to the source item are not reflected until it is
     * mapped again.
     */
    public ProviderItem itemFrom(PlayableItem source) {
        return new ProviderItem(source, metadataFrom(source));
    }

    private MediaMetadataCompat metadataFrom(PlayableItem item) {
        MediaMetadataCompat mediaMetadata;

        // The presence of liveData alone decides the branch; an item with empty liveData fields
        // still takes the live path.
        if (item.liveData != null) {
            // Title also fills TITLE and subtitle also fills ARTIST. Duration is durationSec times
            // 1000 in long arithmetic, so 245 seconds becomes 245000 ms.
            mediaMetadata = new MediaMetadataCompat.Builder()
                    .putString("com.talviren.player.data.item.METADATA_KEY_ITEM_UUID", item.uuid)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId)

                    .putLong("com.talviren.player.data.item.METADATA_KEY_MEDIA_TYPE", item.source.type)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI,
                            buildLiveArtUri(item))
                    .putString("com.talviren.player.data.item.METADATA_KEY_ART_LARGE_URI",
                            buildLiveArtLargeUri(item))

                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.liveData.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                            item.liveData.subtitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                            item.liveData.description)

                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.liveData.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.liveData.subtitle)

                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                            item.source.durationSec * 1000L)

                    .putString("com.talviren.player.notification.CONTENT_TITLE",
                            NotificationHelper.buildContentTitle(item))
                    .putString("com.talviren.player.notification.CONTENT_TEXT",
                            NotificationHelper.buildContentText(item))
                    .putString("com.talviren.player.notification.SUB_TEXT",
                            NotificationHelper.buildSubText(item))
                    .putString("com.talviren.player.notification.ART_URI",
                            NotificationHelper.buildArtUri(item))

                    .putLong("com.talviren.player.data.live.START_TIME_IN_SEC", item.liveData.startTimeInSec)
                    .putLong("com.talviren.player.data.live.END_TIME_IN_SEC", item.liveData.endTimeInSec)
                    .putLong("com.talviren.player.data.live.DELTA_TIME_IN_SEC", item.liveData.deltaTimeInSec)
                    .build();
        } else {
            // Art URIs are stored as given, with no fallback, unlike the live branch, which falls
            // back to the item's own art and finally to "".
            mediaMetadata = new MediaMetadataCompat.Builder()
                    .putString("com.talviren.player.data.item.METADATA_KEY_ITEM_UUID", item.uuid)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId)

                    .putLong("com.talviren.player.data.item.METADATA_KEY_MEDIA_TYPE", item.source.type)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.artUri)
                    .putString("com.talviren.player.data.item.METADATA_KEY_ART_LARGE_URI", item.artLargeUri)

                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.subtitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                            item.description)

                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.subtitle)

                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                            item.source.durationSec * 1000L)

                    .putString("com.talviren.player.notification.CONTENT_TITLE",
                            NotificationHelper.buildContentTitle(item))
                    .putString("com.talviren.player.notification.CONTENT_TEXT",
                            NotificationHelper.buildContentText(item))
                    .putString("com.talviren.player.notification.SUB_TEXT",
                            NotificationHelper.buildSubText(item))
                    .putString("com.talviren.player.notification.ART_URI",
                            NotificationHelper.buildArtUri(item))

                    .build();
        }

        return mediaMetadata;
    }

    /**
     * Tries liveData.artUri, then liveData.trackArtUri, then item.artUri, and finally "". For
     * example, with an empty artUri and trackArtUri "t", it returns "t".
     */
    private static String buildLiveArtUri(PlayableItem item) {
        if (item.liveData != null) {
            if (!TextUtils.isEmpty(item.liveData.artUri)) {
                return item.liveData.artUri;
            } else if (!TextUtils.isEmpty(item.liveData.trackArtUri)) {
                return item.liveData.trackArtUri;
            }
        }

        if (!TextUtils.isEmpty(item.artUri)) {
            return item.artUri;
        }

        return "";
    }

    /**
     * Same chain as buildLiveArtUri, using the large variants: artLargeUri, trackArtLargeUri, then
     * the item's own artLargeUri, and finally "".
     */
    private static String buildLiveArtLargeUri(PlayableItem item) {
        if (item.liveData != null) {
            if (!TextUtils.isEmpty(item.liveData.artLargeUri)) {
                return item.liveData.artLargeUri;
            } else if (!TextUtils.isEmpty(item.liveData.trackArtLargeUri)) {
                return item.liveData.trackArtLargeUri;
            }
        }

        if (!TextUtils.isEmpty(item.artLargeUri)) {
            return item.artLargeUri;
        }

        return "";
    }

    /**
     * Each builder first prefers the item's explicit notification field. After that the chain
     * depends on liveData: when liveData is present but both of its fields are empty, the result
     * is "" and the item's own field is never consulted.
     */
    abstract static class NotificationHelper {
        /**
         * Tries notificationContentTitle, then live title and trackTitle; without liveData it uses
         * title. For example, liveData with an empty title and trackTitle "x" yields "x".
         */
        static String buildContentTitle(PlayableItem item) {
            if (!TextUtils.isEmpty(item.notificationContentTitle)) {
                return item.notificationContentTitle.toString();
            } else if (item.liveData != null) {
                if (!TextUtils.isEmpty(item.liveData.title)) {
                    return item.liveData.title;
                } else if (!TextUtils.isEmpty(item.liveData.trackTitle)) {
                    return item.liveData.trackTitle;
                }
            } else if (!TextUtils.isEmpty(item.title)) {
                return item.title;
            }

            return "";
        }

        /**
         * Tries notificationContentText, then live description and trackAlbum; without liveData it
         * uses description.
         */
        static String buildContentText(PlayableItem item) {
            if (!TextUtils.isEmpty(item.notificationContentText)) {
                return item.notificationContentText.toString();
            } else if (item.liveData != null) {
                if (!TextUtils.isEmpty(item.liveData.description)) {
                    return item.liveData.description;
                } else if (!TextUtils.isEmpty(item.liveData.trackAlbum)) {
                    return item.liveData.trackAlbum;
                }
            } else if (!TextUtils.isEmpty(item.description)) {
                return item.description;
            }

            return "";
        }

        /**
         * Tries notificationSubText, then live subtitle and trackArtist; without liveData it uses
         * subtitle.
         */
        static String buildSubText(PlayableItem item) {
            if (!TextUtils.isEmpty(item.notificationSubText)) {
                return item.notificationSubText.toString();
            } else if (item.liveData != null) {
                if (!TextUtils.isEmpty(item.liveData.subtitle)) {
                    return item.liveData.subtitle;
                } else if (!TextUtils.isEmpty(item.liveData.trackArtist)) {
                    return item.liveData.trackArtist;
                }
            } else if (!TextUtils.isEmpty(item.subtitle)) {
                return item.subtitle;
            }

            return "";
        }

        /**
         * Unlike buildLiveArtUri, a live item with no live art returns "" here instead of falling
         * back to item.artUri.
         */
        static String buildArtUri(PlayableItem item) {
            if (!TextUtils.isEmpty(item.notificationArtUri)) {
                return item.notificationArtUri;
            } else if (item.liveData != null) {
                if (!TextUtils.isEmpty(item.liveData.artUri)) {
                    return item.liveData.artUri;
                } else if (!TextUtils.isEmpty(item.liveData.trackArtUri)) {
                    return item.liveData.trackArtUri;
                }
            } else if (!TextUtils.isEmpty(item.artUri)) {
                return item.artUri;
            }

            return "";
        }
    }

}
