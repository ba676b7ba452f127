/*
 * Holds the state of one image request as a fluent builder: each call stores its argument and
 * returns the same instance, and a subclass reads these fields when the request is run.
 */
package com.talviren.android.imageloader

import android.graphics.Bitmap
import android.net.Uri

abstract class AbstractRequestManager : RequestManager {

    protected var path: String? = null
    protected var uri: Uri? = null
    protected var bitmap: Bitmap? = null
    protected var resourceId: Int? = null

    protected var errorResourceId: Int? = null
    protected var placeHolderResourceId: Int? = null
    protected var width: Int? = null
    protected var height: Int? = null

    /**
     * blur() sets this together with blurScale, so a subclass can check both before applying a
     * blur.
     */
    protected var applyBlurTransformation: Boolean = false
    protected var blurScale: Float? = null

    protected var applyFade = true

    /**
     * Each load overload sets only its own source field and clears none of the others. Several
     * sources can therefore be set on one instance, and the subclass decides which one is used.
     */
    override fun load(resourceId: Int): RequestManager = apply {
        this.resourceId = resourceId
    }

    override fun load(path: String): RequestManager = apply {
        this.path = path
    }

    override fun load(bitmap: Bitmap): RequestManager = apply {
        this.bitmap = bitmap
    }

    override fun load(uri: Uri): RequestManager = apply {
        this.uri = uri
    }

    override fun error(errorResourceId: Int): RequestManager = apply {
        this.errorResourceId = errorResourceId
    }

    override fun placeholder(placeHolderResourceId: Int): RequestManager = apply {
        this.placeHolderResourceId = placeHolderResourceId
    }

    override fun resize(width: Int, height: Int): RequestManager = apply {
        this.width = width
        this.height = height
    }

    override fun blur(blurScale: Float): RequestManager = apply {
        applyBlurTransformation = true
        this.blurScale = blurScale
    }

    override fun noFade(): RequestManager = apply {
        applyFade = false
    }
}
