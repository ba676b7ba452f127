package com.talviren.player.view.components.behavior

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.talviren.player.view.extension.clamp
import com.talviren.player.view.extension.fraction
import kotlin.math.abs
import kotlin.math.roundToInt

class CustomSwipeDismissBehavior<V : View> : CoordinatorLayout.Behavior<V>() {

    /**
     * A listener to be notified of interactions and animation progress.
     */
    interface OnSwipeToDismissListener {
        /**
         * Called when a view is dismissed after being swiped.
         *
         * @param view the view that has been dismissed.
         */
        fun onDismiss(view: View)

        /**
         * Called when a view is returned to its original position after being swiped.
         *
         * @param view the view was not dismissed.
         */
        fun onCancelled(view: View)

        /**
         * Called when the drag state changes.
         */
        fun onDragStateChanged(state: Int)
    }

    private inner class SettleRunnable internal constructor(
        private val view: View,
        private val dismiss: Boolean,
    ) : Runnable {
        override fun run() {
            // continueSettling returns true while the view is still moving, so this reposts itself
            // each frame and notifies the listener only once the settle ends.
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                listener?.apply {
                    if (dismiss) {
                        view.alpha = 1f // If cleared, the previous alpha may be retained
                        onDismiss(view)
                    } else {
                        onCancelled(view)
                    }
                }
            }
        }
    }

    /** Current drag state of the dragged view, or [STATE_IDLE] when no drag helper exists yet. */
    val dragState: Int
        get() = viewDragHelper?.viewDragState ?: STATE_IDLE

    /**
     * Held for the behavior's lifetime and notified from both the immediate and the animated
     * settle paths.
     */
    private var listener: OnSwipeToDismissListener? = null
    private var viewDragHelper: ViewDragHelper? = null
    private var ignoreEvents = false

    private var swipeDirection = SWIPE_DIRECTION_ANY

    /*
    Distance from the start of the view after which the content is considered to be fully
    dismissed. And vice versa (i.e. from the end of the view to the start)
    */
    private var dragDismissThreshold = DEFAULT_DRAG_DISMISS_THRESHOLD

    // Fraction of the view where the alpha modification of the content start
    private var alphaStartSwipeDistance = DEFAULT_ALPHA_START_DISTANCE

    // Fraction of the view where the alpha modification of the content stops
    private var alphaEndSwipeDistance = DEFAULT_ALPHA_END_DISTANCE

    private var velocityDismissThreshold = DEFAULT_VELOCITY_DISMISS_THRESHOLD
    private var sensitivity: Float? = null

    /**
     * Sets the swipe direction for this behavior.
     *
     * @param direction one of the [SWIPE_DIRECTION_ANY],
     * [SWIPE_DIRECTION_START_TO_END] or
     * [SWIPE_DIRECTION_END_TO_START].
     */
    fun setSwipeDirection(direction: Int) {
        swipeDirection = direction
    }

    fun setDragDismissDistance(distance: Float) {
        // A fraction of the view width; values outside 0..1 are clamped.
        dragDismissThreshold = distance.clamp(0f, 1f)
    }

    fun setStartAlphaSwipeDistance(fraction: Float) {
        alphaStartSwipeDistance = fraction.clamp(0f, 1f)
    }

    fun setEndAlphaSwipeDistance(fraction: Float) {
        alphaEndSwipeDistance = fraction.clamp(0f, 1f)
    }

    fun setListener(listener: OnSwipeToDismissListener) {
        this.listener = listener
    }

    fun setVelocityDismissThreshold(velocity: Float) {
        // Not clamped; compared against the helper's release velocity in pixels per second.
        velocityDismissThreshold = velocity
    }

    fun setSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Swallows the end of an ignored gesture and clears the flag so the next gesture
                // is judged afresh.
                if (ignoreEvents) {
                    ignoreEvents = false
                    return false
                }
            }
            else -> ignoreEvents = !parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())
        }

        return if (ignoreEvents) {
            false
        } else {
            // The helper is created lazily on the first event over the child, which is why
            // onTouchEvent returns false until then.
            ensureViewDragHelper(parent)
            viewDragHelper?.shouldInterceptTouchEvent(event) == true
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return viewDragHelper?.run {
            processTouchEvent(event)
            true
        } ?: false
    }

    private fun ensureViewDragHelper(parent: ViewGroup) {
        // Sensitivity is read only here, so it must be set before the first touch; later changes
        // have no effect on the existing helper.
        viewDragHelper = viewDragHelper ?: sensitivity?.let {
            ViewDragHelper.create(parent, it, dragCallback)
        } ?: ViewDragHelper.create(parent, dragCallback)
    }

    /**
     * Called to determine if the view can be swiped. By default it always returns true.
     *
     * @param view the view being interacted with
     * @return true if the view can be swiped
     */
    fun canSwipeDismissView(view: View): Boolean = true

    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        private var originalCapturedViewLeft = 0
        private var activePointerId = ViewDragHelper.INVALID_POINTER

        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            (activePointerId == ViewDragHelper.INVALID_POINTER || activePointerId == pointerId) &&
                canSwipeDismissView(child)

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // The resting position; every drag limit, alpha band and dismiss target is measured
            // from it.
            originalCapturedViewLeft = capturedChild.left
            this.activePointerId = activePointerId
        }

        override fun onViewDragStateChanged(state: Int) {
            listener?.onDragStateChanged(state)
        }

        override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
            activePointerId = ViewDragHelper.INVALID_POINTER
            val childWidth = child.width
            val targetLeft: Int
            val dismiss: Boolean

            if (shouldDismiss(child, xvel)) {
                // Dismiss settles one full width past the start, on the side the view moved to.
                // Example: start 0, width 400, left -50 gives target -400; a view still at its
                // start goes right.
                val distance = originalCapturedViewLeft +
                    if (child.left < originalCapturedViewLeft) -childWidth else childWidth
                targetLeft = distance
                dismiss = true
            } else {
                // Reset the view back to it's original position
                targetLeft = originalCapturedViewLeft
                dismiss = false
            }

            // False means the view is already at the target, so the listener is notified straight
            // away instead of after an animation.
            if (viewDragHelper?.settleCapturedViewAt(targetLeft, child.top) == true) {
                ViewCompat.postOnAnimation(child, SettleRunnable(child, dismiss))
            } else {
                listener?.apply {
                    if (dismiss) {
                        child.alpha = 1f // If cleared, the previous alpha may be retained
                        onDismiss(child)
                    } else {
                        onCancelled(child)
                    }
                }
            }
        }

        private fun shouldDismiss(child: View, xVelocity: Float): Boolean {
            return when {
                // A non-zero fling decides alone and distance is ignored. With the default
                // threshold of 0, any fling in an allowed direction dismisses.
                xVelocity != 0f -> {
                    val isRtl = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL
                    when {
                        swipeDirection == SWIPE_DIRECTION_ANY ->
                            abs(xVelocity) > velocityDismissThreshold
                        swipeDirection == SWIPE_DIRECTION_START_TO_END ->
                            if (isRtl) xVelocity < -velocityDismissThreshold else xVelocity > velocityDismissThreshold
                        swipeDirection == SWIPE_DIRECTION_END_TO_START ->
                            if (isRtl) xVelocity > velocityDismissThreshold else xVelocity < -velocityDismissThreshold
                        else -> false
                    }
                }
                else -> {
                    val distance = child.left - originalCapturedViewLeft
                    // Example: width 400 with threshold 0.5 needs a drag of at least 200 px either
                    // way.
                    val thresholdDistance = (child.width * dragDismissThreshold).roundToInt()
                    abs(distance) >= thresholdDistance
                }
            }
        }

        // A non-zero range lets the helper pass its touch-slop check and start horizontal drags.
        override fun getViewHorizontalDragRange(child: View): Int = child.width

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val isRtl = ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL

            var min = originalCapturedViewLeft - child.width
            var max = originalCapturedViewLeft + child.width

            // A one-way direction pins one bound to the start, so the view can travel up to a full
            // width only toward the allowed side.
            when {
                swipeDirection == SWIPE_DIRECTION_START_TO_END -> {
                    if (isRtl) max = originalCapturedViewLeft else min = originalCapturedViewLeft
                }
                swipeDirection == SWIPE_DIRECTION_END_TO_START -> {
                    if (isRtl) min = originalCapturedViewLeft else max = originalCapturedViewLeft
                }
            }

            return left.clamp(min, max)
        }

        // Keeps the view's current top, so dragging is horizontal only.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun onViewPositionChanged(child: View, left: Int, top: Int, dx: Int, dy: Int) {
            val startAlphaSwipeLimitLeft =
                originalCapturedViewLeft - child.width * alphaStartSwipeDistance
            val endAlphaSwipeLimitLeft =
                originalCapturedViewLeft - child.width * alphaEndSwipeDistance

            val startAlphaSwipeLimitRight =
                originalCapturedViewLeft + child.width * alphaStartSwipeDistance
            val endAlphaSwipeLimitRight =
                originalCapturedViewLeft + child.width * alphaEndSwipeDistance

            val leftFl = left.toFloat()

            // Alpha is 1 inside the start band, 0 beyond the end band and eases between them.
            // Example: width 400 with defaults 0 and 0.5 fades from 0 to 200 px either way.
            when {
                leftFl >= startAlphaSwipeLimitLeft && leftFl <= startAlphaSwipeLimitRight ->
                    child.alpha = 1f
                leftFl <= endAlphaSwipeLimitLeft || leftFl >= endAlphaSwipeLimitRight ->
                    child.alpha = 0f
                leftFl < startAlphaSwipeLimitLeft ->
                    child.alpha = (1f - leftFl.fraction(
                        startAlphaSwipeLimitLeft,
                        endAlphaSwipeLimitLeft,
                    )).clamp(0f, 1f)
                else ->
                    child.alpha = (1f - leftFl.fraction(
                        startAlphaSwipeLimitRight,
                        endAlphaSwipeLimitRight,
                    )).clamp(0f, 1f)
            }
        }
    }

    companion object {
        private const val DEFAULT_ALPHA_START_DISTANCE = 0f
        private const val DEFAULT_ALPHA_END_DISTANCE = 0.5f
        private const val DEFAULT_DRAG_DISMISS_THRESHOLD = 0.5f
        private const val DEFAULT_VELOCITY_DISMISS_THRESHOLD = 0f

        /**
         * Indicates that the view is currently being dragged by the user.
         */
        const val STATE_DRAGGING = 1

        /**
         * Indicates that the view is currently settling into the idle state.
         */
        const val STATE_SETTLING = 2

        /**
         * Indicates that the view is currently in the idle state.
         */
        const val STATE_IDLE = 0

        /**
         * The view can be swiped either left or right.
         */
        const val SWIPE_DIRECTION_ANY = 2

        /**
         * The view can be swiped towards the right (end when in LTR or start when in RTL).
         */
        const val SWIPE_DIRECTION_START_TO_END = 0

        /**
         * The view can be swiped towards the left (start when in LTR or end when in RTL).
         */
        const val SWIPE_DIRECTION_END_TO_START = 1
    }

    @IntDef(
        SWIPE_DIRECTION_ANY,
        SWIPE_DIRECTION_START_TO_END,
        SWIPE_DIRECTION_END_TO_START
    )
    @Retention(AnnotationRetention.SOURCE)
    private annotation class SwipeDirection
}
