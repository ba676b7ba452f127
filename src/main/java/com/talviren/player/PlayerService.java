/*
 * Runs a media browser service that connects a media session, a playback manager that switches
 * between local and Cast playback, a notification manager and a media provider. A subclass's
 * onCreate() must call the three-argument onCreate, which builds these parts in order and
 * invalidates the provider last. The playback manager callback copies metadata, queue, state and
 * the active flag into the session. One extras Bundle is shared by Cast listeners, onGetRoot and
 * the callback, and is re-sent to the session after each change. A handler stops the service 30
 * seconds after playback stops or a start command, unless the session is still playing, buffering
 * or connecting.
 */
package com.talviren.player;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamite.DynamiteModule;
import com.talviren.android.imageloader.ImageLoader;
import com.talviren.player.configuration.ServiceConfiguration;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.notification.NotificationManager;
import com.talviren.player.playback.CastPlayback;
import com.talviren.player.playback.Playback;
import com.talviren.player.playback.PlaybackManager;
import com.talviren.player.playback.configuration.PlaybackConfiguration;
import com.talviren.player.playback.model.Queue;
import com.talviren.player.playback.model.QueueItem;
import com.talviren.player.provider.MediaProvider;
import com.talviren.player.provider.search.PlaySearchParams;
import com.talviren.player.provider.utils.MediaDescriptionHelper;
import com.talviren.player.utils.CarHelper;
import com.talviren.player.utils.PackageValidator;
import com.talviren.player.utils.ResourceHelper;
import com.talviren.player.utils.TLSSocketFactory;
import com.talviren.player.utils.TvHelper;
import com.talviren.player.utils.WearHelper;

import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Subclasses supply three abstract methods that provide the start intent, the notification pending
 * intent and the session activity pending intent.
 */
public abstract class PlayerService extends MediaBrowserServiceCompat {

	/**
	 * Extra on MediaSession that contains the Cast device name currently connected to
	 */
	public static final String SESSION_EXTRA_CAST_CONNECTED_DEVICE_NAME =
			"com.talviren.player.CAST_CONNECTED_NAME";

	/**
	 * Boolean extra set in onCreate and updated by CastStateListenerImpl; it is true when the Cast
	 * state is NO_DEVICES_AVAILABLE.
	 */
	public static final String SESSION_EXTRA_CAST_NO_DEVICES_AVAILABLE =
			"com.talviren.player.CAST_NO_DEVICES_AVAILABLE";

	/**
	 * Put as true only after CastContext was obtained; nothing here ever sets it to false.
	 */
	public static final String SESSION_EXTRA_CAST_ENABLE =
			"com.talviren.player.CAST_ENABLE";

	/**
	 * Set to true when an enabled automotive client gets its root; once set, non-null metadata
	 * goes through onAutomotiveMetadataOverride, and no code here removes it.
	 */
	public static final String SESSION_EXTRA_RUN_ON_AUTOMOTIVE =
			"com.talviren.player.RUN_ON_AUTOMOTIVE";

	private static final String TAG = LogHelper.makeLogTag(PlayerService.class);

