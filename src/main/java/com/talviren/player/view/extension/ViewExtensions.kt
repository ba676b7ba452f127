package com.talviren.player.view.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import com.talviren.player.view.R
import kotlin.LazyThreadSafetyMode

private val statusBarAnimLock = Any()

private val viewPaddingLock = Any()

private const val STATUS_BAR_ANIMATOR_DEFAULT_DURATION_IN_MILLIS = 200L

private const val DEFAULT_CROSS_FADE_ANIMATION_DURATION = 300L

private const val ANIM_FADE_VISIBILITY_DEFAULT_DURATION_IN_MILLIS = DEFAULT_CROSS_FADE_ANIMATION_DURATION

public fun <T : View> View.bind(@IdRes id: Int): Lazy<T> {
    // NONE mode does no locking, so the first access must not race between threads; findViewById
    // then runs only once.
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
}

/**
 * An id of -1 returns null without any lookup.
 */
public fun <T : View> View.findViewInRootViewById(@IdRes id: Int): T? =
    if (id != -1) {
        rootView?.let { (it as ViewGroup).findViewById(id) }
    } else {
        null
    }

@Suppress("DEPRECATION")
public fun View.getWindow(): Window? = context?.run { (this as? Activity)?.window }

@Suppress("DEPRECATION")
internal fun View.changeStatusBarColor(@ColorInt color: Int) {
    synchronized(statusBarAnimLock) {
        // -1 means no change; as it equals 0xFFFFFFFF, opaque white is never applied through here.
        if (color == -1) {
            return@synchronized
        }
        // We cannot add a new tag if the previous tag has not been removed
        // (when animation started, and again a new change has been called)
        if (getTag(R.id.tag_status_bar_anim_original_color) == null) {
            // Only the first change saves the originals, so a chain of changes restores to the
            // state before the first one.
            getWindow()?.let { window ->
                setTag(R.id.tag_status_bar_anim_original_color, window.statusBarColor)
                setTag(R.id.tag_status_bar_anim_original_system_ui_visibility, window.decorView.systemUiVisibility)
            }
        }

        // Flags 0 clear all system UI visibility flags once the delay has passed.
        startStatusBarAnimator(endColor = color, systemUiVisibilityFlags = 0)
    }
}

@Suppress("DEPRECATION")
internal fun View.restoreStatusBarColorIfNeeded() {
    synchronized(statusBarAnimLock) {
        // No change has been done if there's no tag, so we don't need to restart color as is was already the same
        val originalColor = getTag(R.id.tag_status_bar_anim_original_color) as? Int ?: return
        val originalSystemUiVisibilityFlags = getTag(R.id.tag_status_bar_anim_original_system_ui_visibility) as? Int
            ?: return

        startStatusBarAnimator(endColor = originalColor, systemUiVisibilityFlags = originalSystemUiVisibilityFlags)
        // Tags are cleared so the next change captures fresh originals.
        setTag(R.id.tag_status_bar_anim_original_color, null)
        setTag(R.id.tag_status_bar_anim_original_system_ui_visibility, null)
    }
}

@Suppress("DEPRECATION")
private fun View.startStatusBarAnimator(@ColorInt endColor: Int, systemUiVisibilityFlags: Int) {
    // Don't reapply the current status bar color
    if (getWindow()?.statusBarColor == endColor) {
        // Returning here also skips the systemUiVisibility update.
        return
    }

    // systemUiVisibility is applied after a short delay
    postDelayed({ getWindow()?.decorView?.systemUiVisibility = systemUiVisibilityFlags }, STATUS_BAR_ANIMATOR_DEFAULT_DURATION_IN_MILLIS)
    getWindow()?.statusBarColor = endColor
}

internal fun View.addCollapsedViewBottomPadding(collapsedHeightPx: Int) {
    synchronized(viewPaddingLock) {
        if (getTag(R.id.tag_view_original_bottom_padding) == null) {
            // original padding should be the saved from initial state view lifecycle
            setTag(R.id.tag_view_original_bottom_padding, paddingBottom)
        }

        // Zero height is a no-op, and the flag stops padding from stacking: 16 px plus 56 px gives
        // 72 once, never 128.
        if (collapsedHeightPx == 0 || getTag(R.id.tag_view_collapsed_padding_added) as Boolean? == true) {
            // collapsed padding already added for this player view
            return@synchronized
        }

        setTag(R.id.tag_view_collapsed_padding_added, true)
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom + collapsedHeightPx)
    }
}

internal fun View.removeCollapsedViewBottomPadding() {
    synchronized(viewPaddingLock) {
        // The original padding tag is kept, so a later add starts again from the same base.
        val originalPaddingBottom = getTag(R.id.tag_view_original_bottom_padding) as Int? ?: return

        // Clearing the flag lets the padding be added again.
        setTag(R.id.tag_view_collapsed_padding_added, null)
        setPadding(paddingStart, paddingTop, paddingEnd, originalPaddingBottom)
    }
}

