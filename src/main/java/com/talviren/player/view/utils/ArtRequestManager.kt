/*
 * Builds an image-loader request for artwork, preferring the large URI over the regular one and
 * adding the given error and placeholder drawables; with neither URI it loads only the
 * placeholder, or returns null if there is none.
 */
package com.talviren.player.view.utils

import androidx.annotation.DrawableRes
import com.talviren.android.imageloader.ImageLoader
import com.talviren.android.imageloader.RequestManager

internal object ArtRequestManager {

    fun build(
        imageLoader: ImageLoader,
        artUri: String?,
        artLargeUri: String?,
        @DrawableRes artPlaceHolderResId: Int?,
        @DrawableRes artErrorResId: Int?
    ): RequestManager? {
        if (artLargeUri == null && artUri == null) {
            return if (artPlaceHolderResId != null) {
                imageLoader.load(artPlaceHolderResId)
            } else {
                null
            }
        }

        // An empty large URI also falls back, e.g. artLargeUri "" with artUri "a.jpg" loads
        // "a.jpg".
        val artPath: String? = artLargeUri.takeUnless { it.isNullOrEmpty() } ?: artUri
        return imageLoader.load(artPath.orEmpty()).apply {
            artErrorResId?.let { this.error(it) }
            artPlaceHolderResId?.let { this.placeholder(it) }
        }
    }
}
