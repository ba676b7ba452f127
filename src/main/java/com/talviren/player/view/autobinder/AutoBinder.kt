/*
 * Connects a PlayerView to a PlayerService through PlayerConnector and keeps the view in step with
 * the media session. Session callbacks arrive in connectorCallback, which stores the
 * MediaControllerCompat on success and turns playback state, metadata and queue into DTOs through
 * the open map* hooks, then pushes them through Binder's onXChanged methods. View events go the
 * other way, into the controller's transport controls, and do nothing while no controller is set.
 * A background HandlerThread carries the connector callbacks and focus-regain resyncs, and
 * ProgressHandler repeats progress updates between session changes. onReleased tears down the
 * connector, the progress ticks and the thread.
 */
package com.talviren.player.view.autobinder

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.talviren.player.PlayerConnector
import com.talviren.player.PlayerConnectorException
import com.talviren.player.PlayerService
import com.talviren.player.action.PlayerAction
import com.talviren.player.action.PlayerAction.Sender.sendCustomPlayerAction
import com.talviren.player.view.PlayerView
import com.talviren.player.view.autobinder.extension.getMediaCurrentPositionMillis
import com.talviren.player.view.autobinder.handler.ProgressHandler
import com.talviren.player.view.autobinder.mapper.ControlsMapper
import com.talviren.player.view.autobinder.mapper.DataMapper
import com.talviren.player.view.autobinder.mapper.ProgressMapper
import com.talviren.player.view.autobinder.mapper.QueueMapper
import com.talviren.player.view.binder.Binder
import com.talviren.player.view.binder.model.ControlsDto
import com.talviren.player.view.binder.model.DataDto
import com.talviren.player.view.binder.model.ProgressDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.binder.model.SnackMessageDto
import com.talviren.player.view.binder.model.ViewChangeDto
import com.talviren.player.view.extension.fromSecondsToMillis
import com.talviren.player.view.extension.parseClassFromName
import kotlin.math.max

/**
 * The map* methods are open, so a subclass can replace how session data becomes DTOs without
 * touching the connection or callback flow.
 */
open class AutoBinder(context: Context, playerView: PlayerView, attributes: TypedArray?) : Binder(context, playerView, attributes) {

    companion object {
        private val LOG_TAG = AutoBinder::class.java.simpleName
    }

    /**
     * Declared before the mappers because property initializers run in declaration order, and
     * queueMapper reads logEnable when it is built.
     */
    private val logEnable = parseAttrLogEnable(attributes)

    /**
     * Null until onConnectSucceed, so every transport call below goes through ?. and is dropped
     * before connection.
     */
    private var mediaController: MediaControllerCompat? = null
    private val callbackHandlerThread = HandlerThread("PlayerAutoBinder.HandlerThread", Process.THREAD_PRIORITY_DISPLAY)
    /**
     * Lazy, so the thread is started on first access, which is the registerCallback call in init.
     */
    private val callbackHandler by lazy {
        callbackHandlerThread.start()
        Handler(callbackHandlerThread.looper)
    }
    /**
     * Each tick calls onProgressChanged with its defaults, so the state is re-read from the
     * controller and shouldAdaptHandler stays false, which keeps ticks from reconfiguring the
     * handler.
     */
    private val progressHandler = ProgressHandler {
        onProgressChanged()
    }

    private val dataMapper = DataMapper(context.resources)
    private val queueMapper = QueueMapper(context, logEnable)
    /**
     * Resolving the service class throws if the layout attribute is missing, and that happens on
     * first access in init.
     */
    private val playerConnector by lazy {
        PlayerConnector(
            context,
            parsePlayerServiceClass(context, attributes),
            logEnable
        )
    }