	/**
	 * Created with the instance, so stop scheduling works from the first callback; it holds the
	 * service only weakly.
	 */
	private final DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);

	private Logger logger;
	private CastContext castContext;
	private SessionManager castSessionManager;
	private CastStateListener castStateListener;
	private SessionManagerListener<CastSession> castSessionManagerListener;
	private PackageValidator packageValidator;
	private MediaSessionCompat mediaSession;
	private NotificationManager notificationManager;
	private MediaProvider mediaProvider;
	private String currentParentMediaId;
	private Playback localPlayback;
	private CastPlayback castPlayback;
	private PlaybackManager playbackManager;
	private MediaRouter mediaRouter;
	private ServiceConfiguration configuration;
	/**
	 * Shared, mutable extras; every change is followed by mediaSession.setExtras so that
	 * controllers receive the new values.
	 */
	private Bundle sessionExtras;

	/**
	 * Mirrors PlaybackManager events into the media session; each session access catches
	 * IllegalStateException and only logs a warning, so a failed update never propagates.
	 */
	private final PlaybackManager.Callback playbackManagerCallback = new PlaybackManager.Callback() {

		@Override
		public void onMediaSessionCallbackReady(@NonNull MediaSessionCompat.Callback mediaSessionCallback,
												@NonNull Handler mediaSessionCallbackHandler) {
			// Transport commands go to a callback built by the playback manager, run on the
			// handler it provides.
			mediaSession.setCallback(mediaSessionCallback, mediaSessionCallbackHandler);
		}

		@Override
		public void onCurrentMediaMetadataChanged(@Nullable MediaMetadataCompat metadata) {
			logger.d(TAG, "PlaybackManager.Callback.onCurrentMediaMetadataChanged");
			try {
				// Null metadata skips the override and is passed to the session unchanged.
				if (sessionExtras.getBoolean(SESSION_EXTRA_RUN_ON_AUTOMOTIVE) && metadata != null) {
					mediaSession.setMetadata(onAutomotiveMetadataOverride(metadata));
				} else {
					mediaSession.setMetadata(metadata);
				}
				// Extras are re-sent with every metadata change, so the session always carries the
				// current Cast and automotive flags.
				mediaSession.setExtras(sessionExtras);
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed: ");
			}
		}

		@Override
		public void onQueueUpdated(@NonNull Queue queue) {
			logger.d(TAG, "PlaybackManager.Callback.onQueueUpdated");
			try {
				// When this flag is off, neither the queue, its flags nor its title ever reach the
				// session.
				if (configuration.queueExposedToSesionEnable) {
					// setFlags replaces all session flags; 0 clears FLAG_HANDLES_QUEUE_COMMANDS
					// when the queue does not handle commands.
					mediaSession.setFlags(queue.handlesCommands
							? MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
							: 0
					);

					// Unwraps each entry's session queue item and keeps the queue order.
					List<MediaSessionCompat.QueueItem> items = new ArrayList<>(queue.items.size());
					for (QueueItem item : queue.items) {
						items.add(item.item);
					}
					mediaSession.setQueue(items);
					mediaSession.setQueueTitle(queue.title);
				}
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed: ");
			}
		}

		@Override
		public void onPlaybackStart(@NonNull MediaDescriptionCompat description) {
			logger.d(TAG, "PlaybackManager.Callback.onPlaybackStart(" + description + ")");
			try {
				// The session is activated only when inactive, so repeated starts are harmless.
				if (!mediaSession.isActive()) {
					mediaSession.setActive(true);
				}
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed: ");
			}
			// Dropping every pending message cancels a stop that onPlaybackStop or onStartCommand
			// scheduled, so the service is not stopped while playing.
			delayedStopHandler.removeCallbacksAndMessages(null);

			// The provider is notified only when the description yields an item id.
			String uuid = MediaDescriptionHelper.extractItemUuid(description);
			if (uuid != null) {
				mediaProvider.onMediaPlayed(uuid);
			}

			// Service needs to promote itself to the foreground if it is not already.
			ContextCompat.startForegroundService(getApplicationContext(), getStartServiceIntent());
		}

		@Override
		public void onPlaybackStop() {
			logger.d(TAG, "PlaybackManager.Callback.onPlaybackStop()");
			try {
				if (mediaSession.isActive()) {
					mediaSession.setActive(false);
				}
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed: ");
			}
			// The handler checks the state again when the delay expires and stops the service only
			// if nothing is in use.
			delayedStopHandler.stopAfterDelay();
		}

		@Override
		public void onPlaybackStateUpdated(@NonNull final PlaybackStateCompat newState) {
			logger.d(TAG, "PlaybackManager.Callback.onPlaybackStateUpdated(" + newState + ")");
			try {
				mediaSession.setPlaybackState(newState);
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed: ");
			}

			int state = newState.getState();
			// Only these four states start the notification; for example NONE, ERROR or CONNECTING
			// update the session without touching it.
			boolean mustStartNotification = (
					(state == PlaybackStateCompat.STATE_PLAYING) ||
							(state == PlaybackStateCompat.STATE_PAUSED) ||
							(state == PlaybackStateCompat.STATE_BUFFERING) ||
							(state == PlaybackStateCompat.STATE_STOPPED)
			);
			// The null check covers state updates that arrive before the notification manager is
			// built in onCreate.
			if (mustStartNotification && (notificationManager != null)) {
				notificationManager.startNotification();
			}
		}
	};

	/**
	 * You need to override this and call [onCreate(ServiceConfiguration, MediaProvider, ImageLoader)]
	 */
	@CallSuper
	@Override
	public void onCreate() {
		// Always throws, so a subclass's override must reach the three-argument overload below
		// instead of this method.
		throw new RuntimeException("PlayerService onCreate() should be overridden and call " +
				"super.onCreate(ServiceConfiguration configuration, MediaProvider provider, ImageLoader loader)");
	}

	/**
	 * Order matters: the logger comes first because later steps log through it, and the provider
	 * is invalidated only after the session, playback, notification and Cast parts exist.
	 */
	protected void onCreate(ServiceConfiguration configuration,
							MediaProvider provider,
							ImageLoader loader) {
		super.onCreate();

		logger = new Logger(configuration.debugLoggerEnabled,
				configuration.debugLoggerSaveOnDiscEnabled
		);
		logger.d(TAG, "onCreate");

		// Runs before any other setup, so the default HTTPS socket factory is installed before the
		// provider or players open connections.
		configureSSL(configuration.tlsEnable);

		this.configuration = configuration;
		this.mediaProvider = provider;
		this.mediaProvider.setLogger(logger);

		localPlayback = Playback.LocalBuilder.get(this, this.configuration, logger);
		castPlayback = new CastPlayback(logger);

		// Refreshes browsed children when the provider reports its catalog ready.
		this.mediaProvider.addCallback(new InvalidateMediaProviderCallback(this));

		// Allowed browsing callers come from an XML resource list.
		packageValidator = new PackageValidator(getApplicationContext(), logger, R.xml.allowed_media_browser_callers);

		mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
		// The session token is published before onGetRoot can be answered, so clients can build
		// controllers from it.
		setSessionToken(mediaSession.getSessionToken());
		mediaSession.setSessionActivity(getSessionActivityPendingIntent());
		sessionExtras = new Bundle();
		// Reserves car slots when either car mode is enabled; Wear gets its own slot flags and
		// background setting.
		if (this.configuration.carAppAutoEnable || this.configuration.carAutomotiveEnable) {
			CarHelper.setSlotReservationFlags(sessionExtras, true, true, true);
		}
		if (this.configuration.wearEnable) {
			WearHelper.setSlotReservationFlags(sessionExtras, true, true);
			WearHelper.setUseBackgroundFromTheme(sessionExtras, true);
		}
		mediaSession.setExtras(sessionExtras);

		// The local playback is the initial playback; Cast session events later switch between it
		// and castPlayback.
		playbackManager = new PlaybackManager(
				this.getApplicationContext(),
				PlaybackConfiguration.build(getResources(), configuration),
				logger,
				mediaProvider,
				loader,
				playbackManagerCallback,
				localPlayback
		);

		try {
			// Failure here is fatal: RemoteException or IllegalStateException is rethrown as
			// IllegalStateException out of onCreate.
			notificationManager = new NotificationManager(this, logger, configuration, loader);
		} catch (RemoteException | IllegalStateException e) {
			throw new IllegalStateException("Could not create a MediaNotificationManager", e);
		}

		// Cast is set up only when enabled, outside TV UI mode and with Play services returning
		// SUCCESS; otherwise castContext and castSessionManager stay null, which onDestroy and
		// endCastCurrentSession check.
		if (this.configuration.castEnable &&
				!TvHelper.isTvUiMode(this) &&
				GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext())
						== ConnectionResult.SUCCESS) {
			try {
				castContext = CastContext.getSharedInstance(getApplicationContext());

				sessionExtras.putBoolean(SESSION_EXTRA_CAST_ENABLE, true);
				// Seeds the no-devices flag from the current Cast state; CastStateListenerImpl
				// keeps it current afterwards.
				sessionExtras.putBoolean(SESSION_EXTRA_CAST_NO_DEVICES_AVAILABLE, castContext.getCastState() == CastState.NO_DEVICES_AVAILABLE);
				mediaSession.setExtras(sessionExtras);

				castStateListener = new CastStateListenerImpl();
				castContext.addCastStateListener(castStateListener);

				castSessionManager = castContext.getSessionManager();
				castSessionManagerListener = new CastSessionManagerListener();
				castSessionManager.addSessionManagerListener(castSessionManagerListener, CastSession.class);
			} catch (RuntimeException e) {
				// Only a DynamiteModule.LoadingException anywhere in the cause chain is swallowed;
				// any other RuntimeException is rethrown. When swallowed, onCreate goes on to set
				// mediaRouter and invalidate the media provider.
				Throwable cause = e.getCause();
				// Example: a RuntimeException wrapping an IllegalStateException that wraps a
				// LoadingException is matched at the second step, so cause is non-null and the
				// exception is swallowed.
				while (cause != null) {
					if (cause instanceof DynamiteModule.LoadingException) {
						logger.w(TAG, e, "Detect and catch RuntimeException DynamiteModule.LoadingException when accessing CastContext during Google Play Services update.");
						break;
					}
					cause = cause.getCause();
				}
				// A null cause means the whole chain held no LoadingException.
				if (cause == null) {
					throw e;
				}
			}
		}

		// Used by the Cast session listener to attach or detach the media session for routing.
		mediaRouter = MediaRouter.getInstance(getApplicationContext());

		// Player component are now ready to be used, invalidate the media provider
		mediaProvider.invalidate();
	}

	@Override
	public int onStartCommand(Intent startIntent, int flags, int startId) {
		logger.d(TAG, "onStartCommand - startIntent: " + startIntent + " - flags: " + flags);

		if (startIntent != null) {
			// Media button intents go to the session, which passes them to the callback set by the
			// playback manager.
			MediaButtonReceiver.handleIntent(mediaSession, startIntent);
		}

		// Reset the delay handler to enqueue a message to stop the service if
		// nothing is playing.
		delayedStopHandler.stopAfterDelay();

		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		logger.d(TAG, "onDestroy");
		// Teardown order: playback manager first, then notification, Cast listeners, pending stop
		// messages, and finally the session release.
		playbackManager.onServiceDestroyed();

		if (notificationManager != null) {
			notificationManager.stopNotification();
		}

		if (castContext != null) {
			castContext.removeCastStateListener(castStateListener);
		}
		if (castSessionManager != null) {
			castSessionManager.removeSessionManagerListener(castSessionManagerListener, CastSession.class);
		}

		// Clears pending stops so handleMessage cannot call stopSelf on a destroyed service.
		delayedStopHandler.cancel();
		mediaSession.release();
	}

	@Override
	public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
		logger.d(TAG, "OnGetRoot: clientPackageName=" + clientPackageName, "; clientUid=" + clientUid + " ; rootHints=", rootHints);

		// Returning null refuses browsing for callers rejected by the validator.
		if (!packageValidator.isKnownCaller(clientPackageName, clientUid)) {
			logger.i(TAG, "OnGetRoot: Browsing NOT ALLOWED for unknown caller. "
					+ "Returning empty browser root so all apps can use MediaController."
					+ clientPackageName);
			return null;
		}

		// Checks run in order: car app package, automotive package, Wear companion, then any other
		// caller; car clients get the unauthorized root when their mode is disabled.
		if (CarHelper.isValidCarAppAutoPackage(clientPackageName)) {
			if (configuration.carAppAutoEnable) {
				final Bundle bundle = new Bundle();
				// Root extras tell the car client that content styling and search are supported.
				bundle.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
				bundle.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
				return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_CAR_APP_AUTO), bundle);
			} else {
				return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_UNAUTHORIZED), null);
			}
		} else if (CarHelper.isValidCarAutomotivePackage(clientPackageName)) {
			if (configuration.carAutomotiveEnable) {
				// This side effect is what later turns on the automotive metadata override for the
				// rest of the service's life.
				sessionExtras.putBoolean(SESSION_EXTRA_RUN_ON_AUTOMOTIVE, true);
				mediaSession.setExtras(sessionExtras);

				final Bundle bundle = new Bundle();
				bundle.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
				bundle.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
				return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_CAR_AUTOMOTIVE), bundle);
			} else {
				return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_UNAUTHORIZED), null);
			}
		} else if (configuration.wearEnable && WearHelper.isValidWearCompanionPackage(clientPackageName)) {
			return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_STANDARD), null);
		} else {
			return new BrowserRoot(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_STANDARD), null);
		}
	}

	@Override
	public void onLoadChildren(@NonNull String parentMediaRootId,
							   @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
		logger.d(TAG, "OnLoadChildren: parentId=", parentMediaRootId);
		// An empty id leaves the remembered parent as it is; browsing passes null search
		// parameters.
		if (!parentMediaRootId.isEmpty()) {
			// Remember the last browsed parent so it can be refreshed later
			currentParentMediaId = parentMediaRootId;
		}
		mediaProvider.onLoadChildren(parentMediaRootId, null, result);
	}

	@Override
	public void onSearch(@NonNull String query,
						 @NonNull Bundle extras,
						 @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
		logger.d(TAG, "onSearch: query=" + query + ", extras=" + extras);
		// Search shares the provider's children entry point, with a null parent and the query
		// wrapped in search parameters.
		mediaProvider.onLoadChildren(null, new PlaySearchParams(query, extras), result);
	}

	/**
	 * Called when the user swipes the app UI away from recents.
	 * When enabled in the configuration, stops the playback if the local player is playing.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		logger.d(TAG, "onTaskRemoved");
		// All conditions must hold; the null checks guard each step of the chained controller
		// calls.
		if (configuration.interruptPlayerWhenAppIsRemovedFromTaskEnable &&
				localPlayback != null &&
				localPlayback.isConnected() &&
				localPlayback.isPlaying() &&
				mediaSession != null &&
				mediaSession.getController() != null &&
				mediaSession.getController().getTransportControls() != null) {
			// Stops through the session's transport controls, so the session callback from the
			// playback manager handles it as any other stop command.
			mediaSession.getController().getTransportControls().stop();
		}

		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Does nothing when Cast was never set up; passing true also stops casting on the receiver.
	 */
	public void endCastCurrentSession() {
		if (castSessionManager == null) {
			return;
		}
		castSessionManager.endCurrentSession(true);
	}

	/**
	 * Passed to startForegroundService when playback starts.
	 */
	public abstract Intent getStartServiceIntent();

	/**
	 * @param packageName Target package
	 * @return Intent used by [NotificationManager] and [packageName] application
	 */
	public abstract PendingIntent getNotificationPendingIntent(String packageName);

	/**
	 * Set once in onCreate as the session's activity.
	 */
	public abstract PendingIntent getSessionActivityPendingIntent();

	/**
	 * Refreshes the last browsed parent; before any non-empty parent was browsed, it refreshes the
	 * provider's ROOT_TYPE_ROOT id instead.
	 */
	private void notifyChildrenChanged() {
		if (TextUtils.isEmpty(currentParentMediaId)) {
			// No parent browsed yet: retrieve the root ID through the MediaProvider
			notifyChildrenChanged(mediaProvider.getRootId(MediaProvider.ROOT_TYPE_ROOT));
		} else {
			notifyChildrenChanged(currentParentMediaId);
		}
	}

	private static class InvalidateMediaProviderCallback extends MediaProvider.Callback {
		/**
		 * A weak reference keeps the provider's callback from holding the service alive.
		 */
		private final WeakReference<PlayerService> musicServiceRef;

		InvalidateMediaProviderCallback(@NonNull PlayerService service) {
			musicServiceRef = new WeakReference<>(service);
		}

		@Override
		public void onMusicCatalogReady(boolean success) {
			// A failed catalog load triggers no refresh.
			if (!success) {
				return;
			}
			PlayerService service = musicServiceRef.get();
			if (service == null) {
				return;
			}
			service.notifyChildrenChanged();
		}
	}

	/**
	 * Keeps the no-devices extra in step with every Cast state change.
	 */
	private class CastStateListenerImpl implements CastStateListener {
		@Override
		public void onCastStateChanged(int castState) {
			logger.d(TAG, "CastStateListener.onCastStateChanged: " + castState);
			// True only for NO_DEVICES_AVAILABLE; any other state stores false.
			sessionExtras.putBoolean(SESSION_EXTRA_CAST_NO_DEVICES_AVAILABLE, castState == CastState.NO_DEVICES_AVAILABLE);
			mediaSession.setExtras(sessionExtras);
		}
	}

	/**
	 * Turns Cast session start, resume and end into switches between Cast and local playback.
	 */
	private class CastSessionManagerListener implements SessionManagerListener<CastSession> {

		@Override
		public void onSessionEnded(CastSession castSession, int error) {
			logger.d(TAG, "CastSessionManagerListener.onSessionEnded: " + castSession.getSessionId() + " - " + error);
			// On end: the device name is removed, the router is detached and playback returns to
			// the local player.
			sessionExtras.remove(SESSION_EXTRA_CAST_CONNECTED_DEVICE_NAME);
			mediaSession.setExtras(sessionExtras);
			mediaRouter.setMediaSessionCompat(null);
			// The notification manager is told about the disconnect only after playback has
			// switched back.
			playbackManager.switchToPlayback(localPlayback, false);

			if (notificationManager != null) {
				notificationManager.onCastDisconnected();
			}
		}

		@Override
		public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
			logger.d(TAG, "CastSessionManagerListener.onSessionResumed: " + castSession.getSessionId() + " - " + wasSuspended);
			// A resume after suspension keeps the existing setup; only a resume that was not
			// suspended reconfigures the session.
			if (!wasSuspended) {
				configureCastSession(castSession);
			}
		}

		@Override
		public void onSessionStarted(CastSession castSession, String sessionId) {
			logger.d(TAG, "CastSessionManagerListener.onSessionStarted: " + sessionId);
			configureCastSession(castSession);
		}

		@Override
		public void onSessionStarting(CastSession castSession) {
			logger.d(TAG, "CastSessionManagerListener.onSessionStarting: " + castSession.getSessionId());
		}

		@Override
		public void onSessionStartFailed(CastSession castSession, int error) {
			logger.d(TAG, "CastSessionManagerListener.onSessionStartFailed: " + castSession.getSessionId() + " - " + error);
		}

		@Override
		public void onSessionEnding(CastSession castSession) {
			logger.d(TAG, "CastSessionManagerListener.onSessionEnding: " + castSession.getSessionId());
			// Records the Cast stream position while the ending session is still available.
			castPlayback.updateLastKnownStreamPosition();
		}

		@Override
		public void onSessionResuming(CastSession castSession, String sessionId) {
			logger.d(TAG, "CastSessionManagerListener.onSessionResuming: " + castSession.getSessionId() + " - " + sessionId);
		}

		@Override
		public void onSessionResumeFailed(CastSession castSession, int error) {
			logger.d(TAG, "CastSessionManagerListener.onSessionResumeFailed: " + castSession.getSessionId() + " - " + error);
		}

		@Override
		public void onSessionSuspended(CastSession castSession, int reason) {
			logger.d(TAG, "CastSessionManagerListener.onSessionSuspended: " + castSession.getSessionId() + " - " + reason);
		}

		/**
		 * The device name is published first, then castPlayback receives the session before the
		 * switch, so the Cast player already has it when it becomes active.
		 */
		private void configureCastSession(CastSession session) {
			sessionExtras.putString(SESSION_EXTRA_CAST_CONNECTED_DEVICE_NAME, session.getCastDevice().getFriendlyName());
			mediaSession.setExtras(sessionExtras);

			castPlayback.setSession(session);
			mediaRouter.setMediaSessionCompat(mediaSession);
			playbackManager.switchToPlayback(castPlayback, true);
		}
	}

	/**
	 * Every message, whatever its code, triggers the same in-use check and possible stopSelf.
	 */
	@VisibleForTesting
	private static class DelayedStopHandler extends Handler {

		// Default timeout to 30s.
		private static final int STOP_DELAY = 30000;
		private final WeakReference<PlayerService> weakReference;

		private DelayedStopHandler(@NonNull PlayerService service) {
			weakReference = new WeakReference<>(service);
		}

		void stopAfterDelay() {
			// Removing first keeps only one stop pending; calls at 0 s and 20 s lead to a single
			// check at 50 s.
			removeCallbacksAndMessages(null);
			sendEmptyMessageDelayed(0, STOP_DELAY);
		}

		void cancel() {
			removeCallbacksAndMessages(null);
		}

		@Override
		public void handleMessage(Message msg) {
			// The service may already be collected, in which case nothing happens.
			PlayerService service = weakReference.get();
			if (service == null) {
				return;
			}
			// When in use, the stop is dropped without rescheduling; the next stopAfterDelay call
			// will try again.
			if (isPlayerInUse(service.mediaSession, service.logger)) {
				service.logger.d(TAG, "Ignoring delayed stop since the media player is in use, playing or buffering.");
				return;
			}
			service.logger.d(TAG, "Stopping service after delay.");
			service.stopSelf();
		}

		/**
		 * Use to verify whether the player is in use
		 *
		 * @param mediaSession The MediaSession to inspect
		 * @return [true] when [PlaybackStateCompat.getState] is one of
		 * [PlaybackStateCompat.STATE_PLAYING],
		 * [PlaybackStateCompat.STATE_BUFFERING] or
		 * [PlaybackStateCompat.STATE_CONNECTING].
		 * When a [NullPointerException] or a [IllegalStateException] is raised,
		 * the method returns [false].
		 */
		private boolean isPlayerInUse(@NonNull MediaSessionCompat mediaSession, @NonNull Logger logger) {
			int state;
			try {
				// A NullPointerException arises when the controller or its playback state is null;
				// both failures count as not in use.
				state = mediaSession.getController().getPlaybackState().getState();
			} catch (IllegalStateException e) {
				logger.w(TAG, e, "Accessing MediaSessionCompat failed on delayed stop handler fired: ");
				return false;
			} catch (NullPointerException e) {
				logger.w(TAG, e, "Retrieving player state failed on delayed stop handler fired: ");
				return false;
			}

			// PAUSED, STOPPED, NONE and ERROR count as not in use, so the service stops.
			switch (state) {
				case PlaybackStateCompat.STATE_PLAYING:
				case PlaybackStateCompat.STATE_BUFFERING:
				case PlaybackStateCompat.STATE_CONNECTING:
					return true;
				default:
					return false;
			}
		}
	}

	private void configureSSL(Boolean tlsEnable) {
		// Unboxes the Boolean, so it must be non-null.
		if (!tlsEnable) {
			return;
		}
		// Only KITKAT (API 19) and older get the custom factory; newer versions return early.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			return;
		}
		try {
			// Replaces the process-wide default factory for every HttpsURLConnection, not only
			// this service's connections.
			HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
		} catch (KeyManagementException | NoSuchAlgorithmException e) {
			logger.w(TAG, e, "Failed to configure SSL: ");
		}
	}

	/**
	 * Allow to override the default metadata builder when playing media on Automotive head units.
	 * By default, the art URI points to the default album art resource and the album art bitmap
	 * is removed.
	 *
	 * @param metadata The metadata to be send
	 * @return The override metadata object
	 */
	@NonNull
	protected MediaMetadataCompat onAutomotiveMetadataOverride(@Nullable MediaMetadataCompat metadata) {
		// Copies every field, points the art URI at the default album art drawable and clears the
		// album art bitmap; the callback calls this only with non-null metadata.
		return new MediaMetadataCompat.Builder(metadata)
				.putString(
						MediaMetadataCompat.METADATA_KEY_ART_URI,
						ResourceHelper.getResourceUri(getResources(), R.drawable.ic_rfplayer_album_art_default).toString()
				)
				.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null)
				.build();
	}
}
