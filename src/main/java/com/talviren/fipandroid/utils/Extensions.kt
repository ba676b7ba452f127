/*
 * Wraps Android listener interfaces in single-lambda callbacks, and adds helpers for RecyclerView
 * animation, data-binding inflation and exhaustive when expressions. Each listener helper calls
 * the matching set...Listener method, so it replaces any listener set earlier. Because of that,
 * onAnimationStart and onAnimationEnd cannot both be active on one animation: the later call wins.
 */
package com.talviren.fipandroid.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.LayoutRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards only progress updates; completion, start and trigger events are dropped.
 */
fun MotionLayout.onTransitionChange(onTransitionChange: (motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) -> Unit) {
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            onTransitionChange.invoke(motionLayout, startId, endId, progress)
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            //not relevant
        }

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            //not relevant
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            //not relevant
        }
    })
}

/**
 * crossinline is needed because the lambda runs later inside an anonymous listener object, where a
 * non-local return is not allowed.
 */
inline fun AlphaAnimation.onAnimationStart(crossinline onAnimationStart: (animation: Animation?) -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            //not relevant
        }

        override fun onAnimationEnd(animation: Animation?) {
            //not relevant
        }

        override fun onAnimationStart(animation: Animation?) {
            onAnimationStart.invoke(animation)
        }
    })
}

inline fun AlphaAnimation.onAnimationEnd(crossinline onAnimationEnd: (animation: Animation?) -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            //not relevant
        }

        override fun onAnimationEnd(animation: Animation?) {
            onAnimationEnd.invoke(animation)
        }

        override fun onAnimationStart(animation: Animation?) {
            //not relevant
        }
    })
}

/**
 * Clearing the item animator stops the change animation that makes rows flash on notify, but it
 * also disables add, remove and move animations.
 */
fun RecyclerView.removeBlinkOnNotify() {
    itemAnimator = null
}

/**
 * The result is typed as ViewDataBinding, so callers cast it to the generated binding class.
 * attachToRoot defaults to false, so the view is sized against parent without being added to it,
 * as RecyclerView adapters require.
 */
fun inflateView(@LayoutRes layout: Int, parent: ViewGroup, attachToRoot: Boolean = false) =
    DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, attachToRoot) as ViewDataBinding

// Force to declare every branch of a when instance
val <T> T.exhaustive: T get() = this