    /**
     * Registered with callbackHandler in init, so its handlers go to the connector together with
     * the background thread's handler.
     */
    private val connectorCallback = object : PlayerConnector.Callback() {
        override fun onConnectSucceed(
            mediaBrowser: MediaBrowserCompat,
            mediaController: MediaControllerCompat
        ) {
            log("connectorCallback.onConnectSucceed(..)")
            // Must be stored before syncWithPlayer, whose helpers take their default arguments
            // from this field.
            this@AutoBinder.mediaController = mediaController
            // Only when the view's context is an Activity; any other context skips the link.
            linkMediaControllerToActivity(playerView.context, mediaController)
            syncWithPlayer()
        }

        override fun onConnectFailed(
            message: String,
            e: PlayerConnectorException
        ) {
            log("connectorCallback.onConnectFailed($message, ${e.message})")
        }

        // Refreshes visibility, controls, progress (reconfiguring the tick handler) and queue from
        // the new state, and additionally shows a snack message when the state is STATE_ERROR.
        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {
            log("connectorCallback.onPlaybackStateChanged($playbackState)")
            onVisibilityChanged(playbackState)
            onControlsChanged(playbackState)
            onProgressChanged(playbackState, shouldAdaptHandler = true)
            // Qualified so it reaches the outer queue helper, not this object's own onQueueChanged
            // override.
            this@AutoBinder.onQueueChanged(playbackState = playbackState)
            if (playbackState.state == PlaybackStateCompat.STATE_ERROR) {
                onPlaybackErrorHappened(playbackState)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            log("connectorCallback.onMetadataChanged($metadata)")
            // The playback state for these updates comes from the controller, because only
            // metadata is passed.
            onVisibilityChanged(metadata = metadata)
            onDataChanged(metadata = metadata)
            onProgressChanged(metadata = metadata, shouldAdaptHandler = true)
        }

        override fun onQueueTitleChanged(title: CharSequence?) {
            // Only the changed title is passed; items, state and flags are read from the
            // controller.
            this@AutoBinder.onQueueChanged(title = title)
        }

        override fun onQueueChanged(queue: MutableList<QueueItem>?) {
            this@AutoBinder.onQueueChanged(items = queue)
        }

        private fun linkMediaControllerToActivity(
            context: Context,
            mediaController: MediaControllerCompat
        ) {
            (context as? Activity)?.run { MediaControllerCompat.setMediaController(this, mediaController) }
        }
    }

    init {
        log("init()")
        // The callback is registered before connect so that the connection result reaches
        // connectorCallback.
        playerConnector.registerCallback(connectorCallback, callbackHandler)
        playerConnector.connect()
    }

    override fun onPlayClick(extras: Bundle?) {
        log("onPlayClick(extras=$extras)")
        mediaController?.transportControls?.play()
    }

    override fun onStopClick(extras: Bundle?) {
        log("onStopClick(extras=$extras)")
        mediaController?.transportControls?.stop()
    }

    override fun onPauseClick(extras: Bundle?) {
        log("onPauseClick(extras=$extras)")
        mediaController?.transportControls?.pause()
    }

    override fun onSeekTo(positionInSec: Long) {
        log("onSeekTo(positionInSec=$positionInSec)")
        mediaController?.transportControls?.seekTo(positionInSec.fromSecondsToMillis())
    }

    /**
     * Dismissing by swipe stops playback, the same as the stop button.
     */
    override fun onSwipeToDismiss(extras: Bundle?) {
        log("onSwipeToDismiss(extras=$extras)")
        mediaController?.transportControls?.stop()
    }

    /**
     * Backward and forward share seekWithDelta unchanged, so the caller's sign on deltaTimeInSec
     * sets the direction.
     */
    override fun onBackwardClick(deltaTimeInSec: Long, extras: Bundle?) {
        log("onBackwardClick(deltaTimeInSec=$deltaTimeInSec, extras=$extras)")
        seekWithDelta(deltaTimeInSec)
    }

    override fun onForwardClick(deltaTimeInSec: Long, extras: Bundle?) {
        log("onForwardClick(deltaTimeInSec=$deltaTimeInSec, extras=$extras)")
        seekWithDelta(deltaTimeInSec)
    }

    override fun onPreviousClick(extras: Bundle?) {
        log("onPreviousClick(extras=$extras)")
        mediaController?.transportControls?.skipToPrevious()
    }

    override fun onNextClick(extras: Bundle?) {
        log("onNextClick(extras=$extras)")
        mediaController?.transportControls?.skipToNext()
    }

    /**
     * Only logs; these expanded-view clicks and queue visibility are left for subclasses to
     * handle.
     */
    override fun onExpandedArtClick() {
        log("onExpandedArtClick()")
    }

    override fun onExpandedContentFirstLineClick(value: Any) {
        log("onExpandedContentFirstLineClick(value=$value)")
    }

    override fun onExpandedContentSecondLineClick(value: Any) {
        log("onExpandedContentSecondLineClick(value=$value)")
    }

    override fun onCustomActionClick(action: String, extras: Bundle?) {
        log("onCustomActionClick(action=$action, extras=$extras)")
        mediaController?.transportControls?.sendCustomAction(action, extras)
    }

    override fun onBottomSheetStateChanged(state: Int, extras: Bundle?) {
        log("onBottomSheetStateChanged(state=$state, extras=$extras)")
        // The bottom sheet state is handed to ProgressHandler to adjust its ticking.
        progressHandler.adaptToBottomSheetState(state)
    }

    override fun onQueueItemClick(mediaId: String) {
        log("onQueueItemClick(mediaId=$mediaId)")
        mediaController?.transportControls?.playFromMediaId(mediaId, null)
    }

    override fun onQueueItemDelete(mediaId: String) {
        log("onQueueItemDelete(mediaId=$mediaId)")
        mediaController?.run {
            // Takes the first queue item whose description carries this mediaId.
            val item = queue.firstOrNull { it.description.mediaId == mediaId }
            removeQueueItem(item?.description)
        }
    }

    override fun onQueueViewVisibilityChanged(isVisible: Boolean, extras: Bundle?) {
        log("onQueueViewVisibilityChanged(isVisible=$isVisible, extras=$extras)")
    }

    override fun onReturnToLiveClick() {
        log("onReturnToLiveClick")
        // Live return and replay have no standard transport call, so they travel as custom player
        // actions.
        mediaController?.transportControls?.let { sendCustomPlayerAction(it, PlayerAction.ReturnToLive()) }
    }

    override fun onReplayClicked() {
        log("onReplayClicked")
        mediaController?.transportControls?.let { sendCustomPlayerAction(it, PlayerAction.Replay()) }
    }

    /**
     * The callback is unregistered before disconnecting so that no session event reaches the view
     * during teardown; super runs last.
     */
    override fun onReleased() {
        log("onReleased()")
        playerConnector.unregisterCallback(connectorCallback)
        playerConnector.disconnect()
        progressHandler.release()
        callbackHandlerThread.quit()
        super.onReleased()
    }

    override fun onPlayerViewWindowsFocusGained() {
        log("onPlayerViewWindowsFocusGained()")
        super.onPlayerViewWindowsFocusGained()
        // Posted to the callback thread so the resync runs on the same thread as connector events.
        // If no controller is set yet, the helpers that need a playback state skip, and data and
        // queue are mapped from nulls.
        callbackHandler.post { syncWithPlayer() }
    }

    override fun onPlayerViewWindowsFocusLost() {
        log("onPlayerViewWindowsFocusLost()")
        super.onPlayerViewWindowsFocusLost()
        // Ticks stop while the window lacks focus; syncWithPlayer on focus gain reconfigures them
        // again.
        progressHandler.stop()
    }

    open fun mapData(
        playbackState: PlaybackStateCompat?,
        metadata: MediaMetadataCompat?,
        castDeviceName: String?
    ): DataDto = dataMapper.from(playbackState, metadata, castDeviceName)

    open fun mapQueue(
        title: CharSequence?,
        items: List<QueueItem>?,
        playbackState: PlaybackStateCompat?,
        sessionFlags: Long?
    ): QueueDto = queueMapper.from(title, items, playbackState, sessionFlags)

    open fun mapControls(
        playbackState: PlaybackStateCompat,
        castEnable: Boolean,
        isControlQueueEnable: Boolean
    ): ControlsDto = ControlsMapper.from(
        playbackState,
        castEnable,
        isControlQueueEnable
    )

    open fun mapProgress(
        playbackState: PlaybackStateCompat,
        metadata: MediaMetadataCompat?
    ): ProgressDto = ProgressMapper.from(playbackState, metadata)

    protected fun onSnackMessageFired(messageResId: Int) {
        onSnackMessageFired(requireContext().getString(messageResId))
    }

    protected fun onSnackMessageFired(message: String, duration: Int = 0) {
        onSnackMessageFired(
            SnackMessageDto(
                message,
                duration
            )
        )
    }

    /**
     * Every section is rebuilt from the controller's current values, using the helpers' default
     * arguments.
     */
    private fun syncWithPlayer() {
        log("syncWithPlayer()")
        onVisibilityChanged()
        onDataChanged()
        onQueueChanged()
        onControlsChanged()
        onProgressChanged(shouldAdaptHandler = true)
    }

    /**
     * Default arguments are evaluated at each call, so any value not passed is the controller's
     * value at that moment, or null without a controller.
     */
    private fun onDataChanged(
        playbackState: PlaybackStateCompat? = mediaController?.playbackState,
        metadata: MediaMetadataCompat? = mediaController?.metadata,
        sessionExtras: Bundle? = mediaController?.extras
    ) {
        log("onDataChanged(metadata=$metadata, sessionExtras=$sessionExtras)")
        onDataChanged(mapData(playbackState, metadata, sessionExtras?.getCastDeviceName()))
    }

    private fun onQueueChanged(
        title: CharSequence? = mediaController?.queueTitle,
        items: List<QueueItem>? = mediaController?.queue,
        playbackState: PlaybackStateCompat? = mediaController?.playbackState,
        sessionFlags: Long? = mediaController?.flags
    ) {
        log("onQueueChanged(title=$title, items=$items, playbackState=$playbackState, sessionFlags=$sessionFlags)")
        onQueueChanged(
            mapQueue(
                title,
                items,
                playbackState,
                sessionFlags
            )
        )
    }

    private fun onControlsChanged(
        playbackState: PlaybackStateCompat? = mediaController?.playbackState
    ) {
        log("onControlsChanged(playbackState=$playbackState)")
        // No controls update is sent when there is no playback state.
        playbackState?.run {
            onControlsChanged(
                mapControls(
                    this,
                    mediaController.isControlCastEnable(),
                    mediaController.isControlQueueEnable()
                )
            )
        }
    }

    private fun onProgressChanged(
        playbackState: PlaybackStateCompat? = mediaController?.playbackState,
        metadata: MediaMetadataCompat? = mediaController?.metadata,
        shouldAdaptHandler: Boolean = false
    ) {
        // No progress update is sent without a playback state; metadata may be null and is passed
        // on as is.
        playbackState?.run {
            mapProgress(this, metadata)
                .apply {
                    onProgressChanged(this)
                    // True from session callbacks and syncWithPlayer, false from ProgressHandler
                    // ticks.
                    if (shouldAdaptHandler) {
                        progressHandler.adaptToPlayerStateAndMetadata(playbackState, this)
                    }
                }
        }
    }

    private fun onVisibilityChanged(
        playbackState: PlaybackStateCompat? = mediaController?.playbackState,
        metadata: MediaMetadataCompat? = mediaController?.metadata
    ) {
        log("onVisibilityChanged(playbackState=$playbackState, metadata=$metadata)")
        playbackState?.run {
            onViewChangeFired(
                when {
                    // Hides only for STATE_NONE with no metadata; STATE_NONE with metadata still
                    // shows, and a null state fires nothing.
                    this.state == PlaybackStateCompat.STATE_NONE && metadata == null -> ViewChangeDto.Hide
                    else -> ViewChangeDto.Show
                }
            )
        }
    }

    private fun onPlaybackErrorHappened(playbackState: PlaybackStateCompat?) {
        log("onPlaybackErrorHappened(playbackState=$playbackState)")
        // The session's error text wins; the default string resource is used only when the state
        // or its message is null.
        val message = playbackState?.errorMessage?.toString()
            ?: requireContext().getString(R.string.player_error_default)
        onSnackMessageFired(message)
    }

    private fun seekWithDelta(deltaTimeInSec: Long) {
        mediaController?.run {
            // Without a playback state there is no current position to offset, so nothing is sent.
            val playbackState = playbackState ?: return
            // Clamped at zero: a position of 5 s with a delta of -10 s gives a negative sum, so
            // the seek goes to 0.
            transportControls?.seekTo(
                max(
                    0L,
                    playbackState.getMediaCurrentPositionMillis() + deltaTimeInSec.fromSecondsToMillis()
                )
            )
        }
    }

    /**
     * Cast control shows only when CAST_ENABLE is true and CAST_NO_DEVICES_AVAILABLE is present
     * and false; that key defaults to true, so a missing key hides the control.
     */
    private fun MediaControllerCompat?.isControlCastEnable(): Boolean {
        val bundle: Bundle? = this?.extras
        return if (bundle != null) {
            bundle.getBoolean("com.talviren.player.CAST_ENABLE", false) &&
                !bundle.getBoolean("com.talviren.player.CAST_NO_DEVICES_AVAILABLE", true)
        } else {
            false
        }
    }

    private fun MediaControllerCompat?.isControlQueueEnable(): Boolean {
        // The queue control is turned off while a cast device is connected.
        return !isCastConnected(this)
    }

    private fun isCastConnected(mediaController: MediaControllerCompat?): Boolean {
        val deviceName = mediaController?.extras?.getString("com.talviren.player.CAST_CONNECTED_NAME")
        // A null or empty device name, or a null controller or extras, counts as not connected.
        return !deviceName.isNullOrEmpty()
    }

    @Suppress("UNCHECKED_CAST")
    private fun parsePlayerServiceClass(
        context: Context,
        attributes: TypedArray?
    ): Class<out PlayerService> {
        // A missing attribute or a class that is not a PlayerService leaves null here, which
        // throws and stops construction.
        return context.parseClassFromName(
            attributes?.getString(R.styleable.PlayerView_pv_autoBinderService)
        ) as? Class<out PlayerService>
            ?: throw RuntimeException(
                "Cannot init PlayerConnector for AutoBinder, " +
                    "attrs 'pv_binderService' should be define " +
                    "with PlayerService class name in layout PlayerView component."
            )
    }

    private fun parseAttrLogEnable(attributes: TypedArray?): Boolean {
        // Null attributes or an unset attribute both mean logging is off.
        return attributes?.getBoolean(R.styleable.PlayerView_pv_autoBinderLogEnable, false)
            ?: false
    }

    private fun log(message: String) {
        if (logEnable) Log.d(LOG_TAG, message)
    }

    /**
     * Reads the same extras key as isCastConnected, so the shown device name and the queue control
     * agree.
     */
    private fun Bundle.getCastDeviceName(): String? = getString("com.talviren.player.CAST_CONNECTED_NAME")
}
