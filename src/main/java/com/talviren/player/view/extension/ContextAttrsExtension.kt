/*
 * Builds the player's StyleDto from an optional styled-attribute array. When a StyleColorOverride
 * is given, the four brand colors come from it; otherwise they come from attrs or from
 * color-resource defaults. The two action colors always come from attrs or their defaults. Three
 * appearance style ids read from attrs select styles that are opened as separate TypedArrays, and
 * each array is read into a collapsed, expanded or queue DTO that also receives the shared colors.
 * The private helpers below let every read fall back to a default when the array is null or lacks
 * the attribute, and the three appearance arrays are recycled once the DTOs are built.
 */
package com.talviren.player.view.extension

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

import com.talviren.player.view.R
import com.talviren.player.view.binder.model.CollapsedAppearanceDto
import com.talviren.player.view.binder.model.ExpandedAppearanceDto
import com.talviren.player.view.binder.model.QueueAppearanceDto
import com.talviren.player.view.binder.model.StyleDto
import com.talviren.player.view.style.StyleColorOverride

/**
 * Used when the expanded appearance style does not set epa_blurBackgroundEnable.
 */
private const val DEFAULT_ENABLE_BLUR = true

/**
 * The caller owns attrs, and it is never recycled here. Passing null makes every value come from
 * the defaults. A non-null styleColorOverride wins over attrs for the four brand colors only.
 */
