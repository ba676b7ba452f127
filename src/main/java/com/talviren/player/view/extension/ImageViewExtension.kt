package com.talviren.player.view.extension

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import com.talviren.player.view.R
import com.talviren.player.view.binder.model.OptionalAction

fun ImageView?.bindWithCustomAction(
    customAction: OptionalAction.Custom,
    primaryTintColor: Int,
    defaultTintColor: Int,
    onClickListener: (OptionalAction.Custom) -> Unit
) {
    this?.apply {
        contentDescription = customAction.label
        // An int in extras overrides iconResId. getInt returns iconResId when the key is absent,
        // and the elvis covers null extras.
        val drawablePlayerResId: Int =
            customAction.extras?.getInt(
                "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_PLAYER_ICON_RES_ID",
                customAction.iconResId
            )
                ?: customAction.iconResId
        // The image must be set before tinting, because setTintColor tints only the current
        // drawable.
        setImageResource(drawablePlayerResId)
        val tintColor = if (customAction.isIconTintPrimary()) {
            primaryTintColor
        } else {
            defaultTintColor
        }
        makeOptionAvailable(tintColor)
        // The click listener fires only while getCustomActionTag returns non-null for the clicked
        // view.
        setCustomActionTag(customAction)

        setOnClickListener { imageViewClicked ->
            if (imageViewClicked.getCustomActionTag() != null) {
                onClickListener(customAction)
            }
        }
    }
}

fun ImageView?.makeOptionAvailable(tintColor: Int? = null) {
    this?.apply {
        visibility = View.VISIBLE
        isEnabled = true
        // The borderless background gives click feedback; the disabled state below removes it but
        // keeps the view visible.
        setBackgroundResource(R.drawable.pv_foreground_borderless_button)
        setTintColor(tintColor)
    }
}

fun ImageView?.makeOptionDisable(tintColor: Int? = null) {
    this?.apply {
        visibility = View.VISIBLE
        isEnabled = false
        setBackgroundResource(Resources.ID_NULL)
        setTintColor(tintColor)
    }
}

/**
 * Update current [ImageView] tint according to action nature and state.
 *
 * If [ImageView] is not clickable a disable color will be applied.
 * If [ImageView] is clickable but not forced by associated [OptionalAction]
 * an enable color will be applied, otherwise the primary color will be use.
 *
 * @param primaryTintColor color to apply on associated [ImageView] if the associated [OptionalAction]
 * is clickable and has the force tint state.
 * @param enableTintColor color to apply on associated [ImageView] if the associated [OptionalAction]
 * is clickable and has **not** the force tint state.
 * @param disableTintColor color to apply on associated [ImageView] if the associated [OptionalAction]
 * is **not** clickable.
 */
fun ImageView?.updateTintAction(
    primaryTintColor: Int,
    enableTintColor: Int,
    disableTintColor: Int
) {
    this?.apply {
        // A view without a custom action tag is never tinted with the primary color.
        val isTintPrimary = getCustomActionTag()?.isIconTintPrimary() ?: false
        // Clickability, not isEnabled, selects the disable color.
        val tintColor = if (!isClickable) {
            disableTintColor
        } else if (isTintPrimary) {
            primaryTintColor
        } else {
            enableTintColor
        }

        setTintColor(tintColor)
    }
}

fun ImageView?.makeOptionGone() {
    this?.apply {
        visibility = View.GONE
    }
}

fun ImageView?.makeOptionInvisible() {
    this?.apply {
        visibility = View.INVISIBLE
    }
}

fun ImageView?.setTintColor(color: Int? = null) {
    // A null color leaves the current tint untouched, and so does a view without a drawable.
    color?.let {
        this?.apply {
            drawable?.let { drawable: Drawable ->
                DrawableCompat.setTint(drawable, it)
            }
        }
    }
}
