/*
 * Concrete binder for code that drives a player view directly: callers push state through the
 * public set methods and receive the view's user actions through one OnActionListener. Each set
 * method hands its DTO to the matching base-class change method, which posts it to the main thread
 * for the view's registered listener. The builder-lambda overloads first build the DTO and then
 * take the same path. Every user-action callback is forwarded unchanged to actionListener, and is
 * dropped when none is set or after release.
 */
package com.talviren.player.view.binder

import android.content.Context
import android.os.Bundle
import com.talviren.player.view.PlayerView
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.ControlsDtoBuilder
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.DataDtoBuilder
import com.talviren.player.view.binder.model.ProgressAodDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.ProgressLiveDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.binder.model.QueueDtoBuilder
import com.talviren.player.view.binder.model.StyleDto
import com.talviren.player.view.binder.model.StyleDtoBuilder
import com.talviren.player.view.binder.model.controls
import com.talviren.player.view.binder.model.data
import com.talviren.player.view.binder.model.progressAod
import com.talviren.player.view.binder.model.progressLive
import com.talviren.player.view.binder.model.queue
import com.talviren.player.view.binder.model.style
import com.talviren.player.view.listener.OnActionListener

class DefaultBinder(
    context: Context,
    playerView: PlayerView
) : Binder(context, playerView, null) {

    /**
     * Optional target for forwarded actions. Setting it again replaces the previous one, and each
     * callback reads it at call time, so it can be set after actions have started arriving.
     */
    private var actionListener: OnActionListener? = null
    fun setOnActionListener(listener: OnActionListener) {
        actionListener = listener
    }

    /**
     * Each override below passes its arguments through unchanged; with no listener set, the action
     * is ignored rather than queued.
     */
    override fun onPlayClick(extras: Bundle?) {
        actionListener?.onPlayClick(extras)
    }

    override fun onStopClick(extras: Bundle?) {
        actionListener?.onStopClick(extras)
    }

    override fun onPauseClick(extras: Bundle?) {
        actionListener?.onPauseClick(extras)
    }

    /**
     * The position is passed on in seconds without any conversion.
     */
    override fun onSeekTo(positionInSec: Long) {
        actionListener?.onSeekTo(positionInSec)
    }

    override fun onSwipeToDismiss(extras: Bundle?) {
        actionListener?.onSwipeToDismiss(extras)
    }

    override fun onBackwardClick(deltaTimeInSec: Long, extras: Bundle?) {
        actionListener?.onBackwardClick(deltaTimeInSec, extras)
    }

    override fun onForwardClick(deltaTimeInSec: Long, extras: Bundle?) {
        actionListener?.onForwardClick(deltaTimeInSec, extras)
    }

    override fun onPreviousClick(extras: Bundle?) {
        actionListener?.onPreviousClick(extras)
    }

    override fun onNextClick(extras: Bundle?) {
        actionListener?.onNextClick(extras)
    }

    override fun onExpandedArtClick() {
        actionListener?.onExpandedArtClick()
    }

    override fun onExpandedContentFirstLineClick(value: Any) {
        actionListener?.onExpandedContentFirstLineClick(value)
    }

    override fun onExpandedContentSecondLineClick(value: Any) {
        actionListener?.onExpandedContentSecondLineClick(value)
    }

    override fun onCustomActionClick(action: String, extras: Bundle?) {
        actionListener?.onCustomActionClick(action, extras)
    }

    override fun onBottomSheetStateChanged(state: Int, extras: Bundle?) {
        actionListener?.onBottomSheetStateChanged(state, extras)
    }

    override fun onQueueItemClick(mediaId: String) {
        actionListener?.onQueueItemClick(mediaId)
    }

    override fun onQueueItemDelete(mediaId: String) {
        actionListener?.onQueueItemDelete(mediaId)
    }

    override fun onQueueViewVisibilityChanged(isVisible: Boolean, extras: Bundle?) {
        actionListener?.onQueueViewVisibilityChanged(isVisible, extras)
    }

    override fun onReturnToLiveClick() {
        actionListener?.onReturnToLiveClick()
    }

    override fun onReplayClicked() {
        actionListener?.onReplayClicked()
    }

    /**
     * Reached on detach through the base class's onViewDetachedFromWindow; after it runs, every
     * forwarded action is dropped.
     */
    override fun onReleased() {
        actionListener = null
    }

    // region Setup

    fun setData(dataDto: DataDto) = onDataChanged(dataDto)
    /**
     * Builds the DTO with the receiver lambda via data, then follows the same path as the DTO
     * overload, so the update also reaches the view asynchronously on the main thread.
     */
    fun setData(lambda: DataDtoBuilder.() -> Unit) = setData(data(lambda))

    fun setQueue(queueDto: QueueDto) = onQueueChanged(queueDto)
    fun setQueue(lambda: QueueDtoBuilder.() -> Unit) = setQueue(queue(lambda))

    fun setProgress(progressDto: ProgressDto) = onProgressChanged(progressDto)
    /**
     * Both progress variants end in setProgress, so an AOD DTO and a live DTO share the single
     * progress listener, and whichever is set last is delivered last.
     */
    fun setProgressAod(lambda: ProgressAodDto.Builder.() -> Unit) = setProgress(progressAod(lambda))
    fun setProgressLive(lambda: ProgressLiveDto.Builder.() -> Unit) = setProgress(progressLive(lambda))

    fun setControls(controlsDto: ControlsDto) = onControlsChanged(controlsDto)
    fun setControls(lambda: ControlsDtoBuilder.() -> Unit) = setControls(controls(lambda))

    fun setStyle(styleDto: StyleDto) = onStyleChanged(styleDto)
    fun setStyle(lambda: StyleDtoBuilder.() -> Unit) = setStyle(style(lambda))

    // endregion
}
