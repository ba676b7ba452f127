package com.talviren.player.view.binder.model

import android.content.Context
import android.content.res.TypedArray

import androidx.core.content.ContextCompat

import com.talviren.player.view.R
import com.talviren.player.view.extension.parseStyleDto
import com.talviren.player.view.style.StyleColorOverride

/**
 * [StyleDto] builder to create a style through code.
 */
class StyleDtoBuilder {
    /**
     * The [Context] used to retrieve the attributes.
     */
    var context: Context? = null

    /**
     * The style resource containing all the attributes.
     * @see [R.styleable.PlayerView].
     */
    var styleRes: Int? = null

    /**
     * The primary color resource.
     */
    var primaryColorRes: Int? = null

    /**
     * The dark primary color resource.
     */
    var primaryDarkColorRes: Int? = null

    /**
     * The light primary color resource.
     */
    var primaryLightColorRes: Int? = null

    /**
     * The secondary color resource.
     */
    var secondaryColorRes: Int? = null

    /**
     * The color attributes overriding the primary and secondary colors.
     */
    var colorOverride: StyleColorOverride? = null

    /**
     * @return created [StyleDto] from current configuration.
     */
    internal fun build(): StyleDto {
        // Both context and styleRes must be set in the builder lambda; requireNotNull throws
        // IllegalArgumentException before any attributes are obtained.
        val context = requireNotNull(context)
        val styleRes = requireNotNull(styleRes)

        val typedArray: TypedArray = context.obtainStyledAttributes(styleRes, R.styleable.PlayerView)

        try {
            // An explicit colorOverride wins; the four color resources are only consulted when it
            // is null.
            val colorOverride = colorOverride ?: getStyleColorOverride(context)

            return context.parseStyleDto(typedArray, colorOverride)
        } finally {
            // Recycled in finally so the TypedArray is released even when parsing throws.
            typedArray.recycle()
        }
    }

    /**
     * Null when none of the four color resources is set, so parseStyleDto gets no override.
     */
    private fun getStyleColorOverride(context: Context): StyleColorOverride? =
        if (
            primaryColorRes != null ||
            primaryDarkColorRes != null ||
            primaryLightColorRes != null ||
            secondaryColorRes != null
        ) {
            // Any unset resource falls back to its pv_default color, so setting only
            // secondaryColorRes still yields all four colors.
            StyleColorOverride(
                ContextCompat.getColor(
                    context,
                    primaryColorRes ?: R.color.pv_default_primary
                ),
                ContextCompat.getColor(
                    context,
                    primaryDarkColorRes ?: R.color.pv_default_primary_dark
                ),
                ContextCompat.getColor(
                    context,
                    primaryLightColorRes ?: R.color.pv_default_primary_light
                ),
                ContextCompat.getColor(
                    context,
                    secondaryColorRes ?: R.color.pv_default_secondary
                )
            )
        } else {
            null
        }
}
