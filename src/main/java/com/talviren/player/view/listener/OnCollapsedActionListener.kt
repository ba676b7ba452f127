package com.talviren.player.view.listener

import android.os.Bundle

/**
 * Listener for Collapsed UI actions. These methods are called on Main Thread.
 */
interface OnCollapsedActionListener {
    /**
     * Triggered when click on the collapsed view.
     */
    fun onClick()

    /**
     * Triggered when swipe to dismiss.
     */
    fun onSwipeDismiss()

    /**
     * Triggered when swipe started.
     */
    fun onSwipeStarted()

    /**
     * Triggered when swipe is cancelled.
     */
    fun onSwipeCancelled()

    /**
     * Triggered when play is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onPlayClick(extras: Bundle?)

    /**
     * Triggered when pause is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onPauseClick(extras: Bundle?)

    /**
     * Triggered when stop is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onStopClick(extras: Bundle?)

    /**
     * Triggered when a custom action is clicked from the UI view.
     * @param action Action info.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onCustomActionClick(action: String, extras: Bundle?)
}
