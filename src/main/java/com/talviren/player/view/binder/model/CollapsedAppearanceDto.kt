/*
 * Groups two text appearance style resource ids and eleven ARGB color ints into one immutable
 * value that compares, hashes and copies field by field.
 */
package com.talviren.player.view.binder.model

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * The annotations are checked only by lint; at runtime each field is a plain Int.
 */
data class CollapsedAppearanceDto(
    @StyleRes val titleOneTextAppearanceRes: Int,
    @StyleRes val titleTwoTextAppearanceRes: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val progressColor: Int,
    @ColorInt val progressBgColor: Int,
    @ColorInt val bottomLineColor: Int,
    @ColorInt val mainActionButtonIconColor: Int,
    @ColorInt val mainActionButtonBgColor: Int,
    @ColorInt val mainActionButtonLoadingColor: Int,
    @ColorInt val mainActionButtonBgLoadingColor: Int,
    @ColorInt val actionEnableColor: Int,
    @ColorInt val actionDisableColor: Int,
    @ColorInt val actionTintPrimaryColor: Int
)
