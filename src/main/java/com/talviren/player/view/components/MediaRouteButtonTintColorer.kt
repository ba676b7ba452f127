/*
 * Loads the media route button's external-route drawable once, through a wrapper of the button's
 * context styled with Theme_MediaRouter. setTintColor then re-tints that same drawable and
 * installs it on the button as its remote indicator.
 */
package com.talviren.player.view.components

import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.R
import androidx.mediarouter.app.MediaRouteButton

/**
 * [mediaRouteButton] static-tinter hack
 *
 * Applies a fixed tint to the button's remote indicator drawable.
 */
class MediaRouteButtonTintColorer(
    private val mediaRouteButton: MediaRouteButton
) {

    private var drawable: Drawable?

    init {
        @Suppress("ResourceType")
        val attributeSet = ContextThemeWrapper(
            mediaRouteButton.context,
            com.talviren.player.view.R.style.Theme_MediaRouter
        ).obtainStyledAttributes(
            null,
            androidx.mediarouter.R.styleable.MediaRouteButton,
            R.attr.mediaRouteButtonStyle,
            0
        )
        // Null when the styled attributes resolve no drawable for this attribute; setTintColor
        // then does nothing.
        drawable = attributeSet.getDrawable(
            androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable
        )
        // The drawable is read before recycling, because the typed array must not be used after
        // recycle.
        attributeSet.recycle()
    }

    fun setTintColor(color: Int) {
        drawable?.let {
            DrawableCompat.setTint(it, color)
            // Copies the button's current drawable state so the re-tinted drawable matches the
            // button's present state once it is set.
            it.state = mediaRouteButton.drawableState
            mediaRouteButton.setRemoteIndicatorDrawable(it)
        }
    }
}
