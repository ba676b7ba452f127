/*
 * Holds the texts and art URI a media notification shows, taken from a MediaMetadataCompat.
 * Mapper.from reads the media id from the metadata's description and the other four values from
 * custom string keys in the notification namespace. The constructor is private, so Mapper.from is
 * the only way to build one.
 */
package com.talviren.player.notification;

import android.support.v4.media.MediaMetadataCompat;

public class NotificationMetadata {

    /**
     * Whoever builds the MediaMetadataCompat must put these as string entries; a key the metadata
     * lacks leaves the matching field null.
     */
    public static final String METADATA_KEY_NOTIFICATION_CONTENT_TITLE = "com.talviren.player.notification.CONTENT_TITLE";
    public static final String METADATA_KEY_NOTIFICATION_CONTENT_TEXT = "com.talviren.player.notification.CONTENT_TEXT";
    public static final String METADATA_KEY_NOTIFICATION_SUB_TEXT = "com.talviren.player.notification.SUB_TEXT";
    public static final String METADATA_KEY_NOTIFICATION_ART_URI = "com.talviren.player.notification.ART_URI";

    public final String mediaId;
    public final CharSequence contentTitle;
    public final CharSequence contentText;
    public final CharSequence subText;
    public final String artUri;

    /**
     * Private, so instances come only from Mapper.from.
     */
    private NotificationMetadata(String mediaId,
                                 CharSequence contentTitle,
                                 CharSequence contentText,
                                 CharSequence subText,
                                 String artUri) {
        this.mediaId = mediaId;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.subText = subText;
        this.artUri = artUri;
    }

    /**
     * Abstract only to stop instantiation; it exists to hold the static factory.
     */
    public abstract static class Mapper {
        public static NotificationMetadata from(MediaMetadataCompat mediaMetadata) {
            // Null metadata or a null description yields a placeholder with id "__" and empty
            // texts instead of null fields.
            if (mediaMetadata == null || mediaMetadata.getDescription() == null) {
                return new NotificationMetadata("__", "", "", "", "");
            }

            // The id comes from the description rather than from a metadata key.
            String mediaId = mediaMetadata.getDescription().getMediaId();
            CharSequence contentTitle = mediaMetadata.getString(METADATA_KEY_NOTIFICATION_CONTENT_TITLE);
            CharSequence contentText = mediaMetadata.getString(METADATA_KEY_NOTIFICATION_CONTENT_TEXT);
            CharSequence subText = mediaMetadata.getString(METADATA_KEY_NOTIFICATION_SUB_TEXT);
            String artUri = mediaMetadata.getString(METADATA_KEY_NOTIFICATION_ART_URI);

            return new NotificationMetadata(mediaId, contentTitle, contentText, subText, artUri);
        }
    }
}
