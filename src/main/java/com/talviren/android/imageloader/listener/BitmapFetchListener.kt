package com.talviren.android.imageloader.listener

import android.graphics.Bitmap

/**
 * Told of each stage of a load that has no view: see RequestManager.intoTarget.
 */
interface BitmapFetchListener {

    fun onPreLoad(path: String?)

    fun onLoadStarted(path: String?, placeHolder: Bitmap?)

    fun onLoaded(path: String?, bitmap: Bitmap)

    fun onLoadError(path: String?, error: Bitmap?)
}
