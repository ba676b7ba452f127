/*
 * Feeds image-loader callbacks into an ImageView: the image is cleared before loading, the
 * placeholder, or nothing, shows while loading, and a loaded or error bitmap replaces it only when
 * one is given, so a null result keeps the current image.
 */
package com.talviren.player.view.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.talviren.android.imageloader.listener.BitmapImageViewFetchListener

internal class BitmapImageViewFetchListenerImpl : BitmapImageViewFetchListener {

    override fun onPreLoad(imageView: ImageView, path: String?) {
        imageView.setImageBitmap(null)
    }

    override fun onLoadStarted(imageView: ImageView, path: String?, placeHolder: Bitmap?) {
        imageView.setImageBitmap(placeHolder)
    }

    override fun onLoaded(imageView: ImageView, path: String?, bitmap: Bitmap?) {
        bitmap?.let { imageView.setImageBitmap(it) }
    }

    override fun onLoadError(imageView: ImageView, path: String?, error: Bitmap?) {
        error?.let { imageView.setImageBitmap(it) }
    }
}
