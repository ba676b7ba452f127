/*
 * Holds the text style resources, packed ARGB colors and a background blur switch that describe
 * one appearance of an expanded player view as a single immutable value.
 */
package com.talviren.player.view.binder.model

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * As a data class it compares by value and supports copy, so a variant can change one color and
 * keep the rest; the annotations are only lint checks, so any Int is accepted at runtime.
 */
data class ExpandedAppearanceDto(
    @StyleRes val toolbarTitleTextAppearanceRes: Int,
    @StyleRes val toolbarCastLabelTextAppearanceRes: Int,
    @StyleRes val titleOneTextAppearanceRes: Int,
    @StyleRes val titleTwoTextAppearanceRes: Int,
    @StyleRes val progressTimeTextAppearanceRes: Int,
    val blurEnableBackground: Boolean,
    @ColorInt val statusColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val overlayColor: Int,
    @ColorInt val closeButtonIconColor: Int,
    @ColorInt val toolbarTitleDecoratorColor: Int,
    @ColorInt val progressColor: Int,
    @ColorInt val progressSecondaryColor: Int,
    @ColorInt val progressBgColor: Int,
    @ColorInt val mainActionButtonIconColor: Int,
    @ColorInt val mainActionButtonBgColor: Int,
    @ColorInt val mainActionButtonLoadingColor: Int,
    @ColorInt val mainActionButtonBgLoadingColor: Int,
    @ColorInt val actionEnableColor: Int,
    @ColorInt val actionDisableColor: Int,
    @ColorInt val actionTintPrimaryColor: Int,
    @ColorInt val returnToLiveTextColor: Int
)