fun Context.parseStyleDto(
    attrs: TypedArray? = null,
    styleColorOverride: StyleColorOverride? = null
): StyleDto {
    // The override and attrs are not merged: with an override present, pv_primaryColor in attrs is
    // ignored even if it is set. The same holds for the next three brand colors.
    val primaryColor = if (styleColorOverride != null) {
        styleColorOverride.primaryColor
    } else {
        parseColor(
            attrs,
            context = this,
            index = R.styleable.PlayerView_pv_primaryColor,
            defaultColorResId = R.color.pv_default_primary
        )
    }

    val primaryDarkColor = if (styleColorOverride != null) {
        styleColorOverride.primaryDarkColor
    } else {
        parseColor(
            attrs,
            context = this,
            index = R.styleable.PlayerView_pv_primaryDarkColor,
            defaultColorResId = R.color.pv_default_primary_dark
        )
    }

    val primaryLightColor = if (styleColorOverride != null) {
        styleColorOverride.primaryLightColor
    } else {
        parseColor(
            attrs,
            context = this,
            index = R.styleable.PlayerView_pv_primaryLightColor,
            defaultColorResId = R.color.pv_default_primary_light
        )
    }

    val secondaryColor = if (styleColorOverride != null) {
        styleColorOverride.secondaryColor
    } else {
        parseColor(
            attrs,
            context = this,
            index = R.styleable.PlayerView_pv_secondaryColor,
            defaultColorResId = R.color.pv_default_secondary
        )
    }

    // Action colors have no override path, so they always come from attrs or from their light
    // default resources.
    val actionEnableColor = parseColor(
        attrs,
        context = this,
        index = R.styleable.PlayerView_pv_actionEnableColor,
        defaultColorResId = R.color.pv_default_action_enable_light
    )
    val actionDisableColor = parseColor(
        attrs,
        context = this,
        index = R.styleable.PlayerView_pv_actionDisableColor,
        defaultColorResId = R.color.pv_default_action_disable_light
    )

    // attrs is nullable, so this call resolves to the private TypedArray?.getResourceId below
    // rather than the platform member. A null array or an unset attribute yields the library's own
    // appearance style.
    val collapsedAppearanceId: Int = attrs
        .getResourceId(
            index = R.styleable.PlayerView_pv_collapsedAppearance,
            defValue = R.style.PlayerCollapsed_Appearance
        )
    val expandedAppearanceId: Int = attrs
        .getResourceId(
            index = R.styleable.PlayerView_pv_expandedAppearance,
            defValue = R.style.PlayerExpanded_Appareance
        )
    val queueAppearanceId: Int = attrs
        .getResourceId(
            index = R.styleable.PlayerView_pv_queueAppearance,
            defValue = R.style.PlayerQueue_Appareance
        )

    // Each appearance style is resolved against its own styleable group, so these values are read
    // from the referenced style and not from the view's attributes. All three arrays are created
    // before the try, so the finally block always has all of them to recycle.
    val collapsedAttrs = obtainStyledAttributes(
        collapsedAppearanceId,
        R.styleable.CollapsedPlayerAppearance
    )
    val expandedAttrs = obtainStyledAttributes(
        expandedAppearanceId,
        R.styleable.ExpandedPlayerAppearance
    )
    val queueAttrs = obtainStyledAttributes(
        queueAppearanceId,
        R.styleable.QueuePlayerAppearance
    )

    // The finally block recycles all three appearance arrays whether DTO construction returns
    // normally or throws.
    try {
        // progressColor, mainActionButtonBgColor and actionTintPrimaryColor all take primaryColor,
        // so the collapsed style cannot change them. Only the two text appearances and the four
        // parsed colors come from this style.
        val collapsedDto = collapsedAttrs.let { typedArray: TypedArray ->
            CollapsedAppearanceDto(
                titleOneTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.CollapsedPlayerAppearance_cpa_titleOneTextAppearance,
                    R.style.PlayerCollapsed_TitleOneTextAppearance
                ),
                titleTwoTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.CollapsedPlayerAppearance_cpa_titleTwoTextAppearance,
                    R.style.PlayerCollapsed_TitleTwoTextAppearance
                ),
                backgroundColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.CollapsedPlayerAppearance_cpa_backgroundColor,
                    defaultColorResId = R.color.pv_default_collapsed_background_light
                ),
                progressColor = primaryColor,
                progressBgColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.CollapsedPlayerAppearance_cpa_progressBackgroundColor,
                    defaultColorResId = R.color.pv_default_collapsed_progress_bg_light
                ),
                bottomLineColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.CollapsedPlayerAppearance_cpa_bottomLineColor,
                    defaultColorResId = R.color.pv_default_collapsed_bottom_line_light
                ),
                mainActionButtonIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.CollapsedPlayerAppearance_cpa_mainActionButtonIconColor,
                    defaultColorResId = R.color.pv_default_collapsed_main_action_button_icon_light
                ),
                //COMMON OVERRIDE VALUES
                mainActionButtonBgColor = primaryColor,
                mainActionButtonLoadingColor = primaryLightColor,
                mainActionButtonBgLoadingColor = primaryDarkColor,
                actionEnableColor = actionEnableColor,
                actionDisableColor = actionDisableColor,
                actionTintPrimaryColor = primaryColor
            )
        }

        // Besides the primary-derived values, secondaryColor feeds both toolbarTitleDecoratorColor
        // and returnToLiveTextColor. Blur falls back to DEFAULT_ENABLE_BLUR when the style omits
        // it.
        val expandedDto = expandedAttrs.let { typedArray: TypedArray ->
            ExpandedAppearanceDto(
                toolbarTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.ExpandedPlayerAppearance_epa_toolbarTitleTextAppearance,
                    R.style.PlayerExpanded_ToolbarTitleTextAppearance
                ),
                toolbarCastLabelTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.ExpandedPlayerAppearance_epa_toolbarCastLabelTextAppearance,
                    R.style.PlayerExpanded_ToolbarCastLabelTextAppearance
                ),
                titleOneTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.ExpandedPlayerAppearance_epa_titleOneTextAppearance,
                    R.style.PlayerExpanded_TitleOneTextAppearance
                ),
                titleTwoTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.ExpandedPlayerAppearance_epa_titleTwoTextAppearance,
                    R.style.PlayerExpanded_TitleTwoTextAppearance
                ),
                progressTimeTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.ExpandedPlayerAppearance_epa_progressTimeTextAppearance,
                    R.style.PlayerExpanded_ProgressTimeTextAppearance
                ),
                blurEnableBackground = typedArray.getBoolean(
                    R.styleable.ExpandedPlayerAppearance_epa_blurBackgroundEnable,
                    DEFAULT_ENABLE_BLUR
                ),
                statusColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_statusColor,
                    defaultColorResId = R.color.pv_default_expanded_status_light
                ),
                backgroundColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_backgroundColor,
                    defaultColorResId = R.color.pv_default_expanded_background_light
                ),
                overlayColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_overlayColor,
                    defaultColorResId = R.color.pv_default_expanded_overlay_light
                ),
                closeButtonIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_closeButtonIconColor,
                    defaultColorResId = R.color.pv_default_expanded_close_button_light
                ),
                toolbarTitleDecoratorColor = secondaryColor,
                progressColor = primaryColor,
                progressSecondaryColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_progressSecondaryColor,
                    defaultColorResId = R.color.pv_default_expanded_progress_secondary_light
                ),
                progressBgColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_progressBackgroundColor,
                    defaultColorResId = R.color.pv_default_expanded_progress_bg_light
                ),
                mainActionButtonIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.ExpandedPlayerAppearance_epa_mainActionButtonIconColor,
                    defaultColorResId = R.color.pv_default_expanded_main_action_button_icon_light
                ),
                //COMMON OVERRIDE VALUES
                mainActionButtonBgColor = primaryColor,
                mainActionButtonLoadingColor = primaryLightColor,
                mainActionButtonBgLoadingColor = primaryDarkColor,
                actionEnableColor = actionEnableColor,
                actionDisableColor = actionDisableColor,
                actionTintPrimaryColor = primaryColor,
                returnToLiveTextColor = secondaryColor
            )
        }

        // Unlike the other two, the queue DTO takes no shared brand or action colors. Every value
        // comes from the queue style or from its defaults.
        val queueDto = queueAttrs.let { typedArray: TypedArray ->
            QueueAppearanceDto(
                toolbarTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_toolbarTitleTextAppearance,
                    R.style.PlayerQueue_ToolbarTitleTextAppearance
                ),
                queueSectionTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueSectionTitleTextAppearance,
                    R.style.PlayerQueue_QueueSectionTitleTextAppearance
                ),
                queueSectionSubTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueSectionSubTitleTextAppearance,
                    R.style.PlayerQueue_QueueSectionSubTitleTextAppearance
                ),
                queueItemTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueItemTitleTextAppearance,
                    R.style.PlayerQueue_QueueItemTitleTextAppearance
                ),
                queueItemTitleHighlightedTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueItemTitleHighlightedTextAppearance,
                    R.style.PlayerQueue_QueueItemTitleHighlightedTextAppearance
                ),
                queueItemSubTitleTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueItemSubTitleTextAppearance,
                    R.style.PlayerQueue_QueueItemSubTitleTextAppearance
                ),
                queueItemDeleteTextAppearanceRes = typedArray.getResourceId(
                    R.styleable.QueuePlayerAppearance_qpa_queueItemDeleteTextAppearance,
                    R.style.PlayerQueue_QueueItemDeleteTextAppearance
                ),
                queueItemRightIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.QueuePlayerAppearance_qpa_queueItemRightIconColor,
                    defaultColorResId = R.color.pv_default_queue_item_right_icon_light
                ),
                queueItemSeparatorIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.QueuePlayerAppearance_qpa_queueItemSeparatorIconColor,
                    defaultColorResId = R.color.pv_default_queue_item_separator_light
                ),
                backgroundColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.QueuePlayerAppearance_qpa_backgroundColor,
                    defaultColorResId = R.color.pv_default_queue_background_light
                ),
                backgroundSwipeToDeleteColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.QueuePlayerAppearance_qpa_backgroundSwipeToDeleteColor,
                    defaultColorResId = R.color.pv_default_queue_swipe_to_delete_background_light
                ),
                closeButtonIconColor = parseColor(
                    attrs = typedArray,
                    context = this,
                    index = R.styleable.QueuePlayerAppearance_qpa_closeButtonIconColor,
                    defaultColorResId = R.color.pv_default_queue_close_button_light
                )
            )
        }

        // StyleDto only groups the three DTOs. The brand and action colors reach it solely through
        // the copies placed in each DTO.
        return StyleDto(
            collapsedAppearance = collapsedDto,
            expandedAppearance = expandedDto,
            queueAppearance = queueDto
        )
    } finally {
        // Recycling hands the arrays back to the framework, so none of them may be read after this
        // point.
        collapsedAttrs?.recycle()
        expandedAttrs?.recycle()
        queueAttrs?.recycle()
    }
}

