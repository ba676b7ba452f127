/*
 * Pairs a PlayableItem with the MediaMetadataCompat built for it; the item is fixed, while the
 * metadata can be replaced.
 */
package com.talviren.player.provider.implementation.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;

@SuppressWarnings("WeakerAccess")
public class ProviderItem {

    public final PlayableItem playableItem;
    public MediaMetadataCompat mediaMetadata;

    ProviderItem(@NonNull PlayableItem playableItem, @NonNull MediaMetadataCompat mediaMetadata) {
        this.playableItem = playableItem;
        this.mediaMetadata = mediaMetadata;
    }

    /**
     * Builds new metadata from the current one plus the bitmap under METADATA_KEY_ALBUM_ART, so
     * holders of the previous reference keep the version without the bitmap.
     */
    public void updateAlbumArtBitmap(@NonNull Bitmap albumArtBitmap) {
        this.mediaMetadata = new MediaMetadataCompat.Builder(mediaMetadata)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArtBitmap)
                .build();
    }
}
