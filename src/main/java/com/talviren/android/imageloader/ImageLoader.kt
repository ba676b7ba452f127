package com.talviren.android.imageloader

import android.graphics.Bitmap
import android.net.Uri

/**
 * Entry point for a request: each load returns a RequestManager on which options are chained
 * before an into call.
 */
interface ImageLoader {

    /**
     * Load the image with a res id passed.
     *
     * @param resourceId the res id of the image
     */
    fun load(resourceId: Int): RequestManager

    /**
     * Load the image with a path passed.
     *
     * @param path the path of the image
     */
    fun load(path: String): RequestManager

    /**
     * Load the image with a bitmap passed.
     *
     * @param bitmap the bitmap
     */
    fun load(bitmap: Bitmap): RequestManager

    /**
     * Load the image with a URI passed.
     *
     * @param uri the uri
     */
    fun load(uri: Uri): RequestManager
}
