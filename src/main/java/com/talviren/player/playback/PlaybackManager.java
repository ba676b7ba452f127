/*
 * Connects a media session, a playing queue and a swappable Playback, and turns their events into
 * PlaybackStateCompat updates and metadata for the hosting service. Controller commands arrive
 * through MediaSessionCallback. They resolve a QueueItem through QueueManager and MediaProvider,
 * and most of them end in playQueueItem, which starts the player, applies any pending options and
 * pushes metadata. Player events (completion, status, error, focus loss) come back through the
 * Playback.Callback methods and go through updatePlaybackState. That method builds the published
 * state, its actions, custom actions and extras, and hands it to the service Callback. Shared
 * mutable state is the current playback, the pending lastPlaybackOptions, the auto-next flag and
 * the live timeshift delta and pause positions keyed by media id. The constructor registers every
 * listener and onServiceDestroyed removes them, so the two must stay paired.
 */
package com.talviren.player.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.android.imageloader.ImageLoader;
import com.talviren.android.imageloader.listener.BitmapFetchListenerAdapter;
import com.talviren.player.action.PlayerAction;
import com.talviren.player.action.PlayerActionData;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.configuration.PlaybackConfiguration;
import com.talviren.player.playback.exception.PlaybackException;
import com.talviren.player.playback.handler.AodTimeshiftDelayedStopHandler;
import com.talviren.player.playback.model.Options;
import com.talviren.player.playback.model.Queue;
import com.talviren.player.playback.model.QueueItem;
import com.talviren.player.playback.model.QueueItemWithPosition;
import com.talviren.player.playback.preferences.LiveTimeshiftedPositionManager;
import com.talviren.player.playback.preferences.PlaybackSharedPreferencesManager;
import com.talviren.player.provider.MediaProvider;
import com.talviren.player.provider.exception.ItemNotPresentInCurrentQueueException;
import com.talviren.player.provider.utils.MediaDescriptionHelper;
import com.talviren.player.utils.CarHelper;

import java.util.List;

/**
 * Manage the interactions among the container service, the queue manager and the actual playback.
 */
public class PlaybackManager implements Playback.Callback, AodTimeshiftDelayedStopHandler.Callback {

  private static final String TAG = LogHelper.makeLogTag(PlaybackManager.class);

  /**
   * Keys of the extras bundle attached to each published PlaybackStateCompat; updatePlaybackState
   * writes them and controllers read them to learn what is playing and where.
   */
  public static final String PLAYBACK_STATE_EXTRA_ITEM_UUID = "playback.state.extra.item.uuid";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_ID = "playback.state.extra.media.id";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_BROWSER_ID = "playback.state.extra.media.browser.id"; // MediaId with browsing context
  public static final String PLAYBACK_STATE_EXTRA_QUEUE_ITEM_POSITION = "playback.state.extra.queue.item.position"; // index of playback queue item
  /**
   * Timeshift delta of a timeshifted on-demand item, written in milliseconds although the item
   * stores it in seconds.
   */
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_DELTA_MILLIS_KEY = "playback.state.extra.media.timeshift.delta";
  /**
   * The three live-timeshift keys are written both into the published state extras and into the
   * current item's own description extras.
   */
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY = "playback.state.extra.media.timeshiftlive.last.delta";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY = "playback.state.extra.media.timeshiftlive.configuration.delta";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_PAUSE_POS_MILLIS_KEY = "playback.state.extra.media.timeshiftlive.pause.timemillis";
  public static final String PLAYBACK_STATE_EXTRA_ON_COMPLETION_KEY = "playback.state.extra.on.completion";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_DURATION_MILLIS_KEY = "playback.state.extra.media.duration";
  public static final String PLAYBACK_STATE_EXTRA_MEDIA_TYPE_KEY = "playback.state.extra.media.type";
  public static final String PLAYBACK_STATE_EXTRA_SKIP_SILENCE_ENABLE_KEY = "playback.state.extra.skip.silence.enable";

  /**
   * Stamped on every custom action by setCustomAction; onCustomAction refuses to forward an action
   * to the provider unless both keys are present.
   */
  private static final String CUSTOM_ACTION_EXTRA_MEDIA_ID = "playback.custom.action.extra.media.id";
  private static final String CUSTOM_ACTION_EXTRA_MEDIA_BROWSER_ID = "playback.custom.action.extra.media.browser.id";

  /**
   * Window for a live timeshift seek: a computed delta at or below this many milliseconds counts
   * as "at live" and restores the live stream instead of the timeshift URL.
   */
  private static final long TIMESHIFT_LIVE_DELTA_BETWEEN_TIMESHIFT_AND_LIVE = 200; // in millis

  /**
   * Keeps the saved seek delta and pause position for one live-timeshiftable media id;
   * playQueueItem resets it whenever a different id starts playing.
   */
  private final LiveTimeshiftedPositionManager timeshiftedPositionManager = new LiveTimeshiftedPositionManager();
  private final AodPositionManager aodPositionManager;
  private final HandlerThread callbackHandlerThread = new HandlerThread("PlaybackManager.HandlerThread", Process.THREAD_PRIORITY_FOREGROUND);
  private final PlaybackSharedPreferencesManager sharedPreferencesManager;
  private final AodTimeshiftDelayedStopHandler aodTimeshiftDelayedStopHandler;

  private final Logger logger;
  private final Context context;
  private final PlaybackConfiguration configuration;
  private final MediaProvider mediaProvider;
  private final MediaProviderCallback mediaProviderCallback;
  private final ImageLoader imageLoader;
  private final Callback serviceCallback;
  private final QueueManager queueManager;
  /**
   * Replaced by switchToPlayback; every other method reads this field directly, so it always
   * refers to the instance that currently has this manager as its callback.
   */
  private Playback playback;
  /**
   * Options from the last play/prepare-from-media-id request; applyPlaybackOptions uses them only
   * for the same mediaBrowserId and clears them after a non-prepare apply.
   */
  private PlaybackOptions lastPlaybackOptions;
  /**
   * Starts from configuration and can be overridden by item options or the enable/disable custom
   * actions; onCompletion reads it to decide whether to advance.
   */
  private boolean autoNextInPlaylistEnabled;


  public PlaybackManager(Context context, PlaybackConfiguration configuration, Logger logger,
      MediaProvider mediaProvider, ImageLoader imageLoader, Callback callback, Playback playback) {
    this.context = context;
    this.configuration = configuration;
    this.logger = logger;
    this.mediaProvider = mediaProvider;
    this.imageLoader = imageLoader;
    this.serviceCallback = callback;
    this.playback = playback;
    // Queue changes are forwarded unchanged to the service so it can republish the session queue.
    this.queueManager = new QueueManager(logger, new QueueManager.Callback() {
      @Override
      public void onQueueUpdated(Queue queue) {
        serviceCallback.onQueueUpdated(queue);
      }
    });
    this.callbackHandlerThread.start();
    // From here on, completion, status and error events of this playback arrive in the Callback
    // methods below.
    this.playback.setCallback(this);

    this.mediaProviderCallback = new MediaProviderCallback(this);
    // Catalog readiness is delivered with a main-looper Handler, so onMusicCatalogReady is posted
    // to the same looper as the session callbacks.
    this.mediaProvider.addCallback(mediaProviderCallback, new Handler(Looper.getMainLooper()));
    this.autoNextInPlaylistEnabled = configuration.autoNextInPlaylistEnable;
    this.aodPositionManager = new AodPositionManager(configuration, logger);
    this.aodTimeshiftDelayedStopHandler = new AodTimeshiftDelayedStopHandler(this);
    this.sharedPreferencesManager = new PlaybackSharedPreferencesManager(context);

    // listen for media session actions from the app
    this.serviceCallback.onMediaSessionCallbackReady(
        new MediaSessionCallback(),
        new Handler(Looper.getMainLooper())
    );

    // Publishes an initial state; it must come after the queue manager and the delayed-stop
    // handler exist, because updatePlaybackState uses both.
    updatePlaybackState(this.playback.getState(), null, null);
  }

  /**
   * Stops only a playing player, then detaches this manager so late player events no longer reach
   * it and unregisters the provider callback.
   */
  public void onServiceDestroyed() {
    logger.d(TAG, "onServiceDestroyed");
    if (playback != null) {
      if (playback.isPlaying()) {
        playback.stop(true, false);
        // The service is told about the stop here because playback.stop does not itself route
        // through onPlaybackStopped.
        serviceCallback.onPlaybackStop();
      }
      playback.setCallback(null);
    }
    mediaProvider.removeCallback(mediaProviderCallback);
    callbackHandlerThread.quit();
  }

