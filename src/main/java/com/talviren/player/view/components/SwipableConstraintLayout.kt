/*
 * Makes a ConstraintLayout dismissible by swiping by installing a CustomSwipeDismissBehavior on
 * its CoordinatorLayout layout params. It must therefore sit directly in a CoordinatorLayout, or
 * getCoordinatorLayoutParams throws. The behavior is attached only while swiping is enabled and
 * the view is visible and attached to a window. It is removed again on hide, disable or detach.
 * Its callbacks set a dismissed flag and forward to the lambdas given through the setters, and
 * resetSwipe clears that flag and zeroes the margins.
 */
package com.talviren.player.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talviren.player.view.components.behavior.CustomSwipeDismissBehavior
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [ConstraintLayout] which implements swipe-to-dismiss.
 */
open class SwipableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first use and then reused for every attach. The listener reads the lambda fields at
     * call time, so listeners set later still take effect.
     */
    private val swipeDismissBehavior: CustomSwipeDismissBehavior<View> by lazy {
        CustomSwipeDismissBehavior<View>().also { behavior ->
            behavior.setSensitivity(SWIPE_SENSITIVITY)
            behavior.setDragDismissDistance(DRAG_DISMISS_DISTANCE)
            behavior.setStartAlphaSwipeDistance(START_ALPHA_SWIPE_DISTANCE)
            behavior.setEndAlphaSwipeDistance(END_ALPHA_SWIPE_DISTANCE)
            behavior.setVelocityDismissThreshold(VELOCITY_DISMISS_THRESHOLD)
            behavior.setListener(object : CustomSwipeDismissBehavior.OnSwipeToDismissListener {
                override fun onDismiss(view: View) {
                    isDismissed.set(true)
                    onSwipeDismiss?.invoke()
                }

                override fun onCancelled(view: View) {
                    onSwipeCancelled?.invoke()
                }

                override fun onDragStateChanged(state: Int) {
                    // Only the transition into dragging counts as a swipe start; every other state
                    // change is ignored.
                    if (state == CustomSwipeDismissBehavior.STATE_DRAGGING) {
                        onSwipeStarted?.invoke()
                    }
                }
            })
        }
    }

    private var onSwipeDismiss: (() -> Unit)? = null
    private var onSwipeStarted: (() -> Unit)? = null
    private var onSwipeCancelled: (() -> Unit)? = null

    private var swipeEnable = true
    /**
     * Set on dismissal and cleared by resetSwipe. The compareAndSet there makes the margin reset
     * run once per dismissal.
     */
    private val isDismissed = AtomicBoolean(false)

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        // Enabling while visible but not yet attached defers installing the behavior to
        // onAttachedToWindow. Disabling, or any call while not visible, clears the behavior
        // instead.
        if (swipeEnable && this.visibility == VISIBLE) {
            if (isAttachedToWindow) {
                getCoordinatorLayoutParams().behavior = swipeDismissBehavior
            }
        } else {
            getCoordinatorLayoutParams().behavior = null
        }
    }

    fun setOnSwipeDismissListener(listener: () -> Unit) {
        this.onSwipeDismiss = listener
    }

    fun setOnSwipeStartedListener(listener: () -> Unit) {
        this.onSwipeStarted = listener
    }

    fun setOnSwipeCancelledListener(listener: () -> Unit) {
        this.onSwipeCancelled = listener
    }

    fun resetSwipe() {
        if (isDismissed.compareAndSet(true, false)) {
            val layoutParams = getCoordinatorLayoutParams()
            // Reassigning layoutParams after zeroing the margins requests a new layout with those
            // margins.
            layoutParams.setMargins(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Hiding drops the behavior. Showing again reapplies the stored enable flag rather than
        // forcing swiping on, and both paths throw if the view has no CoordinatorLayout params
        // yet.
        if (visibility != VISIBLE) {
            getCoordinatorLayoutParams().behavior = null
        } else {
            setSwipeEnable(swipeEnable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (swipeEnable && this.visibility == VISIBLE) {
            getCoordinatorLayoutParams().behavior = swipeDismissBehavior
        }
    }

    override fun onDetachedFromWindow() {
        // The behavior is removed before the view leaves the window. onAttachedToWindow adds it
        // back if swiping is still enabled and the view is visible.
        getCoordinatorLayoutParams().behavior = null
        super.onDetachedFromWindow()
    }

    /**
     * Throws instead of returning null, so every caller fails fast when the parent is not a
     * CoordinatorLayout or no params are set yet.
     */
    private fun getCoordinatorLayoutParams() = layoutParams as? CoordinatorLayout.LayoutParams
        ?: throw IllegalStateException(
            "SwipableConstraintLayout should be added in a CoordinatorLayout."
        )

    companion object {
        private const val SWIPE_SENSITIVITY = 0.8f
        private const val DRAG_DISMISS_DISTANCE = 0.8f
        private const val START_ALPHA_SWIPE_DISTANCE = 1f
        private const val END_ALPHA_SWIPE_DISTANCE = 1f
        private const val VELOCITY_DISMISS_THRESHOLD = 500f
    }
}
