package com.talviren.android.imageloader.listener

import android.graphics.Bitmap

/**
 * A BitmapFetchListener that does nothing: subclasses override only the stages they need.
 */
open class BitmapFetchListenerAdapter : BitmapFetchListener {

    override fun onPreLoad(path: String?) = Unit

    override fun onLoadStarted(path: String?, placeHolder: Bitmap?) = Unit

    override fun onLoaded(path: String?, bitmap: Bitmap) = Unit

    override fun onLoadError(path: String?, error: Bitmap?) = Unit
}
