package com.talviren.progresscirclebutton.utils

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tint and run the (animated) loading drawable of an image view. A drawable that is not
 * [Animatable] is only tinted.
 */
object AnimatedVectorDrawableUtils {

    fun setTintColor(imageView: ImageView, color: Int) {
        imageView.drawable?.let { DrawableCompat.setTint(it.mutate(), color) }
    }

    fun startAnimation(imageView: ImageView) {
        (imageView.drawable as? Animatable)?.start()
    }

    fun stopAnimation(imageView: ImageView) {
        (imageView.drawable as? Animatable)?.stop()
    }
}
