package com.talviren.android.imageloader

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.talviren.android.imageloader.listener.BitmapFetchListener
import com.talviren.android.imageloader.listener.BitmapImageViewFetchListener

/**
 * Configuration methods return a RequestManager so calls chain. Nothing is loaded until into,
 * intoTarget or intoImageTarget is called.
 */
interface RequestManager {

    /**
     * Asynchronously loads a resource for the given [android.widget.ImageView],
     * cancelling any existing load associated with the [android.widget.ImageView], and
     * replacing the existing resource.
     */
    fun into(imageView: ImageView)

    /**
     * Loads the image and notifies the [BitmapFetchListener] with the actual result.
     * @param bitmapFetchListener listener you want to notify with the [Bitmap] result.
     */
    fun intoTarget(bitmapFetchListener: BitmapFetchListener? = null)

    /**
     * Loads the image and notifies the [BitmapImageViewFetchListener] with the actual result.
     * @param imageView the view displayed.
     * @param bitmapImageViewFetchListener listener you want to notify with the [Bitmap] & [imageView] result.
     */
    fun intoImageTarget(
        imageView: ImageView,
        bitmapImageViewFetchListener: BitmapImageViewFetchListener? = null
    )

    /**
     * Load the image with a path passed.
     *
     * @param path the path of the image
     */
    fun load(path: String): RequestManager

    /**
     * Load the image with a res id passed.
     *
     * @param resourceId the res id of the image
     */
    fun load(resourceId: Int): RequestManager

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

    /**
     * Set the error drawable resource id to [errorResourceId] .
     *
     * @param errorResourceId the drawable resource id used if an error occur during the download of the resource
     */
    fun error(errorResourceId: Int): RequestManager

    /**
     * Set the placeholder drawable resource id to [placeHolderResourceId] .
     *
     * @param placeHolderResourceId the drawable placeholder resource id displayed during the loading of the resource
     */
    fun placeholder(placeHolderResourceId: Int): RequestManager

    /**
     * Specifies the resizing needed for the loaded image.
     *
     * @param width the resized width.
     * @param height the resized height.
     */
    fun resize(width: Int, height: Int): RequestManager

    /**
     * Apply a blur on the loaded image.
     *
     * @param blurScale the blur scale, default value is 0.2
     */
    fun blur(blurScale: Float = 0.2f): RequestManager

    /**
     * Disables the fade animation when the image is loaded.
     */
    fun noFade(): RequestManager

}
