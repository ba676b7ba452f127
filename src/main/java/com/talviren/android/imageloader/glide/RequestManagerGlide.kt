/*
 * Turns the stored request state into a Glide bitmap request and runs it into an ImageView, a bare
 * target, or an ImageView target that reports progress to a listener. requestBuilder picks the
 * source and adds fade and blur. requestOptions merges error, placeholder and size into a copy of
 * the shared options. The two nested targets forward Glide's lifecycle callbacks to the listeners,
 * and if no source was set the builder is null and nothing is loaded.
 */
package com.talviren.android.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talviren.android.imageloader.AbstractRequestManager
import com.talviren.android.imageloader.RequestManager
import com.talviren.android.imageloader.glide.util.BlurTransformation
import com.talviren.android.imageloader.listener.BitmapFetchListener
import com.talviren.android.imageloader.listener.BitmapImageViewFetchListener
import com.talviren.android.imageloader.util.ImageUtils
import java.lang.ref.WeakReference

class RequestManagerGlide(
    private val context: Context,
    private val requestOptions: RequestOptions?
) : AbstractRequestManager() {

    private class GlideTarget(
        private val path: String?,
        bitmapImageViewFetchListener: BitmapImageViewFetchListener?,
        imageView: ImageView
    ) :
        BitmapImageViewTarget(imageView) {

        /**
         * Held weakly so the target does not keep the listener alive; once the listener is
         * collected, its callbacks are skipped.
         */
        private val bitmapImageViewFetchListenerRef = WeakReference(bitmapImageViewFetchListener)

        /**
         * Runs at construction, so onPreLoad fires before Glide starts the request; path is null
         * when the source was a uri, resource or bitmap.
         */
        init {
            bitmapImageViewFetchListenerRef.get()?.onPreLoad(imageView, path)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            // The placeholder drawable goes through ImageUtils.drawableToBitmap before it reaches
            // the listener.
            bitmapImageViewFetchListenerRef.get()?.onLoadStarted(
                view,
                path,
                ImageUtils.drawableToBitmap(placeholder)
            )
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            bitmapImageViewFetchListenerRef.get()?.onLoadError(
                view,
                path,
                ImageUtils.drawableToBitmap(
                    errorDrawable
                )
            )
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            super.onResourceReady(resource, transition)
            bitmapImageViewFetchListenerRef.get()?.onLoaded(view, path, resource)
        }
    }

    private class GlideSimpleTarget(
        private val path: String?,
        bitmapFetchListener: BitmapFetchListener?
    ) :
        SimpleTarget<Bitmap>() {

        private val bitmapFetchListenerRef = WeakReference(bitmapFetchListener)

        init {
            bitmapFetchListenerRef.get()?.onPreLoad(path)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            bitmapFetchListenerRef.get()?.onLoadStarted(
                path,
                ImageUtils.drawableToBitmap(placeholder)
            )
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            bitmapFetchListenerRef.get()?.onLoadError(
                path,
                ImageUtils.drawableToBitmap(
                    errorDrawable
                )
            )
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            bitmapFetchListenerRef.get()?.onLoaded(path, resource)
        }
    }

    /**
     * Positions the image into the imageView passed in parameter.
     *
     * @param imageView
     *      the target imageView
     */
    override fun into(imageView: ImageView) {
        // With no source set, the chain stops at null and the view is left unchanged.
        requestBuilder()?.apply(requestOptions())?.into(imageView)
    }

    override fun intoTarget(bitmapFetchListener: BitmapFetchListener?) {
        requestBuilder()?.into(GlideSimpleTarget(path, bitmapFetchListener))
    }

    override fun intoImageTarget(
        imageView: ImageView,
        bitmapImageViewFetchListener: BitmapImageViewFetchListener?
    ) {
        requestBuilder()?.into(GlideTarget(path, bitmapImageViewFetchListener, imageView))
    }

    private fun requestBuilder(): RequestBuilder<Bitmap>? {
        val builder: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()

        var loadBuilder: RequestBuilder<Bitmap>? = null
        // Later checks overwrite earlier ones, so the source precedence is bitmap, then
        // resourceId, then uri, then path; for example, load(path) followed by load(bitmap) loads
        // the bitmap.
        if (path != null) loadBuilder = builder.load(path)
        if (uri != null) loadBuilder = builder.load(uri)
        if (resourceId != null) loadBuilder = builder.load(resourceId)
        if (bitmap != null) loadBuilder = builder.load(bitmap)

        // Cross-fade is on by default and is skipped only after noFade().
        if (applyFade) {
            loadBuilder?.transition(BitmapTransitionOptions.withCrossFade())
        }

        // blur() sets both the flag and blurScale, so the default scale of 0.2 from RequestManager
        // reaches BlurTransformation unless another scale is passed.
        if (applyBlurTransformation) {
            blurScale?.also {
                loadBuilder?.apply(RequestOptions.bitmapTransform(BlurTransformation(scale = it)))
            }
        }

        return loadBuilder?.apply(requestOptions())
    }

    private fun requestOptions(): RequestOptions {
        // Cloned so that the per-request error, placeholder and size set below do not change the
        // options shared by every request from the same ImageLoaderGlide. Without shared options,
        // a fresh set using the disk cache strategy ALL is built.
        val options = requestOptions?.clone() ?: RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        errorResourceId?.also { options.error(it) }
        placeHolderResourceId?.also { options.placeholder(it) }
        // Size is overridden only when both values are set; resize(200, 100) makes Glide load the
        // image at 200 by 100.
        if (width != null && height != null) options.override(width!!, height!!)
        return options
    }

    companion object {

        /**
         * Create a request manager for the Glide library
         *
         * @param context the context
         * @param requestOptions for the request
         * @return a RequestManager instance
         */
        fun newInstance(
            context: Context,
            requestOptions: RequestOptions?
        ): RequestManager {
            // Each call returns a new instance, so its fields start empty and fade starts on.
            return RequestManagerGlide(context, requestOptions)
        }
    }

}
