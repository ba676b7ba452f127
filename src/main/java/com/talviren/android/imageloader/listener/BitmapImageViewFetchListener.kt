package com.talviren.android.imageloader.listener

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Told of each stage of a load into an ImageView: see RequestManager.intoImageTarget.
 */
interface BitmapImageViewFetchListener {

    fun onPreLoad(imageView: ImageView, path: String?)

    fun onLoadStarted(imageView: ImageView, path: String?, placeHolder: Bitmap?)

    fun onLoaded(imageView: ImageView, path: String?, bitmap: Bitmap?)

    fun onLoadError(imageView: ImageView, path: String?, error: Bitmap?)
}
