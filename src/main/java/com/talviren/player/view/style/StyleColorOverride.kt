package com.talviren.player.view.style

import androidx.annotation.ColorInt

/**
 * Internal class to override default player view color by user custom color at runtime.
 */
data class StyleColorOverride(
    @ColorInt val primaryColor: Int,
    @ColorInt val primaryDarkColor: Int,
    @ColorInt val primaryLightColor: Int,
    @ColorInt val secondaryColor: Int
)
