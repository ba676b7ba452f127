package com.talviren.player.view.components.behavior

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V>() {

    /**
     * Starts unlocked, so the sheet drags normally until lock() is called.
     */
    private var isLocked = false

    fun lock() {
        isLocked = true
    }

    fun unlock() {
        isLocked = false
    }

    /**
     * Touches and nested scrolls are blocked; setting the sheet state in code still works while
     * locked.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = if (isLocked) {
        // Locked => don't pass touch events to super and skip dragging
        false
    } else {
        super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = if (isLocked) {
        false
    } else {
        super.onTouchEvent(parent, child, event)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = if (isLocked) {
        false
    } else {
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}