  /**
   * Chooses what follows the end of an item: stop, force a return to live through
   * handleStopRequest for timeshifted on-demand items, or advance to the next on-demand item.
   * Advancing needs auto-next on, and the item must not be last unless loop is enabled; live items
   * always just stop.
   */
  @Override
  public void onCompletion() {
    logger.d(TAG, "onCompletion - autoNextInPlaylistEnabled: " + autoNextInPlaylistEnabled);

    // Read once so every branch below decides on the same item and queue position.
    QueueItemWithPosition currentQueueItemWithPosition = queueManager.getCurrentQueueItemWithPosition();
    if (currentQueueItemWithPosition == null) {
      onPlaybackStopped();
    } else if (!autoNextInPlaylistEnabled) {
      // When autoNextInPlaylist is disabled, returns to live is forced when a web TV stream (type 257) ends
      if (currentQueueItemWithPosition.item.mediaType == Playback.TYPE_AOD_TIMESHIFT) {
        handleStopRequest();
      } else {
        onPlaybackStopped();
      }
    } else if (currentQueueItemWithPosition.isLastInQueue && !configuration.loopEnable) {
      // When autoNextInPlaylist is enabled and loop is disabled, there is no next track for the last queue item
      // Returns to live is forced when a web TV stream ends
      if (currentQueueItemWithPosition.item.mediaType == Playback.TYPE_AOD_TIMESHIFT) {
        handleStopRequest();
      } else {
        onPlaybackStopped();
      }
    } else if (Playback.CheckType.isAod(currentQueueItemWithPosition.item.mediaType)) {
      // The skipping state carries the on-completion flag, which separates an automatic advance
      // from a user skip in the published extras.
      Bundle extras = new Bundle();
      extras.putBoolean(PLAYBACK_STATE_EXTRA_ON_COMPLETION_KEY, true);
      updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, null, extras);

      // skipQueuePosition reports whether the queue moved; when it did not, playback stops instead
      // of replaying the same item.
      boolean canSkipToNext = queueManager.skipQueuePosition(1);
      if (canSkipToNext) {
        QueueItem nextQueueItem = queueManager.getCurrentQueueItem();
        if (nextQueueItem != null) {
          // playQueueItem picks the start time for the next item from its saved AOD position, if
          // any.
          playQueueItem(nextQueueItem);
        } else {
          // On this point, currentQueueItem is expected to be != null
          onError(PlaybackErrorType.PLAYBACK_CANNOT_SKIP_ERROR, new PlaybackException("Error onCompletion to get following media"));
        }
      } else {
        onPlaybackStopped();
      }
    } else {
      onPlaybackStopped();
    }
  }

  @Override
  public void onPlaybackStatusChanged(int state) {
    updatePlaybackState(state, null, null);
  }

  @Override
  public void onPlaybackStatusChanged(int state, Bundle extras) {
    updatePlaybackState(state, null, extras);
  }

  /**
   * The error state is published before any retry, so controllers see the failure even when the
   * retry then starts playback again.
   */
  @Override
  public void onError(PlaybackErrorType errorType, PlaybackException exception) {
    logger.w(TAG, exception, "onError: ");
    updatePlaybackState(PlaybackStateCompat.STATE_ERROR, errorType, null);

    if (PlaybackErrorType.PLAYER_HLS_BEHIND_LIVE_WINDOW_ERROR.equals(errorType)) {
      // try to replay the current item
      QueueItem queueItem = queueManager.getCurrentQueueItem();
      if (queueItem != null) {
        playQueueItem(queueItem);
      } else {
        logger.w(TAG, "No current queue item found, cannot retry play on specific HLS BehindLiveWindowException.");
      }
    }
  }

  /**
   * Realigns the queue to a browser id without starting playback; only the session metadata of the
   * new current item is refreshed.
   */
  @Override
  public void setCurrentMediaBrowserId(String mediaBrowserId) {
    logger.d(TAG, "setCurrentMediaBrowserId - mediaBrowserId: " + mediaBrowserId);
    setQueueFromMediaBrowserId(mediaBrowserId);

    QueueItem currentQueueItem = queueManager.getCurrentQueueItem();
    if (currentQueueItem != null) {
      loadCurrentMediaMetadataToSession(currentQueueItem);
    } else {
      logger.w(TAG, "No queue item found after setCurrentMediaBrowserId: " + mediaBrowserId);
    }
  }

  @Override
  public void onAudioBecomeNoisy(boolean pauseOnBecomingNoisy) {
    // The flag lets the player decide whether the noisy event pauses at all; pausing goes through
    // handlePauseRequest so plain live streams stop instead.
    if (pauseOnBecomingNoisy) {
      handlePauseRequest();
    }
  }

  @Override
  public void onAudioFocusLost() {
    // Same pause path as the noisy event, so live items are stopped and live timeshiftable items
    // record their pause position.
    handlePauseRequest();
  }

  @Override
  public void onAodTimeshiftDelayedStopReceived() {
    // The delayed-stop handler is armed in updatePlaybackState for timeshifted on-demand items;
    // when it fires, it is treated like a natural end of stream.
    onCompletion();
  }

  /**
   * Moves the current item onto another Playback. The on-demand position is read from the old
   * player before it is stopped, because the new player has no position for it; live items restart
   * at 0.
   */
  public void switchToPlayback(Playback playback, boolean resumePlaying) {
    // Keep track of the current queue item
    QueueItem queueItem = queueManager.getCurrentQueueItem();
    long currentStreamPosition =
        queueItem != null && Playback.CheckType.isAod(queueItem.mediaType) ?
            this.playback.getCurrentStreamPositionInMillis()
            : 0L;

    // Stop the previous playback and release underlying resources first before switching to the next one
    this.playback.stop(false, false);
    this.playback = playback;
    // The new player reports to this manager before it is asked to play, so its first state change
    // is not lost.
    this.playback.setCallback(this);

    if (queueItem != null) {
      playQueueItem(queueItem, currentStreamPosition);
      // playQueueItem always starts playing; when the caller wants no resume, on-demand items are
      // paused at the carried position and live items are stopped.
      if (!resumePlaying) {
        if (Playback.CheckType.isAod(queueItem.mediaType)) {
          handlePauseRequest();
        } else if (Playback.CheckType.isLive(queueItem.mediaType)) {
          handleStopRequest();
        }
      }
    }
  }

  /***********************
   **** PRIVATE
   ***********************/

  /**
   * Notifies session of the new state of playback.
   */
  private void updatePlaybackState(int state, PlaybackErrorType errorType, Bundle updateExtras) {
    logger.d(TAG, "updatePlaybackState, state=" + state + " - errorType=" + errorType + " - extras=" + updateExtras);

    // -1 marks an unknown position while the player is not connected; the branches below replace
    // it with 0 for live items.
    long position = playback != null && playback.isConnected() ? playback.getCurrentStreamPositionInMillis() : -1;

    PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

    final Bundle extras = new Bundle();
    stateBuilder.setExtras(extras);
    if (updateExtras != null) {
      // merge any extras bundle with that of the new state
      extras.putAll(updateExtras);
    }

    extras.putBoolean(PLAYBACK_STATE_EXTRA_SKIP_SILENCE_ENABLE_KEY, playback.getSkipSilenceParam());
    // Every state update disarms the pending delayed stop; only a timeshifted on-demand item in
    // PLAYING re-arms it below, so any other state leaves it off.
    aodTimeshiftDelayedStopHandler.cancel();

    QueueItemWithPosition currentQueueItemWithPosition = queueManager.getCurrentQueueItemWithPosition();

    if (currentQueueItemWithPosition != null) {
      final QueueItem currentQueueItem = currentQueueItemWithPosition.item;
      int mediaType = currentQueueItem.mediaType;
      long mediaDurationInMillis = 0;

      // Player duration can be unknown (negative), hence the clamp to 0. Metadata seconds fill in
      // only when the player reports 0, e.g. 240 s becomes 240,000 ms.
      if (Playback.CheckType.isAod(mediaType)) {
        // Use player duration (or use duration from metadata if not defined as a fallback)
        mediaDurationInMillis = Math.max(0L, playback.getStreamDurationInMillis());
        if (mediaDurationInMillis == 0L && currentQueueItem.mediaDurationSec > 0L) {
          mediaDurationInMillis = currentQueueItem.mediaDurationSec * 1000;
        }

        long aodPosition = position;
        if (Playback.CheckType.isTimeshift(mediaType)) {
          // Use metadata duration for timeshift media
          mediaDurationInMillis = currentQueueItem.mediaDurationSec * 1000;

          // Stored in seconds; a negative value is clamped to 0 before being converted to
          // milliseconds.
          long timeshiftDelta = Math.max(0L, MediaDescriptionHelper.extractTimeshiftDeltaSec(currentQueueItem.mediaDescription)) * 1000;
          if (mediaDurationInMillis > 0 && state == PlaybackStateCompat.STATE_PLAYING) {
            // Remaining time of the whole programme: with a duration of 3,600,000 ms, a delta of
            // 600,000 ms and a stream position of 1,000,000 ms, the stop is scheduled after
            // 2,000,000 ms.
            aodTimeshiftDelayedStopHandler.setStopDelayMillis((mediaDurationInMillis - (timeshiftDelta + position)));
          }

          // TIMESHIFT to AOD specific management
          extras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_DELTA_MILLIS_KEY, timeshiftDelta);

          // The position saved for the item is the stream position + the timeshift delta
          aodPosition = position + timeshiftDelta;

          // Reset the timeshift delta of the current item once playback ended or skipped
          if (state == PlaybackStateCompat.STATE_STOPPED
              || state == PlaybackStateCompat.STATE_ERROR
              || state == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
              || state == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS) {
            // Clearing the delta here means the next play of this item starts its delta from 0
            // plus the saved start time, instead of adding to a stale delta.
            MediaDescriptionHelper.updateTimeshiftDeltaSec(currentQueueItem.mediaDescription, 0);
          }
        }

        // Save the Aod known position even if timeshiftDelta is 0
        if (state == PlaybackStateCompat.STATE_PLAYING
            || state == PlaybackStateCompat.STATE_PAUSED
            || state == PlaybackStateCompat.STATE_BUFFERING
            || state == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
            || state == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS) {
          // The last two states in this list are included so that an item's position is kept when
          // the user skips away from it.
          aodPositionManager.saveAodKnownPositionInMillis(currentQueueItem.mediaBrowserId, aodPosition, mediaDurationInMillis);
        }
      } else if (Playback.CheckType.isLiveTimeshiftable(mediaType)) {
        // TIMESHIFT LIVE
        long timeshiftLiveConfigurationDelta = MediaDescriptionHelper.extractTimeshiftableDeltaDelay(currentQueueItem.mediaDescription);
        // The position manager only tracks one media id; extras are written only for that id.
        if (timeshiftedPositionManager.isSavedId(currentQueueItem.mediaId)) {
          Bundle descriptionExtras = currentQueueItem.mediaDescription.getExtras();
          long timeshiftDeltaFromStartPlaybackMillis = timeshiftedPositionManager.getSavedDeltaPosition(currentQueueItem.mediaId);
          // A zero delta means the player is at live, so the reported position is forced to 0
          // instead of the stream position.
          if (timeshiftDeltaFromStartPlaybackMillis != 0L) {
            long timeshiftLiveLastPosition = timeshiftDeltaFromStartPlaybackMillis;
            if (descriptionExtras != null) {
              // Writes into the queue item's own description extras, so the values stay with the
              // item as well as going into this one state.
              descriptionExtras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY, timeshiftLiveLastPosition);
              descriptionExtras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeshiftLiveConfigurationDelta);
            }
            extras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY, timeshiftLiveLastPosition);
          } else {
            position = 0;
          }

          long timeshiftLivePausePositionMillis = timeshiftedPositionManager.getSavedPausedPositionInMillis(currentQueueItem.mediaId);
          // Non-zero only after handlePauseRequest recorded a wall-clock pause point for this
          // item.
          if (timeshiftLivePausePositionMillis != 0L) {
            if (descriptionExtras != null) {
              descriptionExtras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_PAUSE_POS_MILLIS_KEY, timeshiftLivePausePositionMillis);
              descriptionExtras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeshiftLiveConfigurationDelta);
            }
            extras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_PAUSE_POS_MILLIS_KEY, timeshiftLivePausePositionMillis);
          }
        } else {
          // Untracked live timeshiftable items and plain live items report position 0.
          position = 0;
        }
        extras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeshiftLiveConfigurationDelta);
      } else {
        position = 0;
      }

      // Skip actions depend on the queue ends and on whether the item is a timeshifted on-demand
      // item; see getAvailableActions.
      stateBuilder.setActions(getAvailableActions(currentQueueItemWithPosition.isFirstInQueue, currentQueueItemWithPosition.isLastInQueue, Playback.CheckType.isTimeshift(mediaType)));

      // Custom actions
      PlayerActionData playerActionData = new PlayerActionData.Builder().build(state, currentQueueItem.mediaId, currentQueueItem.mediaDescription, playback.getSpeedParam());
      setCustomAction(stateBuilder, playerActionData);

      // Extra information for the session control
      extras.putString(PLAYBACK_STATE_EXTRA_MEDIA_ID, currentQueueItem.mediaId);
      extras.putString(PLAYBACK_STATE_EXTRA_MEDIA_BROWSER_ID, currentQueueItem.mediaBrowserId);
      extras.putString(PLAYBACK_STATE_EXTRA_ITEM_UUID, currentQueueItem.itemUuid);
      extras.putInt(PLAYBACK_STATE_EXTRA_MEDIA_TYPE_KEY, mediaType);
      extras.putLong(PLAYBACK_STATE_EXTRA_MEDIA_DURATION_MILLIS_KEY, mediaDurationInMillis);
      extras.putInt(PLAYBACK_STATE_EXTRA_QUEUE_ITEM_POSITION, currentQueueItemWithPosition.index);
      // Lets controllers highlight the playing entry in the session queue.
      stateBuilder.setActiveQueueItemId(currentQueueItem.item.getQueueId());
    }

    if (state == PlaybackStateCompat.STATE_ERROR) {
      // A STATE_ERROR without a type is reported as UNKNOWN_ERROR, so an error code and message
      // resource are always set.
      if (errorType == null) {
        errorType = PlaybackErrorType.UNKNOWN_ERROR;
      }
      stateBuilder.setErrorMessage(errorType.errorCode, context.getString(errorType.errorMessageResId));
    }

    // The elapsed-realtime timestamp plus speed lets controllers extrapolate the position between
    // updates.
    stateBuilder.setState(state, position, playback.getSpeedParam(), SystemClock.elapsedRealtime());
    serviceCallback.onPlaybackStateUpdated(stateBuilder.build());
  }

  /**
   * Adds each provider custom action to the state and stamps it with the media id and browser id.
   * A provider action without extras is rebuilt with a new Bundle, so the stamping never writes
   * into a null bundle.
   */
  private void setCustomAction(PlaybackStateCompat.Builder stateBuilder, PlayerActionData playerActionData) {
    if (playerActionData == null) {
      return;
    }
    List<PlaybackStateCompat.CustomAction> customActions = mediaProvider.getCustomActions(playerActionData);
    if (customActions == null || customActions.isEmpty()) {
      return;
    }
    for (PlaybackStateCompat.CustomAction action : customActions) {
      Bundle extras = action.getExtras();
      if (extras == null) {
        extras = new Bundle();
        action = new PlaybackStateCompat.CustomAction.Builder(action.getAction(), action.getName(), action.getIcon())
            .setExtras(extras)
            .build();
      }

      extras.putString(CUSTOM_ACTION_EXTRA_MEDIA_ID, playerActionData.mediaId);
      // The browser id comes from the description's media id, so it carries the browsing context
      // and not the bare mediaId.
      extras.putString(CUSTOM_ACTION_EXTRA_MEDIA_BROWSER_ID, playerActionData.mediaDescription.getMediaId());

      stateBuilder.addCustomAction(action);
    }
  }

  /**
   * Always offers play-from-id, play-from-search, play and stop. Skip actions are offered only
   * when next/prev is enabled and the item is not a timeshifted on-demand item; pause is left out
   * in car UI mode. Example: first item, loop off, next/prev on, not last gives SKIP_TO_NEXT but
   * not SKIP_TO_PREVIOUS.
   */
  private long getAvailableActions(boolean isFirstInQueue, boolean isLastInQueue, boolean isTimeshift) {
    long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
        | PlaybackStateCompat.ACTION_PLAY;

    // Note : some MediaController might not use anymore the standard Prev/Next actions
    if (!isTimeshift && configuration.nextPrevActionEnable) {
      // With loop enabled both skip actions stay available even at the queue ends, matching
      // onCompletion wrapping past the last item.
      actions |= isFirstInQueue && !configuration.loopEnable 
          ? 0
          : PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
      actions |= isLastInQueue && !configuration.loopEnable 
          ? 0
          : PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
    }

    actions |= PlaybackStateCompat.ACTION_STOP;

    // Pause is only offered outside of car UI
    if (!isConnectedToCarAppAuto() && !isConnectedToCarAutomotive()) {
      actions |= PlaybackStateCompat.ACTION_PAUSE;
    }

    return actions;
  }

  /**
   * On-demand items resume from their known position; all other types start at 0.
   */
  private void playQueueItem(QueueItem queueItem) {
    playQueueItem(queueItem, getItemStartTimeInMillis(queueItem));
  }

  /**
   * Starts one queue item in the way its type needs, then applies pending options, pushes metadata
   * and notifies the service. Order matters: options can seek, which needs the new media already
   * handed to the player.
   */
  private void playQueueItem(QueueItem queueItem, long startTimeMillis) {
    logger.d(TAG, "play queue item: " + queueItem.mediaId);

    // Switching to another media id drops the saved live delta and pause point, so they cannot be
    // applied to a different stream.
    if (!timeshiftedPositionManager.isSavedId(queueItem.mediaId)) {
      timeshiftedPositionManager.reset();
    }

    // Web TV (type 257): add the start position to the timeshift delta and play from 0
    if (queueItem.mediaType == Playback.TYPE_AOD_TIMESHIFT) {
      long previousBaseDelta = MediaDescriptionHelper.extractTimeshiftDeltaSec(queueItem.mediaDescription);
      // The start offset is folded into the delta and the stream always restarts at 0: a previous
      // delta of 600 s plus a start of 90,500 ms gives 690 s, with the 500 ms lost to integer
      // division.
      MediaDescriptionHelper.updateTimeshiftDeltaSec(queueItem.mediaDescription, previousBaseDelta + (startTimeMillis / 1000));
      playback.play(queueItem.mediaDescription, 0);
    } else if (queueItem.mediaType == Playback.TYPE_LIVE_TIMESHIFTABLE) {
      // When playing a live timeshiftable item, there are two cases
      // 1 - App open and play request with a previous saved delta
      // 2 - App open without playback before or App restarted with a previous saved delta
      // In both case, calling this method requires that we resume playback using the last delta
      // managed by the timeshiftPositionManager.
      // In the case where no delta is found and the player was not under timeshift, the player
      // will normally resume with live.
      long savedDeltaPositionFromStartPlaybackMillis = timeshiftedPositionManager.getSavedDeltaPosition(queueItem.mediaId);

      // In the case where a saved delta id found, whe replace the mediaUri by the timeshift structure
      // so the player can resume where it was before using the last position.
      MediaDescriptionCompat savedMediaDescriptionCompat = queueItem.mediaDescription;
      //Replace live url by timeshifted url
      Uri mediaUri = savedDeltaPositionFromStartPlaybackMillis == 0
          ? savedMediaDescriptionCompat.getMediaUri()
          : Uri.parse(MediaDescriptionHelper.extractTimeshiftableUrl(savedMediaDescriptionCompat));

      MediaDescriptionCompat mediaDescriptionCompat = queueItem.mediaDescription;
      MediaDescriptionHelper.ExtrasBuilder extrasBuilder = new MediaDescriptionHelper.ExtrasBuilder();
      long timeshiftDelayTime = MediaDescriptionHelper.extractTimeshiftableDeltaDelay(queueItem.mediaDescription);
      extrasBuilder.setMediaType(Playback.TYPE_LIVE_TIMESHIFTABLE); // Replace converted live in session by timeshift

      if (savedDeltaPositionFromStartPlaybackMillis != 0) {
        // Start time of the timeshift stream
        long startTimeSeconds = (System.currentTimeMillis() - timeshiftDelayTime - savedDeltaPositionFromStartPlaybackMillis) / 1000;
        extrasBuilder.setMediaTimeshiftStartTimeSec(startTimeSeconds);
      }
      // Built once the builder holds the type and the start time.
      Bundle currentBundle = extrasBuilder.build(mediaDescriptionCompat.getExtras());
      // The configured delay is always attached, while the last delta is added only when the
      // player is behind live.
      currentBundle.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeshiftDelayTime);
      if (savedDeltaPositionFromStartPlaybackMillis != 0) {
        currentBundle.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY, savedDeltaPositionFromStartPlaybackMillis);
      }
      // The queue item keeps its original description; only the copy handed to the player carries
      // the swapped URI and extras.
      MediaDescriptionCompat updatedDescription = createMediaDescriptionCompatForTimeshift(mediaDescriptionCompat, currentBundle, mediaUri);
      // Live timeshiftable items are played with -1 as start position rather than a stream offset;
      // the position is carried by the URI and start time instead.
      playback.play(updatedDescription, -1L);
    } else {
      playback.play(queueItem.mediaDescription, startTimeMillis);
    }

    // Passes isPrepare false, so pending options matching this item are applied once and then
    // cleared.
    applyPlaybackOptions(queueItem.mediaBrowserId, queueItem.mediaType, false);
    loadCurrentMediaMetadataToSession(queueItem);
    serviceCallback.onPlaybackStart(queueItem.mediaDescription);
  }

  /**
   * Applies the pending options only to the item they were requested for. It may seek to a start
   * position, take auto-next (play only), reset speed and pitch for live, or set skip-silence and
   * speed/pitch for other media. Options left from a prepare stay pending so the following play of
   * the same id applies them again.
   */
  private void applyPlaybackOptions(String mediaBrowserId, int mediaType, boolean isPrepare) {
    logger.d(TAG, "applyPlaybackOptions: " + mediaBrowserId);
    try {
      if (lastPlaybackOptions == null || !lastPlaybackOptions.mediaBrowserId.equals(mediaBrowserId)) {
        return;
      }
      if (lastPlaybackOptions.options != null) {
        Options options = lastPlaybackOptions.options;

        if (options.getStartPositionInMillis() != null && options.getStartPositionInMillis() > 0L) {
          this.handleSeekToRequest(options.getStartPositionInMillis());
        }
        if (!isPrepare && options.getAutoNextInPlaylist() != null) {
          autoNextInPlaylistEnabled = options.getAutoNextInPlaylist();
        }

        // Live streams always run at normal speed and pitch, whatever the options or saved values
        // say.
        if (Playback.CheckType.isLive(mediaType)) {
          // Set default speed and pitch values
          playback.setSpeedAndPitchParams(1.0f, 1.0f);
        } else {
          if (options.getSkipSilence() != null) {
            playback.setSkipSilenceParam(options.getSkipSilence());
          }

          // Auto current media options and previous saved values (resume speed and pitch)
          // Option speed and pitch override resume values
          final boolean isCurrentMediaOptionDefined = (options.getSpeed() != null || options.getPitch() != null);
          if (isCurrentMediaOptionDefined) {
            float speed = 1.0f;
            if (options.getSpeed() != null) {
              speed = Math.max(0.0f, options.getSpeed());
            }

            float pitch = 1.0f;
            if (options.getPitch() != null) {
              pitch = Math.max(0.0f, options.getPitch());
            }

            playback.setSpeedAndPitchParams(speed, pitch);

            /** When playback speed is set from item option, save it in shared preferences */
            saveAodSpeedAndPitchParamsIfNeeded(speed, pitch);
          } else if (configuration.aodResumeSpeedAndPitchEnable) {
            float speed = sharedPreferencesManager.getPlaybackSpeed();
            float pitch = sharedPreferencesManager.getPlaybackPitch();
            playback.setSpeedAndPitchParams(speed, pitch);
          }
        }
      }

      // A prepare keeps the options so the play that follows it still finds them; a play consumes
      // them.
      if (!isPrepare) {
        lastPlaybackOptions = null;
      }
    } catch (NullPointerException e) {
      logger.w(TAG, e, "Applied playback option failed");
    }
  }

  /**
   * Start position in ms for an item: 0 for anything but on-demand media. The player's own
   * position is used when it already holds the same media id; otherwise the saved AOD position is
   * used.
   */
  private long getItemStartTimeInMillis(QueueItem queueItem) {
    if (Playback.CheckType.isAod(queueItem.mediaType)) {
      long startTimeMillis;

      // We compare the current playing description with the next one to play using the mediaId only
      // If not the same, we fallback on the manager saved value of the item.
      MediaDescriptionCompat currentMediaDescription = playback.getCurrentMedia();

      if (MediaDescriptionHelper.compareMediaDescriptionIds(currentMediaDescription, queueItem.mediaDescription)) {
        long currentPlayerPositionInMillis = playback.getCurrentStreamPositionInMillis();
        long streamDurationInMillis = playback.getStreamDurationInMillis();

        // Equal position and duration means the stream ended, so replay restarts at 0 instead of
        // at the end.
        if (currentPlayerPositionInMillis == streamDurationInMillis) {
          // Stream reached its end, start from the beginning again
          startTimeMillis = 0L;
        } else {
          // Start from lastKnownPlayerPosition
          startTimeMillis = currentPlayerPositionInMillis;
        }
      } else {
        // Item is not playing currently, so try to retrieve its saved position
        startTimeMillis = aodPositionManager.getAodStartTimeInMillis(queueItem);
      }

      return startTimeMillis;
    }

    return 0L;
  }

  /**
   * Points the queue at a browser id. A request in the same browsing context only moves the
   * current item and keeps saved AOD positions. Any other request clears those positions and loads
   * a new queue, or the default queue for a null id.
   */
  private void setQueueFromMediaBrowserId(String mediaBrowserId) {
    logger.d(TAG, "setQueueFromMediaBrowserId: " + mediaBrowserId);

    QueueItem currentQueueItem = queueManager.getCurrentQueueItem();
    String currentMediaBrowserId = (currentQueueItem != null) ? currentQueueItem.mediaBrowserId : null;

    // Check if we can keep the same queue without reloading it from scratch
    if (mediaBrowserId != null
        && currentMediaBrowserId != null
        && mediaProvider.hasSameBrowsingContext(currentMediaBrowserId, mediaBrowserId)) {
      logger.d(TAG, "Queue is the same, so it can be reused and no need to be reload.");
      queueManager.setCurrentItemFromMediaBrowserId(mediaBrowserId);
    } else {
      // Known positions belong to the old queue, so they are dropped before a different queue is
      // loaded.
      aodPositionManager.clearAodKnownPositions();

      if (mediaBrowserId == null) {
        // The null browser id is passed along with the default queue.
        queueManager.setCurrentQueue(mediaProvider.getDefaultPlayingQueue(), null);
      } else {
        try {
          Queue queue = mediaProvider.getPlayingQueue(mediaBrowserId);

          // A queue with no item list is still installed; only a warning records that the context
          // was not recognised.
          if (queue.items == null) {
            logger.w(TAG, "Unrecognized queue context for mediaBrowserId: ", mediaBrowserId);
          }

          queueManager.setCurrentQueue(queue, mediaBrowserId);
        } catch (ItemNotPresentInCurrentQueueException exception) {
          logger.w(TAG, "Error when trying to get playing queue, catching ItemNotPresentInCurrentQueueException: " + exception.getMessage());
          // Without a recovery queue the current queue is left as it was.
          if (exception.recoveryQueue != null) {
            queueManager.setCurrentQueue(exception.recoveryQueue);
          }
        }
      }
    }
  }

  /**
   * Pause depends on the current item's type. Live timeshiftable items record a wall-clock point
   * to resume from; plain live items are stopped; everything else pauses only if actually playing.
   */
  private void handlePauseRequest() {
    logger.d(TAG, "handlePauseRequest: mState=" + playback.getState());
    QueueItem queueItem = queueManager.getCurrentQueueItem();
    if (queueItem != null && Playback.CheckType.isLiveTimeshiftable(queueItem.mediaType)) {
      String playItemMediaId = queueItem.mediaId;

      //Retrieve last delta if exist
      long lastDeltaTime = 0L;
      if (timeshiftedPositionManager.isSavedId(playItemMediaId)) {
        lastDeltaTime = timeshiftedPositionManager.getSavedDeltaPosition(playItemMediaId);
      }

      long timeShiftBackTime = MediaDescriptionHelper.extractTimeshiftableDeltaDelay(queueItem.mediaDescription);
      long rewindSize = MediaDescriptionHelper.extractTimeshiftablePauseRewindDelta(queueItem.mediaDescription);
      long currentPlayerPosition = System.currentTimeMillis();

      //Save state pause media for meet back position when play again
      long playPosition = currentPlayerPosition - lastDeltaTime - timeShiftBackTime - rewindSize;

      timeshiftedPositionManager.savePausedPositionForId(queueItem.mediaId, playPosition);

      if (playback.isPlaying()) {
        playback.pause();
      }

      // Force metadata update
      MediaMetadataCompat currentMetadata = mediaProvider.getMediaMetadata(queueItem.mediaDescription);
      serviceCallback.onCurrentMediaMetadataChanged(currentMetadata);

    } else if (queueItem != null && Playback.CheckType.isLive(queueItem.mediaType)) {

      // When paused on a live stream, the playback is always returned to live
      handleStopRequest();
    } else {
      if (playback.isPlaying()) {
        playback.pause();
      }
    }
  }

  private void handleStopRequest() {
    logger.d(TAG, "handleStopRequest: mState=" + playback.getState());
    handleStopRequest(null, null, false);
  }

  /**
   * With an error type, the player is stopped with both flags false and the error state is
   * published through onError. Otherwise keepCurrentAodPosition is passed as the second stop
   * argument, and the live timeshift record is dropped if it belongs to the current item. Both
   * paths end by notifying the service.
   */
  private void handleStopRequest(PlaybackErrorType errorType, String errorMessage, boolean keepCurrentAodPosition) {
    logger.d(TAG, "handleStopRequest: errorType=" + errorType + " - errorMessage=" + errorMessage + " - keepPosition=" + keepCurrentAodPosition);
    if (errorType != null) {
      playback.stop(false, false);
      // Calling onError is needed to keep track of the error type and message
      onError(errorType, new PlaybackException(errorMessage));
    } else {
      playback.stop(true, keepCurrentAodPosition);

      QueueItem queueItem = queueManager.getCurrentQueueItem();
      if (queueItem != null) {
        if (timeshiftedPositionManager.isSavedId(queueItem.mediaId)) {
          timeshiftedPositionManager.reset();
        }
      }
    }

    onPlaybackStopped();
  }

  /**
   * Handles a seek by media type. Timeshifted on-demand items store the target as a delta and
   * restart at 0. Live timeshiftable items treat positionMillis as a wall-clock time and reload
   * the stream at it. Other media seek inside the stream.
   */
  private void handleSeekToRequest(long positionMillis) {
    logger.d(TAG, "handleSeekToRequest: state=\n" + playback.getState() + "\npositionMillis=\n" + positionMillis);

    // Anything but STATE_NONE counts as active; only then does a timeshifted on-demand seek
    // restart playback.
    boolean isActiveState = (playback.getState() != PlaybackStateCompat.STATE_NONE);

    QueueItem queueItem = queueManager.getCurrentQueueItem();
    if (queueItem != null && queueItem.mediaType == Playback.TYPE_AOD_TIMESHIFT) {
      // Web TV: store the seek position as the timeshift delta, then restart the item from position 0
      MediaDescriptionHelper.updateTimeshiftDeltaSec(queueItem.mediaDescription, (positionMillis / 1000));

      if (isActiveState) {
        playQueueItem(queueItem, 0L);
      }
    } else if (queueItem != null && Playback.CheckType.isLiveTimeshiftable(queueItem.mediaType)) {
      MediaDescriptionCompat currentMediaDescriptionCompat = queueItem.mediaDescription;
      MediaDescriptionHelper.ExtrasBuilder extrasBuilder = new MediaDescriptionHelper.ExtrasBuilder();
      long timeshiftConfigurationDelay = MediaDescriptionHelper.extractTimeshiftableDeltaDelay(queueItem.mediaDescription);
      long seekMaxAllowedTimeMillis = MediaDescriptionHelper.extractTimeshiftableMaxSeekableTime(queueItem.mediaDescription);
      // How far behind live the target is: now 10,000,000 minus a delay of 30,000 and a target of
      // 9,900,000 gives 70,000 ms; targets in the future clamp to 0.
      long deltaPosition = Math.max(0L, System.currentTimeMillis() - timeshiftConfigurationDelay - positionMillis);

      // Targets older than the seekable window stop playback with a delta error instead of
      // playing.
      if (deltaPosition >= seekMaxAllowedTimeMillis) {
        String errorMessage = "Error when trying to seek with timeshift, delta is too high: " + deltaPosition;
        handleStopRequest(PlaybackErrorType.LIVE_TIMESHIFT_DELTA_INVALID_ERROR, errorMessage, false);
        return;
      }

      timeshiftedPositionManager.saveDeltaPositionForId(queueItem.mediaId, deltaPosition);

      Uri streamUri;
      if (deltaPosition <= TIMESHIFT_LIVE_DELTA_BETWEEN_TIMESHIFT_AND_LIVE) {
        // When we seek in the window of 200MS with current time, the live stream will be return.
        timeshiftedPositionManager.saveDeltaPositionForId(queueItem.mediaId, 0);
        extrasBuilder.setMediaType(Playback.TYPE_LIVE_TIMESHIFTABLE);
        streamUri = currentMediaDescriptionCompat.getMediaUri();
      } else {
        // In seconds, the same unit playQueueItem uses for the timeshift start time.
        extrasBuilder.setMediaTimeshiftStartTimeSec((positionMillis / 1000));
        extrasBuilder.setMediaType(Playback.TYPE_LIVE_TIMESHIFTABLE);
        streamUri = Uri.parse(MediaDescriptionHelper.extractTimeshiftableUrl(queueItem.mediaDescription));
      }

      Bundle newTrackBundle = extrasBuilder.build(currentMediaDescriptionCompat.getExtras());
      // Reads back the delta just saved, which is 0 in the return-to-live case.
      newTrackBundle.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY, timeshiftedPositionManager.getSavedDeltaPosition(queueItem.mediaId));
      newTrackBundle.putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeshiftConfigurationDelay);

      MediaDescriptionCompat updatedDescription = createMediaDescriptionCompatForTimeshift(currentMediaDescriptionCompat, newTrackBundle, streamUri);
      playback.play(updatedDescription, -1);
      // Resyncs the queue and republishes state and metadata for the reloaded stream.
      onMusicCatalogReady(true);
    } else {
      playback.seekTo(positionMillis);
      // the playback state might get to none after the seek, give a visual feedback to the view
      if (playback.getState() == PlaybackStateCompat.STATE_NONE) {
        updatePlaybackState(PlaybackStateCompat.STATE_NONE, null, null);
      }
    }
  }

  /**
   * Copy of the base description with its id, texts and icons, but with the given extras and URI;
   * the base description is not changed.
   */
  private MediaDescriptionCompat createMediaDescriptionCompatForTimeshift(MediaDescriptionCompat baseMediaDescriptionCompat, Bundle timeshiftExtraBundle, Uri mediaUrl) {
    return new MediaDescriptionCompat.Builder()
        .setMediaId(baseMediaDescriptionCompat.getMediaId())
        .setTitle(baseMediaDescriptionCompat.getTitle())
        .setSubtitle(baseMediaDescriptionCompat.getSubtitle())
        .setDescription(baseMediaDescriptionCompat.getDescription())
        .setIconBitmap(baseMediaDescriptionCompat.getIconBitmap())
        .setIconUri(baseMediaDescriptionCompat.getIconUri())
        .setExtras(timeshiftExtraBundle)
        .setMediaUri(mediaUrl)
        .build();
  }

  private void onPlaybackStopped() {
    logger.d(TAG, "onPlaybackStopped");
    serviceCallback.onPlaybackStop();
  }

  /**
   * Handles the player-level custom actions and returns true when consumed. A false return lets
   * onCustomAction forward the action to the media provider.
   */
  private boolean onAction(String action, Bundle extras) {
    logger.d(TAG, "onAction: action=" + action + " extras=" + extras);
    PlayerAction playerAction = PlayerAction.Parser.parseCustomPlayerAction(action, extras);
    if (playerAction == null) {
      return false;
    }

    switch (playerAction.type) {
      case REPLAY:
        QueueItem queueItem = queueManager.getCurrentQueueItem();
        if (queueItem != null) {
          // Seeking to the item's own start time, converted from seconds to ms.
          handleSeekToRequest(queueItem.startTimeSec * 1000);
        }
        return true;

      case RETURN_TO_LIVE:
        QueueItem item = queueManager.getCurrentQueueItem();
        // Return to live for timeshift, we will seek to date now
        if (item != null && timeshiftedPositionManager.isSavedId(item.mediaId)) {
          long returnToLivePosition = System.currentTimeMillis();
          handleSeekToRequest(returnToLivePosition);
        }
        return true;

      case PLAYBACK_CUSTOM_STOP:
        PlayerAction.PlaybackCustomStop playbackCustomStop = ((PlayerAction.PlaybackCustomStop) playerAction);

        // Determine if should keep aod position
        boolean shouldKeepAodPosition = false;
        // The stored position is kept only when the request asks for it and the current item is
        // on-demand media.
        if (playbackCustomStop.keepAodPosition) {
          QueueItem currentQueueItem = queueManager.getCurrentQueueItem();
          if (currentQueueItem != null && Playback.CheckType.isAod(currentQueueItem.mediaType)) {
            shouldKeepAodPosition = true;
          }
        }

        if (shouldKeepAodPosition) {
          handleStopRequest(null, null, true);
        } else {
          handleStopRequest();
        }
        return true;

      case PLAYBACK_UPDATE_SPEED_AND_PITCH:
        // Without extras the action is still consumed, but nothing changes.
        if (extras != null) {
          PlayerAction.PlaybackUpdateSpeedAndPitch updateSpeedAndPitch = ((PlayerAction.PlaybackUpdateSpeedAndPitch) playerAction);
          playback.setSpeedAndPitchParams(updateSpeedAndPitch.speed, updateSpeedAndPitch.pitch);

          // Save new params
          saveAodSpeedAndPitchParamsIfNeeded(updateSpeedAndPitch.speed, updateSpeedAndPitch.pitch);

          // Fire callback for manually updating the UI
          updatePlaybackState(playback.getState(), null, null);
        }
        return true;

      case PLAYBACK_DISABLE_SKIP_SILENCE:
        playback.setSkipSilenceParam(false);
        // Fire callback in order to refresh the session state animation for the control center
        updatePlaybackState(playback.getState(), null, null);
        return true;
      case PLAYBACK_ENABLE_SKIP_SILENCE:
        playback.setSkipSilenceParam(true);
        // Fire callback in order to refresh the session state animation for the control center
        updatePlaybackState(playback.getState(), null, null);
        return true;

      case DISABLE_AUTO_NEXT_IN_PLAYLIST:
        // Changes only the in-memory flag; a later play with an auto-next option overrides it
        // again.
        this.autoNextInPlaylistEnabled = false;
        return true;

      case ENABLE_AUTO_NEXT_IN_PLAYLIST:
        this.autoNextInPlaylistEnabled = true;
        return true;
    }

    return false;
  }

  /**
   * Only persist the speed and pitch params if enabled in configuration
   */
  private void saveAodSpeedAndPitchParamsIfNeeded(float speed, float pitch) {
    if (configuration.aodResumeSpeedAndPitchEnable) {
      sharedPreferencesManager.storePlaybackSpeed(speed);
      sharedPreferencesManager.storePlaybackPitch(pitch);
    }
  }

  /**
   * Pushes the item's metadata at once, then fetches album art asynchronously when the metadata
   * has an icon URI but no bitmap. The fetched art is resized to a square of the configured size
   * and arrives through BitmapFetchListenerImpl.
   */
  private void loadCurrentMediaMetadataToSession(QueueItem queueItem) {
    try {
      MediaMetadataCompat mediaMetadataCompat = mediaProvider.getMediaMetadata(queueItem.mediaDescription);
      serviceCallback.onCurrentMediaMetadataChanged(mediaMetadataCompat);

      // Album art is only loaded from API 21
      if (Build.VERSION.SDK_INT < 21) {
        return;
      }

      // Album art already loaded
      if (mediaMetadataCompat.getDescription().getIconBitmap() != null) {
        return;
      }

      // Nothing to download
      if (mediaMetadataCompat.getDescription().getIconUri() == null) {
        return;
      }

      String artUri = mediaMetadataCompat.getDescription().getIconUri().toString();
      imageLoader.load(artUri)
          .resize(configuration.albumArtSizePx, configuration.albumArtSizePx)
          .intoTarget(new BitmapFetchListenerImpl(this, queueItem.mediaDescription));
    } catch (IllegalArgumentException e) {
      onError(PlaybackErrorType.LOAD_MEDIA_METADATA_TO_SESSION_FAILED,
          new PlaybackException("Load media metadata failed for item : " + queueItem.itemUuid + " caused by :" + e.getMessage(), e));
    }
  }

  /**
   * The provider's metadata is updated with the bitmap every time. It is republished only if the
   * art belongs to the current item, so a late download for a previous item does not replace the
   * current metadata.
   */
  private void updateMetatataAlbumArt(MediaDescriptionCompat mediaDescription, Bitmap bitmap) {
    logger.i(TAG, "updateMetatataAlbumArt : " + mediaDescription + " : " + bitmap);
    MediaMetadataCompat updatedMetadata = mediaProvider.updateMediaMetadataAlbumArt(mediaDescription, bitmap);

    QueueItem currentQueueItem = queueManager.getCurrentQueueItem();

    if (currentQueueItem == null) {
      return;
    }

    // If this media is being played, update metadata
    if (MediaDescriptionHelper.extractMediaId(mediaDescription).equals(currentQueueItem.mediaId)) {
      serviceCallback.onCurrentMediaMetadataChanged(updatedMetadata);
    }
  }

  /**
   * Both car checks use the same UI-mode test and differ only in the configuration flag that
   * enables them.
   */
  private boolean isConnectedToCarAppAuto() {
    if (!configuration.carAppAutoEnable) {
      return false;
    }
    return CarHelper.isCarUiMode(context);
  }

  private boolean isConnectedToCarAutomotive() {
    if (!configuration.carAutomotiveEnable) {
      return false;
    }
    return CarHelper.isCarUiMode(context);
  }

  /**
   * Runs when the provider reports its catalog state, and also after every live timeshift seek. On
   * success it reloads the queue, republishes state unless in error, and refreshes metadata. It
   * then updates live timeshift extras or replays an item whose stream URI changed while it was
   * playing or buffering.
   */
  private void onMusicCatalogReady(boolean success) {
    logger.d(TAG, "onMusicCatalogReady - success: " + success);

    if (!success) {
      onError(PlaybackErrorType.MUSIC_PROVIDER_INVALIDATE_FAILED_ERROR, new PlaybackException("MusicProvider invalidate failed, music catalog not ready."));
      return;
    }

    syncPlaybackQueue();
    // Skipped in error so the published error state and its message are not overwritten.
    if (playback.getState() != PlaybackStateCompat.STATE_ERROR) {
      updatePlaybackState(playback.getState(), null, null);
    }

    QueueItem currentQueueItem = queueManager.getCurrentQueueItem();
    if (playback != null && currentQueueItem != null) {
      loadCurrentMediaMetadataToSession(currentQueueItem);

      if (Playback.CheckType.isLiveTimeshiftable(currentQueueItem.mediaType)) {
        // Without a description bundle there is nowhere to put the timeshift values.
        if (currentQueueItem.mediaDescription.getExtras() == null) {
          return;
        }

        long timeShiftBackTime = MediaDescriptionHelper.extractTimeshiftableDeltaDelay(currentQueueItem.mediaDescription);

        //timeshifted system
        currentQueueItem.mediaDescription.getExtras().putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_LAST_DELTA_MILLIS_KEY, timeshiftedPositionManager.getSavedDeltaPosition(currentQueueItem.mediaId));
        currentQueueItem.mediaDescription.getExtras().putLong(PLAYBACK_STATE_EXTRA_MEDIA_TIMESHIT_LIVE_CONFIGURATION_DELTA_MILLIS_KEY, timeShiftBackTime);
        return;
      }

      // Same media id but a different URI means the catalog changed the stream for the playing
      // item.
      if (MediaDescriptionHelper.compareMediaDescriptionIds(currentQueueItem.mediaDescription, playback.getCurrentMedia())) {
        if (MediaDescriptionHelper.compareMediaDescriptionIdsAndUris(currentQueueItem.mediaDescription, playback.getCurrentMedia())) {
          return;
        }

        // When player content has changed, updated the player content
        if (playback.getState() == PlaybackStateCompat.STATE_PLAYING || playback.getState() == PlaybackStateCompat.STATE_BUFFERING) {
          playQueueItem(currentQueueItem);
        }
      }
    }
  }

  /**
   * Reloads the playing queue around the current item.
   */
  private void syncPlaybackQueue() {
    logger.d(TAG, "syncPlaybackQueue");
    QueueItem currentQueueItem = queueManager.getCurrentQueueItem();

    if (currentQueueItem == null) {
      logger.d(TAG, "CurrentQueueItem is null, set default queue.");
      queueManager.setCurrentQueue(mediaProvider.getDefaultPlayingQueue());
    } else {
      try {
        String mediaBrowserId = currentQueueItem.mediaBrowserId;
        logger.d(TAG, "syncPlaybackQueue around current item: " + mediaBrowserId);
        Queue newQueue = mediaProvider.getPlayingQueue(mediaBrowserId);

        // Carry the web TV timeshift delta of the current item over to the new queue
        for (QueueItem queueItem : newQueue.items) {
          if (MediaDescriptionHelper.extractMediaType(queueItem.mediaDescription) == Playback.TYPE_AOD_TIMESHIFT
              && MediaDescriptionHelper.compareMediaDescriptionIds(queueItem.mediaDescription, currentQueueItem.mediaDescription)) {
            MediaDescriptionHelper.updateTimeshiftDeltaSec(queueItem.mediaDescription, MediaDescriptionHelper.extractTimeshiftDeltaSec(currentQueueItem.mediaDescription));
            break;
          }
        }
        queueManager.setCurrentQueue(newQueue, mediaBrowserId);
      } catch (ItemNotPresentInCurrentQueueException exception) {
        String errorMessage = "Error when trying to get playing queue, catching ItemNotPresentInCurrentQueueException: " + exception.getMessage();
        // The player is stopped and the error published before the recovery queue, if any,
        // replaces the old one.
        handleStopRequest(PlaybackErrorType.MUSIC_PROVIDER_CURRENT_ITEM_NOT_FOUND_IN_QUEUE, errorMessage, false);
        if (exception.recoveryQueue != null) {
          queueManager.setCurrentQueue(exception.recoveryQueue);
        }
      }
    }
  }

  /**
   * Service-side hooks that receive every published state, metadata and queue change plus
   * start/stop notifications.
   */
  public interface Callback {

    void onMediaSessionCallbackReady(MediaSessionCompat.Callback callback, Handler handler);

    void onPlaybackStart(MediaDescriptionCompat mediaDescriptionCompat);

    void onPlaybackStateUpdated(PlaybackStateCompat newState);

    void onPlaybackStop();

    void onQueueUpdated(Queue queue);

    void onCurrentMediaMetadataChanged(MediaMetadataCompat metadataCompat);
  }

  /** Provide access to the player from the views */
  private class MediaSessionCallback extends MediaSessionCompat.Callback {
    @Override
    public void onPlay() {
      logger.d(TAG, "onPlay");

      QueueItem queueItem = queueManager.getCurrentQueueItem();
      // Plain resume applies only when paused on the same media id; any other case restarts from
      // the queue.
      if (queueItem != null
          && playback.getState() == PlaybackStateCompat.STATE_PAUSED
          // We compare the current playing description with the next one to play using the mediaId only
          && MediaDescriptionHelper.compareMediaDescriptionIds(playback.getCurrentMedia(), queueItem.mediaDescription)) {
        long timeshiftLivePausePositionMillis = timeshiftedPositionManager.getSavedPausedPositionInMillis(queueItem.mediaId);
        // A recorded live pause point is replayed through a seek to that wall-clock time instead
        // of resuming the stalled stream.
        if (timeshiftLivePausePositionMillis != 0) {
          onSeekTo(timeshiftLivePausePositionMillis);
        } else {
          playback.play();
        }
      } else {
        if (queueItem == null) {
          // With no current item, the default queue is tried once before giving up with a
          // not-found error.
          queueManager.setCurrentQueue(mediaProvider.getDefaultPlayingQueue());
          queueItem = queueManager.getCurrentQueueItem();
        }
        if (queueItem == null) {
          onError(PlaybackErrorType.PLAYBACK_MEDIA_NOT_FOUND_ERROR, new PlaybackException("Could not found and play any item, default queue is empty"));
        } else {
          playQueueItem(queueItem);
        }
      }
    }

    @Override
    public void onSkipToQueueItem(long queueId) {
      // The outgoing item's position is saved before the current item changes, because afterwards
      // it can no longer be looked up.
      saveAodPositionIfNeeded(queueManager.getCurrentQueueItem());
      queueManager.setCurrentItemFromQueueId(queueId);
      QueueItem queueItem = queueManager.getCurrentQueueItem();

      if (queueItem == null) {
        onError(PlaybackErrorType.PLAYBACK_CANNOT_SKIP_ERROR, new PlaybackException("Could not skip to queueId: " + queueId));
      } else {
        playQueueItem(queueItem);
      }
    }

    @Override
    public void onSeekTo(long position) {
      logger.d(TAG, "onSeekTo:", position);
      handleSeekToRequest(position);
    }

    /**
     * Prepares without playing. It saves the outgoing position, stops, loads the queue, applies
     * options in prepare mode so the later play can apply them again, then pushes metadata. An
     * on-demand item with a start time is also sought to it.
     */
    @Override
    public void onPrepareFromMediaId(String mediaBrowserId, Bundle extras) {
      logger.d(TAG, "onPrepareFromMediaId mediaBrowserId: ", mediaBrowserId, "  extras=", extras);
      saveAodPositionIfNeeded(queueManager.getCurrentQueueItem());

      // Always stop before prepare when the controller sets a new playing queue
      handleStopRequest();

      setQueueFromMediaBrowserId(mediaBrowserId);

      QueueItem queueItem = queueManager.getCurrentQueueItem();
      if (queueItem == null) {
        onError(PlaybackErrorType.PLAYBACK_MEDIA_NOT_FOUND_ERROR,
            new PlaybackException("Could not found and prepare media with mediaBrowserId: " + mediaBrowserId));
        return;
      }

      lastPlaybackOptions = new PlaybackOptions(mediaBrowserId, extras);
      applyPlaybackOptions(mediaBrowserId, queueItem.mediaType, true);
      loadCurrentMediaMetadataToSession(queueItem);

      // Request the player to seek to the item start time
      if (Playback.CheckType.isAod(queueItem.mediaType) && queueItem.startTimeSec > 0) {
        logger.d(TAG, "onPrepareFromMediaId -> handleSeekToRequest(" + queueItem.startTimeSec + ")");
        handleSeekToRequest(queueItem.startTimeSec * 1000);
      }
    }

    @Override
    public void onPlayFromMediaId(String mediaBrowserId, Bundle extras) {
      logger.d(TAG, "onPlayFromMediaId mediaBrowserId: ", mediaBrowserId, "  extras=", extras);
      saveAodPositionIfNeeded(queueManager.getCurrentQueueItem());

      setQueueFromMediaBrowserId(mediaBrowserId);
      // Set after the queue is resolved and before playQueueItem, which applies these options and
      // then clears them.
      lastPlaybackOptions = new PlaybackOptions(mediaBrowserId, extras);

      QueueItem queueItem = queueManager.getCurrentQueueItem();
      if (queueItem == null) {
        onError(PlaybackErrorType.PLAYBACK_MEDIA_NOT_FOUND_ERROR,
            new PlaybackException("Could not found and play media with mediaBrowserId: " + mediaBrowserId));
      } else {
        playQueueItem(queueItem);
      }
    }

    @Override
    public void onPause() {
      logger.d(TAG, "onPause. current state=" + playback.getState());
      handlePauseRequest();
    }

    @Override
    public void onStop() {
      logger.d(TAG, "onStop. current state=" + playback.getState());
      handleStopRequest();
    }

    @Override
    public void onSkipToNext() {
      logger.d(TAG, "onSkipToNext");
      // Immediately contextualize the state as Skipping to next allow client
      // to deactivate skipNext meanwhile the player is loading.
      updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, null, null);
      boolean canSkipToNext = queueManager.skipQueuePosition(1);
      QueueItem nextQueueItem = queueManager.getCurrentQueueItem();
      if (!canSkipToNext || nextQueueItem == null) {
        // Failure stops with a skip error, leaving the queue wherever skipQueuePosition left it.
        handleStopRequest(PlaybackErrorType.PLAYBACK_CANNOT_SKIP_ERROR, "Cannot skip to next", false);
      } else {
        playQueueItem(nextQueueItem);
      }
    }

    @Override
    public void onSkipToPrevious() {
      logger.d(TAG, "onSkipToPrevious");
      // Mirrors onSkipToNext with a step of -1.
      updatePlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, null, null);
      boolean canSkipToPrevious = queueManager.skipQueuePosition(-1);
      QueueItem previousQueueItem = queueManager.getCurrentQueueItem();
      if (!canSkipToPrevious || previousQueueItem == null) {
        handleStopRequest(PlaybackErrorType.PLAYBACK_CANNOT_SKIP_ERROR, "Cannot skip to previous", false);
      } else {
        playQueueItem(previousQueueItem);
      }
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
      if (onAction(action, extras)) {
        logger.d(TAG, "Action is intercept by PlaybackManager as a standard action. " + action);
        return;
      }
      if (extras == null) {
        logger.d(TAG, "Error on custom action, extras is null. " + action);
        return;
      }
      if (!extras.containsKey(CUSTOM_ACTION_EXTRA_MEDIA_ID)) {
        logger.d(TAG, "Error on custom action, mediaId not found in extras. " + action);
        return;
      }
      if (!extras.containsKey(CUSTOM_ACTION_EXTRA_MEDIA_BROWSER_ID)) {
        logger.d(TAG, "Error on custom action, mediaBrowserId not found in extras. " + action);
        return;
      }
      mediaProvider.onCustomAction(action,
          extras.getString(CUSTOM_ACTION_EXTRA_MEDIA_ID),
          extras.getString(CUSTOM_ACTION_EXTRA_MEDIA_BROWSER_ID),
          extras
      );
    }

    @Override
    public void onPlayFromSearch(final String query, final Bundle extras) {
      logger.d(TAG, "playFromSearch  query=", query, " extras=", extras);
      // The player shows a connecting state while the search queue is resolved.
      playback.setStateAsConnecting();

      // A search always builds a new queue, so positions saved for the old queue are dropped.
      aodPositionManager.clearAodKnownPositions();

      queueManager.setCurrentQueue(mediaProvider.getPlayingQueueFromSearch(query, extras));

      QueueItem queueItem = queueManager.getCurrentQueueItem();

      if (queueItem == null) {
        onError(PlaybackErrorType.PLAYBACK_MEDIA_NOT_FOUND_ERROR,
            new PlaybackException("Could not find media for search query=" + query + " extras=" + extras));
      } else {
        playQueueItem(queueItem);
      }
    }

    @Override
    public void onPrepareFromSearch(final String query, final Bundle extras) {
      logger.d(TAG, "prepareFromSearch  query=", query, " extras=", extras);

      // Always stop before prepare when the controller sets a new playing queue
      handleStopRequest();

      playback.setStateAsConnecting();
      aodPositionManager.clearAodKnownPositions();
      queueManager.setCurrentQueue(mediaProvider.getPlayingQueueFromSearch(query, extras));

      QueueItem queueItem = queueManager.getCurrentQueueItem();

      if (queueItem == null) {
        onError(PlaybackErrorType.PLAYBACK_MEDIA_NOT_FOUND_ERROR,
            new PlaybackException("Could not found and prepare media for search query=" + query + " extras=" + extras));
        return;
      }

      loadCurrentMediaMetadataToSession(queueItem);

      // Request the player to seek to the item start time
      if (Playback.CheckType.isAod(queueItem.mediaType) && queueItem.startTimeSec > 0) {
        logger.d(TAG, "onPrepareFromSearch -> handleSeekToRequest(" + queueItem.startTimeSec + ")");
        handleSeekToRequest(queueItem.startTimeSec * 1000);
      }
    }

    @Override
    public void onAddQueueItem(MediaDescriptionCompat description) {
      // Null descriptions are ignored; queue edits themselves belong to the provider.
      if (description == null) {
        return;
      }
      mediaProvider.onAddQueueItem(description);
    }

    @Override
    public void onRemoveQueueItem(MediaDescriptionCompat description) {
      if (description == null) {
        return;
      }
      mediaProvider.onRemoveQueueItem(description);
    }

    /**
     * Saves the position of an on-demand item that has a browser id. Timeshifted items add their
     * delta to the stream position and use the metadata duration, e.g. 300,000 ms plus a 600 s
     * delta is saved as 900,000 ms.
     */
    private void saveAodPositionIfNeeded(QueueItem queueItem) {
      if (queueItem != null
          && queueItem.mediaBrowserId != null
          && Playback.CheckType.isAod(queueItem.mediaType)) {
        long currentPositionInMillis;
        long streamDurationInMillis;

        if (Playback.CheckType.isTimeshift(queueItem.mediaType)) {
          long timeshiftLiveDeltaMillis = Math.max(0L, MediaDescriptionHelper.extractTimeshiftDeltaSec(queueItem.mediaDescription)) * 1000;
          currentPositionInMillis = playback.getCurrentStreamPositionInMillis() + timeshiftLiveDeltaMillis;
          streamDurationInMillis = Math.max(0L, queueItem.mediaDurationSec) * 1000;
        } else {
          currentPositionInMillis = playback.getCurrentStreamPositionInMillis();
          streamDurationInMillis = playback.getStreamDurationInMillis();
        }
        aodPositionManager.saveAodKnownPositionInMillis(queueItem.mediaBrowserId, currentPositionInMillis, streamDurationInMillis);
      }
    }
  }

  /**
   * Forwards catalog readiness to the manager, which this static class keeps as an explicit field.
   */
  private static class MediaProviderCallback extends MediaProvider.Callback {

    private final PlaybackManager playbackManager;

    MediaProviderCallback(PlaybackManager playbackManager) {
      this.playbackManager = playbackManager;
    }

    @Override
    public void onMusicCatalogReady(boolean success) {
      playbackManager.onMusicCatalogReady(success);
    }
  }

  /**
   * Ties an album art download to the description it was requested for; errors are only logged and
   * the metadata stays without art.
   */
  private static class BitmapFetchListenerImpl extends BitmapFetchListenerAdapter {

    private final PlaybackManager playbackManager;
    private final MediaDescriptionCompat mediaDescription;

    BitmapFetchListenerImpl(PlaybackManager playbackManager, MediaDescriptionCompat mediaDescription) {
      this.playbackManager = playbackManager;
      this.mediaDescription = mediaDescription;
    }

    @Override
    public void onLoaded(String artUrl, Bitmap bitmap) {
      playbackManager.updateMetatataAlbumArt(mediaDescription, bitmap);
    }

    @Override
    public void onLoadError(String artUrl, Bitmap errorRes) {
      playbackManager.logger.w(PlaybackManager.TAG, "An error occured when trying to fetch album art: " + artUrl);
    }
  }

  /**
   * Pairs a browser id with Options parsed from the request extras, so applyPlaybackOptions can
   * check that the options belong to the item being applied.
   */
  private static class PlaybackOptions {
    final String mediaBrowserId;
    final Options options;

    private PlaybackOptions(String mediaBrowserId, Bundle bundle) {
      this(mediaBrowserId, new Options.Builder().fromExtras(bundle));
    }

    private PlaybackOptions(String mediaBrowserId, Options options) {
      this.mediaBrowserId = mediaBrowserId;
      this.options = options;
    }
  }
}
