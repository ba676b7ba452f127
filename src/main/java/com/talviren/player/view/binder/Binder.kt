/*
 * Bridges a player view and whatever drives it. Subclasses push data, queue, progress, controls,
 * style, view-change and snack-message DTOs through the protected change methods. Each DTO is
 * posted to the main thread and handed to the single listener the view registered through the
 * matching internal setter. The view also forwards its window events here, and detaching triggers
 * onReleased, which drops the context, the view and every listener. After that, requireContext and
 * requirePlayerView throw, and updates still waiting in the queue find no listener.
 */
package com.talviren.player.view.binder

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import com.talviren.player.view.PlayerView
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.binder.model.SnackMessageDto
import com.talviren.player.view.binder.model.StyleDto
import com.talviren.player.view.binder.model.ViewChangeDto
import com.talviren.player.view.listener.OnActionListener

@Suppress("TooManyFunctions")
abstract class Binder(
    context: Context,
    playerView: PlayerView,
    attributes: TypedArray?
) : OnActionListener {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread a
     * subclass reports changes from.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Nullable so onReleased can drop the reference; it and playerView stay non-null from
     * construction until then.
     */
    private var context: Context? = context
    private var playerView: PlayerView? = playerView

    /**
     * requireNotNull throws IllegalArgumentException once onReleased has cleared the field, so
     * subclasses must not call this after detach.
     */
    protected fun requireContext(): Context = requireNotNull(context)

    protected fun requirePlayerView(): PlayerView = requireNotNull(playerView)

    /**
     * Detaching from the window is the only path into onReleased in this code.
     */
    internal fun onViewDetachedFromWindow() {
        onReleased()
    }

    internal fun onViewWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) onPlayerViewWindowsFocusGained() else onPlayerViewWindowsFocusLost()
    }

    protected open fun onPlayerViewWindowsFocusGained() {}
    protected open fun onPlayerViewWindowsFocusLost() {}

    /**
     * Each slot holds at most one listener: a second call to the matching setter replaces the
     * first. All slots are null before registration and after release.
     */
    private var dataListener: ((DataDto) -> Unit)? = null
    private var queueListener: ((QueueDto) -> Unit)? = null
    private var progressListener: ((ProgressDto) -> Unit)? = null
    private var controlsListener: ((ControlsDto) -> Unit)? = null
    private var styleListener: ((StyleDto) -> Unit)? = null
    private var viewChangeListener: ((ViewChangeDto) -> Unit)? = null
    private var snackMessageListener: ((SnackMessageDto) -> Unit)? = null

    internal fun setOnDataChangedListener(listener: (data: DataDto) -> Unit) {
        dataListener = listener
    }

    internal fun setOnQueueChangedListener(listener: (queue: QueueDto) -> Unit) {
        queueListener = listener
    }

    internal fun setOnProgressChangedListener(listener: (progress: ProgressDto) -> Unit) {
        progressListener = listener
    }

    internal fun setOnControlsChangedListener(listener: (controls: ControlsDto) -> Unit) {
        controlsListener = listener
    }

    internal fun setOnStyleChangedListener(listener: (style: StyleDto) -> Unit) {
        styleListener = listener
    }

    internal fun setOnViewChangeFiredListener(listener: (view: ViewChangeDto) -> Unit) {
        viewChangeListener = listener
    }

    internal fun setOnSnackMessageFiredListener(listener: (snackMessage: SnackMessageDto) -> Unit) {
        snackMessageListener = listener
    }

    protected open fun onDataChanged(dataDto: DataDto) {
        // The listener field is read when the posted block runs, not when it is posted, so an
        // update queued before onReleased is silently dropped if the release runs first.
        uiHandler.post { dataListener?.invoke(dataDto) }
    }

    protected open fun onQueueChanged(queueDto: QueueDto) {
        uiHandler.post { queueListener?.invoke(queueDto) }
    }

    protected open fun onProgressChanged(progressDto: ProgressDto) {
        uiHandler.post { progressListener?.invoke(progressDto) }
    }

    protected open fun onControlsChanged(controlsDto: ControlsDto) {
        uiHandler.post { controlsListener?.invoke(controlsDto) }
    }

    protected open fun onStyleChanged(styleDto: StyleDto) {
        uiHandler.post { styleListener?.invoke(styleDto) }
    }

    protected open fun onViewChangeFired(viewChangeDto: ViewChangeDto) {
        uiHandler.post { viewChangeListener?.invoke(viewChangeDto) }
    }

    protected open fun onSnackMessageFired(snackMessageDto: SnackMessageDto) {
        uiHandler.post { snackMessageListener?.invoke(snackMessageDto) }
    }

    protected open fun onReleased() {
        context = null
        playerView = null

        dataListener = null
        queueListener = null
        progressListener = null
        controlsListener = null
        styleListener = null
        viewChangeListener = null
        snackMessageListener = null
    }
}
