/*
 * Re-tints the cast route button's icon. It reads the external-route drawable from the MediaRouter
 * button style under the player's Theme_MediaRouter, tints that drawable, copies the button's
 * current state onto it and installs it as the remote indicator.
 */
package com.talviren.player.view.extension

import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.R
import androidx.mediarouter.app.MediaRouteButton

/**
 * Set color as tint of remote button icon.
 */
fun MediaRouteButton?.setTintColor(@ColorInt color: Int) {
    this?.apply {
        // Wrapping the view's context applies the player's MediaRouter theme, so
        // mediaRouteButtonStyle resolves from that theme.
        val themedContext = ContextThemeWrapper(context, com.talviren.player.view.R.style.Theme_MediaRouter)
        val typedArray = themedContext.obtainStyledAttributes(
            null,
            androidx.mediarouter.R.styleable.MediaRouteButton,
            androidx.mediarouter.R.attr.mediaRouteButtonStyle,
            0
        )
        val drawable =
            typedArray.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable)

        if (drawable != null) {
            typedArray.recycle()
            DrawableCompat.setTint(drawable, color)
            // Copying the button's current drawable state keeps the new icon's state-dependent
            // appearance in line with the button.
            drawable.state = drawableState
            setRemoteIndicatorDrawable(drawable)
        }
    }
}
