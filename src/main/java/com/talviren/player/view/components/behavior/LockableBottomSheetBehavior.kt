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
     * Only interception is blocked; setting the sheet state in code still works while locked.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = if (isLocked) {
        // Locked => don't pass touch events to super and skip dragging
        false
    } else {
        super.onInterceptTouchEvent(parent, child, event)
    }
}
