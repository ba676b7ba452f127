package com.talviren.player.view.listener

import android.os.Bundle

/**
 * Listener for UI actions. These methods are called on Main Thread.
 */
interface OnActionListener {

    /**
     * Triggered when play is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onPlayClick(extras: Bundle?)

    /**
     * Triggered when pause is clicked from the UI view.
     * @param extras Tags provided at the setup or directly with the action.
     */
    fun onPauseClick(extras: Bundle?)

    /**
     * Triggered when stop is clicked from the UI view.
     * @param extras Tags provided at the setup or directly with the action.
     */
    fun onStopClick(extras: Bundle?)

    /**
     * Triggered when previous is clicked from the UI view.
     * @param extras Tags provided at the setup or directly with the action.
     */
    fun onPreviousClick(extras: Bundle?)

    /**
     * Triggered when next is clicked from the UI view.
     * @param extras Tags provided at the setup or directly with the action.
     */
    fun onNextClick(extras: Bundle?)

    /**
     * Triggered when "return to live" is clicked from the UI view.
     */
    fun onReturnToLiveClick()

    /**
     * Triggered when the queue view visibility changes.
     * @param isVisible True if visible.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onQueueViewVisibilityChanged(isVisible: Boolean, extras: Bundle?)

    /**
     * Triggered when an item of the queue is clicked from the UI view.
     * @param mediaId The media ID of the queue item.
     */
    fun onQueueItemClick(mediaId: String)

    /**
     * Triggered when an item of the queue is deleted from the UI view.
     * @param mediaId The media ID of the queue item.
     */
    fun onQueueItemDelete(mediaId: String)

    /**
     * Triggered when the expanded art is clicked from the UI view.
     */
    fun onExpandedArtClick()

    /**
     * Triggered when the user swipe to dismiss the player from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onSwipeToDismiss(extras: Bundle?)

    /**
     * Triggered when the user click on the "skip backward" icon.
     * @param deltaTimeInSec Time skipped in seconds.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onBackwardClick(deltaTimeInSec: Long, extras: Bundle?)

    /**
     * Triggered when the user click on the "skip forward" icon.
     * @param deltaTimeInSec Time skipped in seconds.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onForwardClick(deltaTimeInSec: Long, extras: Bundle?)

    /**
     * Triggered when the user click on the first line of the content.
     * @param value Value tagged on the view.
     */
    fun onExpandedContentFirstLineClick(value: Any)

    /**
     * Triggered when the user click on the second line of the content.
     * @param value Value tagged on the view.
     */
    fun onExpandedContentSecondLineClick(value: Any)

    /**
     * Triggered when the user seek on the media view.
     * @param positionInSec User position in seconds.
     */
    fun onSeekTo(positionInSec: Long)

    /**
     * Triggered after a state change.
     * @param state [BottomSheetBehavior] state.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onBottomSheetStateChanged(state: Int, extras: Bundle?)

    /**
     * Triggered when the user clicks on a custom action
     * @param action Action clicked.
     * @param extras Value tagged on the view.
     */
    fun onCustomActionClick(action: String, extras: Bundle?)

    /**
     * Triggered when the user clicks on button allowing replaying a content.
     */
    fun onReplayClicked()
}
