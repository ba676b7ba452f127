package com.talviren.player.view.listener

import android.os.Bundle

/**
 * Listener for Expanded UI actions. These methods are called on Main Thread.
 */
interface OnExpandedActionListener {

    /**
     * Triggered when close is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onCloseClick(extras: Bundle?)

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
     * Triggered when previous is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onPreviousClick(extras: Bundle?)

    /**
     * Triggered when next is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onNextClick(extras: Bundle?)

    /**
     * Triggered when "return to live" is clicked from the UI view.
     */
    fun onReturnToLiveClicked()

    /**
     * Triggered when show queue is clicked from the UI view.
     */
    fun onShowQueueClick()

    /**
     * Triggered when the expanded art is clicked from the UI view.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onArtClick(extras: Bundle?)

    /**
     * Triggered when the user click on the "skip backward" icon.
     * @param timeInSec Time skipped in seconds.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onBackwardClick(timeInSec: Long, extras: Bundle?)

    /**
     * Triggered when the user click on the "skip forward" icon.
     * @param timeInSec Time skipped in seconds.
     * @param extras Extras provided at the setup or directly with the action.
     */
    fun onForwardClick(timeInSec: Long, extras: Bundle?)

    /**
     * Triggered when the user click on the first line of the content.
     * @param value Value tagged on the view.
     */
    fun onContentFirstLineClick(value: Any)

    /**
     * Triggered when the user click on the second line of the content.
     * @param value Value tagged on the view.
     */
    fun onContentSecondLineClick(value: Any)

    /**
     * Triggered when the user seek on the media view.
     * @param positionInSec User position in seconds.
     */
    fun onSeekTo(positionInSec: Long)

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