/**
 * The member getResourceId cannot be called on a nullable receiver, so calls on TypedArray? pick
 * this overload. It returns defValue when the array is null; otherwise the platform call itself
 * returns defValue when the attribute is absent.
 */
private fun TypedArray?.getResourceId(
    index: Int,
    defValue: Int
): Int {
    return this?.getResourceId(index, defValue) ?: defValue
}

/**
 * Returns a resolved ARGB color int, not a resource id, so results can be passed straight to tint
 * and background setters.
 */
@ColorInt
private fun parseColor(
    attrs: TypedArray?,
    context: Context,
    @StyleableRes index: Int,
    @ColorRes defaultColorResId: Int
): Int {
    // A null array means there are no attributes to read, so only the default resource is
    // consulted.
    return if (attrs != null) {
        // The default is resolved up front even when the attribute is present. defaultColorResId
        // must therefore name an existing color resource, or ContextCompat.getColor throws before
        // attrs is read.
        val defColor: Int = ContextCompat.getColor(context, defaultColorResId)
        attrs.getColor(index, defColor)
    } else {
        ContextCompat.getColor(context, defaultColorResId)
    }
}

/**
 * Converts a dp default to whole pixels for this array's display density, then reads the attribute
 * as a pixel size. For example, a 3dp default at density 1.5 gives 4.5, which is truncated to 4,
 * so an unset attribute yields 4f. A null array returns 0f and ignores the default entirely.
 */
fun TypedArray?.parseFloatDimensionPixelSize(
    index: Int,
    defaultDimensionInDp: Float
): Float {
    return if (this != null) {
        // toInt truncates rather than rounds, because getDimensionPixelSize only accepts an Int
        // default. Small fractional defaults can lose up to one pixel.
        val defaultDimensionInPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultDimensionInDp, this.resources.displayMetrics
            ).toInt()

        getDimensionPixelSize(index, defaultDimensionInPx).toFloat()
    } else {
        0f
    }
}
