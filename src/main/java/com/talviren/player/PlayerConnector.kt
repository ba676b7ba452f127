package com.talviren.player

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.talviren.player.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An instance of [PlayerConnector] can connect to a media browser service.
 *
 * You should connect to a service to play/pause or to retrieve media data such as artists, titles,
 * ...
 *
 * A [PlayerConnector.Callback] (and its [MediaControllerCompat.Callback] functions) is used to
 * receive connection events and playing status changes.
 *
 * The various [MediaControllerCompat.TransportControls] can be retrieved when
 * [PlayerConnector.Callback.onConnectSucceed] is called.
 */
class PlayerConnector(
    private val context: Context,
    private val serviceComponent: ComponentName,
    private val logger: Logger
) {
    constructor(
        context: Context, playerServiceClass: Class<*>, logDebug: Boolean = false
    ) : this(context, ComponentName(context, playerServiceClass), Logger(logDebug, false))

    /**
     * handler is set by registerCallback and reused when registering on the media controller.
     */
    open class Callback : MediaControllerCompat.Callback() {
        internal var handler: Handler = Handler(Looper.getMainLooper())

        open fun onConnectSucceed(mediaBrowser: MediaBrowserCompat, mediaController: MediaControllerCompat) {}

        open fun onConnectFailed(message: String, e: PlayerConnectorException) {}
    }

    private val connectLock = Object()
    /**
     * Blocks a second MediaBrowserCompat.connect() while one is pending, which would throw
     * IllegalStateException; cleared on connected, failed, suspended or a failed connect().
     */
    private val mediaBrowserIsConnecting = AtomicBoolean(false)

    private var mediaBrowserConnectionCallback: MediaBrowserCompat.ConnectionCallback? = null
    private var mediaBrowser: MediaBrowserCompat? = null
    private var mediaController: MediaControllerCompat? = null

    private val registeredCallbacksLock = Object()
    private val registeredCallbacks: MutableList<Callback> = mutableListOf()

    /**
     * To be called on
     * - Activity, Fragment or application onCreate
     */
    fun connect() = synchronized(connectLock) {
        val isConnected = isConnected()
        val isConnecting = mediaBrowserIsConnecting.get()
        logger.v(LOG_TAG, "connect() : mediaBrowser=$mediaBrowser, isConnected=$isConnected, isConnecting=$isConnecting")
        if (!isConnected) {

            if (mediaBrowserConnectionCallback == null) {
                mediaBrowserConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
                    override fun onConnected() = onMediaBrowserConnected()
                    override fun onConnectionFailed() = onMediaBrowserConnectionFailed()
                    override fun onConnectionSuspended() = onMediaBrowserConnectionSuspended()
                }
            }

            // Browser and connection callback are reused across connect() calls until disconnect()
            // clears them.
            if (mediaBrowser == null) {
                mediaBrowser = MediaBrowserCompat(
                    context,
                    serviceComponent,
                    mediaBrowserConnectionCallback,
                    null
                )
            }

            if (mediaBrowserIsConnecting.compareAndSet(false, true)) {
                try {
                    requireMediaBrowser().connect()
                } catch (e: IllegalStateException) {
                    logger.w(LOG_TAG, e, "Error when trying to connect mediaBrowser")
                    mediaBrowserIsConnecting.set(false)
                }
            }
        }
    }

    fun isConnected() = synchronized(connectLock) {
        return@synchronized mediaBrowser?.isConnected ?: false
    }

    /**
     * To be called on
     * - Activity, Fragment or application onDestroy or when a Callback is no longer needed
     */
    fun disconnect() = synchronized(registeredCallbacksLock) { synchronized(connectLock) {
        logger.v(LOG_TAG, "disconnect()")
        // A pending connection is cancelled as well.
        if (mediaBrowser != null) {

            requireMediaBrowser().disconnect()
            mediaBrowserIsConnecting.set(false)

            // Dropped so the next connect() builds a fresh browser.
            mediaBrowser = null
            mediaBrowserConnectionCallback = null

            mediaController?.let { controller -> registeredCallbacks.forEach { controller.unregisterCallback(it) } }
            mediaController = null
        }
    } }

    /**
     * Register a [Callback] to be called when [connect] succeeds or fails.
     * If the connection has already succeed, the callback will be called right away.
     *
     * @param handler Used to register the callback on the media controller. If not set, a handler
     * on the current thread's looper will be used.
     */
    fun registerCallback(callback: Callback, handler: Handler = Handler()
    ) = synchronized(registeredCallbacksLock) {
        // Duplicates are ignored, keeping the handler from the first registration.
        if (!registeredCallbacks.contains(callback)) {
            callback.handler = handler
            registeredCallbacks.add(callback)

            // Late registrants get onConnectSucceed at once, then controller events.
            val mediaController = mediaController
            if (isConnected() && mediaController != null) {
                runOnThread(callback) { target -> target.onConnectSucceed(requireMediaBrowser(), mediaController) }
                mediaController.registerCallback(callback, handler)
            }
        }
    }

    fun unregisterCallback(callback: Callback
    ) = synchronized(registeredCallbacksLock) {
        if (registeredCallbacks.contains(callback)) {
            registeredCallbacks.remove(callback)
            // mediaController is null before connection and after disconnect().
            mediaController?.unregisterCallback(callback)
        }
    }

    private fun onMediaBrowserConnected() = synchronized(registeredCallbacksLock) { synchronized(connectLock) {
        logger.v(LOG_TAG, "onConnected: ")
        try {
            // Reset first, so it is cleared even if creating the controller throws.
            mediaBrowserIsConnecting.set(false)
            val mediaBrowser = requireMediaBrowser()
            // May throw RemoteException, reported below to every callback as onConnectFailed.
            val mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
            this@PlayerConnector.mediaController = mediaController

            // Each callback hears of success before it is registered for playback changes.
            registeredCallbacks.forEach { callback ->
                runOnThread(callback) { target -> target.onConnectSucceed(mediaBrowser, mediaController) }
                requireMediaController().registerCallback(callback, callback.handler)
            }
        } catch (e: RemoteException) {
            registeredCallbacks.forEach { callback ->
                runOnThread(callback) { target -> target.onConnectFailed("Error could not connect to media contoller.", PlayerConnectorException(e)) }
            }
        }
    } }

    private fun onMediaBrowserConnectionFailed() = synchronized(registeredCallbacksLock) {
        logger.w(LOG_TAG, "onMediaBrowserConnectionFailed()")
        mediaBrowserIsConnecting.set(false)
        registeredCallbacks.forEach { callback ->
            runOnThread(callback) { target -> target.onConnectFailed("Error could not connect to media browser.", PlayerConnectorException("MediaBrowserCompat.ConnectionCallback.onConnectFailed() received.")) }
        }
    }

    private fun onMediaBrowserConnectionSuspended() {
        logger.v(LOG_TAG, "onMediaBrowserConnectionSuspended()")
        // Only the pending flag is reset; browser and controller are kept.
        mediaBrowserIsConnecting.set(false)
    }

    private fun requireMediaBrowser(): MediaBrowserCompat = requireNotNull(mediaBrowser) {
        IllegalStateException("MediaBrowser has not been instancied or set as null by disconnect()")
    }

    private fun requireMediaController(): MediaControllerCompat = requireNotNull(mediaController) {
        IllegalStateException("MediaController has not been instancied or set as null by disconnect()")
    }

    private fun runOnThread(target: PlayerConnector.Callback, block: (PlayerConnector.Callback) -> Unit) {
        // Runs on the handler given to registerCallback.
        target.handler.post { block(target) }
    }

    companion object {
        private val LOG_TAG = PlayerConnector::class.java.simpleName
    }
}