/**
 * Toggle [View.VISIBLE] / [View.INVISIBLE]. NOT [View.GONE] / [View.VISIBLE].
 */
public fun View?.animFadeToggleVisibility(
    @IntegerRes animDurationMsIntRes: Int,
    @IdRes animTagKey: Int = R.id.tag_view_fade_toggle_anim_running
) {
    this?.animFadeToggleVisibility(resources.getInteger(animDurationMsIntRes).toLong(), animTagKey)
}

/**
 * Toggle [View.VISIBLE] / [View.INVISIBLE]. NOT [View.GONE] / [View.VISIBLE].
 */
public fun View?.animFadeToggleVisibility(
    animDurationInMillis: Long = ANIM_FADE_VISIBILITY_DEFAULT_DURATION_IN_MILLIS,
    @IdRes animTagKey: Int = R.id.tag_view_fade_toggle_anim_running
) {
    this?.animToVisibility(
        animTagKey = animTagKey,
        targetVisibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE,
        animDurationInMillis = animDurationInMillis
    )
}

/**
 * Make this view visible if not already.
 */
public fun View?.animFadeToVisible(animDurationInMillis: Long = ANIM_FADE_VISIBILITY_DEFAULT_DURATION_IN_MILLIS) {
    this ?: return
    // A running fade to invisible has already made the view VISIBLE, so it is not a reason to stop.
    if (visibility == View.VISIBLE && getTag(R.id.tag_view_fade_invisible_anim_running) == null) {
        return
    }

    // Cancelling first fires the opposite fade's cancel listener, which clears its tag and sets
    // its target before this fade starts.
    animCancel(R.id.tag_view_fade_invisible_anim_running)
    animToVisibility(
        animTagKey = R.id.tag_view_fade_visible_anim_running,
        targetVisibility = View.VISIBLE,
        animDurationInMillis = animDurationInMillis
    )
}

/**
 * Make this view invisible if not already.
 */
public fun View?.animFadeToInvisible(animDurationInMillis: Long = ANIM_FADE_VISIBILITY_DEFAULT_DURATION_IN_MILLIS) {
    this ?: return
    if (visibility == View.INVISIBLE) {
        return
    }

    animCancel(R.id.tag_view_fade_visible_anim_running)
    animToVisibility(
        animTagKey = R.id.tag_view_fade_invisible_anim_running,
        targetVisibility = View.INVISIBLE,
        animDurationInMillis = animDurationInMillis
    )
}

private fun View.animToVisibility(
    @IdRes animTagKey: Int,
    targetVisibility: Int,
    animDurationInMillis: Long
) {
    // Already animating some kind ? return !
    // We don't want to change target animation while another one is running
    if (getTag(animTagKey) != null) {
        return
    }

    // Alpha goes to 1 for VISIBLE and to 0 for any other target.
    val targetAlphaValue = if (targetVisibility == View.VISIBLE) 1f else 0f
    // Make sure animation is visible while performing it
    visibility = View.VISIBLE

    // animate() returns the view's single animator, so setListener replaces any listener left by
    // an earlier fade.
    val animation = animate().alpha(targetAlphaValue)
        .setDuration(animDurationInMillis)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setVisibility(targetVisibility)
                setTag(animTagKey, null)
            }

            // Cancel ends in the same state as completion, so an interrupted fade still reaches
            // its target visibility and frees its tag.
            override fun onAnimationCancel(animation: Animator?) {
                setVisibility(targetVisibility)
                setTag(animTagKey, null)
            }
        })

    // A non-null tag marks the fade as running and keeps the animator so animCancel can stop it.
    setTag(animTagKey, animation)
}

private fun View.animCancel(@IdRes animTagKey: Int) {
    (getTag(animTagKey) as? ViewPropertyAnimator)?.cancel()
    setTag(animTagKey, null)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun View.addRippleEffect() {
    // Use the theme's selectableItemBackground as background
    val outValue = TypedValue()
    // resolveRefs is true so resourceId is the drawable behind the attribute.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

public inline fun View.removeRippleEffect() {
    background = null
}

/**
 * Property form of [getStatusBarHeight], as PlayerView reads it.
 */
internal val View.statusBarHeight: Int
    @JvmName("statusBarHeight") get() = getStatusBarHeight()

internal fun View.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // 0 means the platform dimension was not found, and the height is then reported as 0.
    if (id > 0) {
        return resources.getDimensionPixelSize(id)
    }
    return 0
}

internal fun View.fadeIn() {
    // Alpha is reset first so the fade always starts from fully transparent.
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(DEFAULT_CROSS_FADE_ANIMATION_DURATION)
        .setListener(null)
}

internal fun View.fadeOut() {
    animate()
        .alpha(0f)
        .setDuration(DEFAULT_CROSS_FADE_ANIMATION_DURATION)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }
        })
}
