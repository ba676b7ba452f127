/*
 * Entry point for Glide image loading. Each load call creates a new RequestManagerGlide with the
 * stored context and options and returns it with the source already set, so requests never share
 * source, size or blur settings.
 */
package com.talviren.android.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.request.RequestOptions
import com.talviren.android.imageloader.ImageLoader
import com.talviren.android.imageloader.RequestManager

class ImageLoaderGlide private constructor(
    private val context: Context,
    private val requestOptions: RequestOptions?
) : ImageLoader {

    override fun load(resourceId: Int): RequestManager {
        return RequestManagerGlide.newInstance(context, requestOptions).load(resourceId)
    }

    override fun load(path: String): RequestManager {
        return RequestManagerGlide.newInstance(context, requestOptions).load(path)
    }

    override fun load(bitmap: Bitmap): RequestManager {
        return RequestManagerGlide.newInstance(context, requestOptions).load(bitmap)
    }

    override fun load(uri: Uri): RequestManager {
        return RequestManagerGlide.newInstance(context, requestOptions).load(uri)
    }

    companion object {

        /**
         * Create an image loader
         *
         * @param context the context
         * @param requestOptions associate request options to the image loader
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context,
            requestOptions: RequestOptions? = null
        ): ImageLoader {
            // With JvmOverloads, Java callers also get a one-argument form that passes null
            // options. RequestManagerGlide then replaces these with defaults that use the disk
            // cache strategy ALL.
            return ImageLoaderGlide(context, requestOptions)
        }
    }
}
