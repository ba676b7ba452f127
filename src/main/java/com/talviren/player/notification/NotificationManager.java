/*
 * Keeps one media-playback notification for the player service in step with its media session. A
 * MediaControllerCompat bound to the service's session token feeds playback-state and metadata
 * changes into createNotification, which builds the notification from the current state, the
 * actions that state allows and the cached metadata. Posts pass through a throttling Handler so
 * the system sees updates spaced about half a second apart. Taps on notification buttons return as
 * package-scoped broadcasts to an internal receiver and become transport-control calls.
 * startNotification must succeed before any update is shown, stopNotification undoes its
 * registrations, and album art is fetched asynchronously and swapped in only if it still matches
 * the current metadata.
 */
package com.talviren.player.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.talviren.android.imageloader.ImageLoader;
import com.talviren.android.imageloader.listener.BitmapFetchListenerAdapter;
import com.talviren.player.PlayerService;
import com.talviren.player.R;
import com.talviren.player.configuration.ServiceConfiguration;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.Playback;
import com.talviren.player.playback.PlaybackErrorType;
import com.talviren.player.utils.BitmapHelper;
import com.talviren.player.utils.PlaybackStateUtils;
import com.talviren.player.utils.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationManager {
    private static final String TAG = LogHelper.makeLogTag(NotificationManager.class);

    /**
     * One id is used for startForeground, notify and cancel, so every post replaces the same
     * notification rather than adding a second one.
     */
    private static final int NOTIFICATION_ID = 4135;
    /**
     * Channel id used both when the channel is created on API 26 and later and for every builder;
     * the compat builder ignores it on older releases.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "rfplayer_notification_channel";
    /**
     * All broadcast PendingIntents share this request code; they stay distinct because each Intent
     * carries a different action, and FLAG_CANCEL_CURRENT replaces an earlier one with the same
     * action.
     */
    private static final int REQUEST_CODE = 131;

    private static final String ACTION_NOTIFICATION_DELETE = "com.talviren.player.notif.action.notification_delete";
    private static final String ACTION_NOTIFICATION_CANCEL_BUTTON = "com.talviren.player.notif.action.notification_cancel_button";

    private static final String ACTION_PREV = "com.talviren.player.notif.action.prev";
    private static final String ACTION_PAUSE = "com.talviren.player.notif.action.pause";
    private static final String ACTION_PLAY = "com.talviren.player.notif.action.play";
    private static final String ACTION_STOP = "com.talviren.player.notif.action.stop";
    private static final String ACTION_STOP_CASTING = "com.talviren.player.notif.action.stop_cast";
    private static final String ACTION_NEXT = "com.talviren.player.notif.action.next";

    /**
     * A custom session action is broadcast under this prefix followed by its own action string, so
     * onActionReceive can recognise it in its default branch.
     */
    private static final String ACTION_CUSTOM_PREFIXE = "com.talviren.player.notif.action.custom_";

    /**
     * Actions the receiver listens for from the moment startNotification succeeds; custom-action
     * names are appended later as notifications are built.
     */
    private static final String[] INITIAL_FILTER_ACTIONS =
            new String[]{ACTION_NEXT, ACTION_PAUSE, ACTION_PLAY, ACTION_STOP, ACTION_PREV, ACTION_STOP_CASTING, ACTION_NOTIFICATION_DELETE, ACTION_NOTIFICATION_CANCEL_BUTTON};

    /**
     * Intent extra carrying the whole CustomAction parcel, read back in onActionReceive so it can
     * be replayed to the session.
     */
    private static final String EXTRA_STATE_ACTION_CUSTOM = "com.talviren.player.extra.state.action.custom";
    /**
     * A custom action appears on the notification only when its extras set this boolean to true; a
     * missing or false value keeps it off.
     */
    public static final String EXTRA_CUSTOM_ACTION_SHOW_ON_NOTIFICATION = "com.talviren.player.extra.notification.cutom.action.visible";

    /*
    MediaStyle is not applied on Huawei devices running Lollipop (API 21 or 22).
     */
    private static final boolean HAS_NOTIFICATION_STYLE_CRASH_ON_HUAWEI_DEVICE = (Build.VERSION.SDK_INT == 22 || Build.VERSION.SDK_INT == 21)
            && (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei"));

    private final ServiceConfiguration configuration;


    private final int notificationColor;
    private final int notificationIconResId;
    private final boolean notificationColorize;

    /**
     * Throttles posts to the system notification manager; this helper and the other nested helpers
     * hold the manager only weakly.
     */
    private final NotificationManager.CallNotifyNotificationHandler callNotifyNotificationHandler;
    private final ActionBroadcastReceiver actionBroadcastReceiver;

    private final PlayerService service;

    private final PendingIntent notificationDeleteIntent;
    private final PendingIntent notificationCancelButtonIntent;
    private final NotificationCompat.Action pauseNotificationAction;
    private final NotificationCompat.Action playNotificationAction;
    private final NotificationCompat.Action stopNotificationAction;
    private final NotificationCompat.Action previousNotificationAction;
    private final NotificationCompat.Action nextNotificationAction;
    private final PendingIntent stopCastingIntent;

    private final android.app.NotificationManager notificationManager;
    /**
     * Replaced together by updateSessionToken when the service's session token changes;
     * transportControls is taken from the controller created alongside it.
     */
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat controller;
    private MediaControllerCompat.TransportControls transportControls;
    private final String packageName;
    private final Bitmap placeHolderBitmap;

    private final Logger logger;

    /**
     * Last state and metadata seen, cached so onCastDisconnected and metadata changes can rebuild
     * without querying the controller.
     */
    private PlaybackStateCompat playbackState;
    private NotificationMetadata notificationMetadata;
    private final int albumArtSizePx;

    // Loader used for the album art
    private final ImageLoader imageLoader;

    /**
     * isStarted gates posting and callback registration; hasNotificationBeenDismissed is set when
     * the user swipes the notification away or closes it, and cleared whenever a notification is
     * posted again.
     */
    private boolean isStarted = false;
    private boolean hasNotificationBeenDismissed = false;

    /**
     * Throws RemoteException from updateSessionToken and IllegalStateException when the
     * notification service is missing. mMediaControllerCallback is a field initializer, so it
     * already exists when updateSessionToken creates a controller here; the callback is not
     * registered yet because isStarted is false.
     */
    public NotificationManager(
            @NonNull PlayerService service,
            @NonNull Logger logger,
            @NonNull ServiceConfiguration configuration,
            @NonNull ImageLoader imageLoader
    ) throws RemoteException, IllegalStateException {
        this.service = service;
        this.configuration = configuration;
        this.imageLoader = imageLoader;

        packageName = this.service.getPackageName();
        this.logger = logger;

        // Cache the token for the service
        updateSessionToken();

        this.notificationColor = this.configuration.notificationColor;
        this.notificationIconResId = this.configuration.notificationIconResId;
        this.notificationColorize = this.configuration.notificationColorize;

        // Target edge for both the placeholder decoded below and the downloaded art, so the large
        // icon keeps one size.
        this.albumArtSizePx = this.service.getResources().getDimensionPixelSize(R.dimen.rfplayer_notif_image_size);

        placeHolderBitmap = BitmapHelper.decodeBitmapResource(
                this.service.getResources(),
                this.configuration.albumArtDefaultResId,
                albumArtSizePx, albumArtSizePx);

        notificationManager = (android.app.NotificationManager) service
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Every later post and cancel goes through this service, so construction stops here rather
        // than failing later.
        if (notificationManager == null) {
            throw new IllegalStateException("Unable to get notification service from application context.");
        }

        this.callNotifyNotificationHandler = new CallNotifyNotificationHandler(this);
        this.actionBroadcastReceiver = new ActionBroadcastReceiver(service.getApplicationContext(), this);

        // Channels exist only from API 26; low importance keeps updates silent, and badge,
        // vibration and lights are turned off to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    service.getString(R.string.rfplayer_notif_label_channel), android.app.NotificationManager.IMPORTANCE_LOW);

            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system.
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed transport buttons are built once; getAvailableActions picks among these same
        // instances, so createNotification can find them with contains and indexOf.
        pauseNotificationAction =
                new NotificationCompat.Action(R.drawable.ic_rfplayer_notif_pause_big,
                        this.service.getString(R.string.rfplayer_notif_label_pause),
                        PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                                new Intent(ACTION_PAUSE).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT)
                );

        playNotificationAction =
                new NotificationCompat.Action(R.drawable.ic_rfplayer_notif_play_big,
                        this.service.getString(R.string.rfplayer_notif_label_play),
                        PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                                new Intent(ACTION_PLAY).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT)
                );

        stopNotificationAction =
                new NotificationCompat.Action(R.drawable.ic_rfplayer_notif_stop_big,
                        this.service.getString(R.string.rfplayer_notif_label_stop),
                        PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                                new Intent(ACTION_STOP).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT)
                );

        previousNotificationAction =
                new NotificationCompat.Action(R.drawable.ic_rfplayer_notif_previous,
                        this.service.getString(R.string.rfplayer_notif_label_previous),
                        PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                                new Intent(ACTION_PREV).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT)
                );

        nextNotificationAction =
                new NotificationCompat.Action(R.drawable.ic_rfplayer_notif_next,
                        this.service.getString(R.string.rfplayer_notif_label_next),
                        PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                                new Intent(ACTION_NEXT).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT)
                );

        // Bare PendingIntents for the stop-casting button, swipe-away and the media-style cancel
        // button; each broadcast comes back to ActionBroadcastReceiver.
        stopCastingIntent = PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                new Intent(ACTION_STOP_CASTING).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);

        notificationDeleteIntent = PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                new Intent(ACTION_NOTIFICATION_DELETE).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);

        notificationCancelButtonIntent = PendingIntent.getBroadcast(this.service.getApplicationContext(), REQUEST_CODE,
                new Intent(ACTION_NOTIFICATION_CANCEL_BUTTON).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);

        /*
         * Clear any previous player notification when the service starts.
         */
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Reads state and metadata straight from the controller and builds the first notification;
     * only when that notification is non-null are the callback and receiver registered and the
     * service moved to the foreground. With no controller, or with state or metadata missing,
     * nothing changes and isStarted stays false, so a later call can try again. Because isStarted
     * is still false, createNotification calls stopForeground(true) just before startForeground
     * runs.
     */
    public void startNotification() {
        logger.d(TAG, "startNotification (isStarted: " + isStarted + ")");
        if (!isStarted && controller != null) {
            playbackState = controller.getPlaybackState();
            MediaMetadataCompat metadata = controller.getMetadata();
            notificationMetadata = NotificationMetadata.Mapper.from(metadata);

            Notification notification = createNotification(playbackState, notificationMetadata);
            if (controller != null && notification != null) {
                controller.registerCallback(mMediaControllerCallback);
                actionBroadcastReceiver.register(INITIAL_FILTER_ACTIONS);
                service.startForeground(NOTIFICATION_ID, notification);
                isStarted = true;
            }
        }
    }

    /**
     * Clears isStarted first so a late post reaching executeNotifyNotification is dropped,
     * discards any queued throttled post, and stops listening to the session before the
     * notification is removed.
     */
    public void stopNotification() {
        logger.d(TAG, "stopNotification (isStarted: " + isStarted + ")");
        if (isStarted) {
            isStarted = false;
            callNotifyNotificationHandler.removeCallbacksAndMessages(null);
            controller.unregisterCallback(mMediaControllerCallback);
            try {
                notificationManager.cancel(NOTIFICATION_ID);
                actionBroadcastReceiver.unregister();
            } catch (IllegalArgumentException ignored) {
                // ignore if the receiver is not registered.
            }
            // Passing true also removes the notification tied to the foreground state.
            service.stopForeground(true);
        }
    }

    /**
     * Rebuilds from the cached state and metadata, so the cast subtext and stop-casting button
     * follow whatever the controller extras now hold; nothing is posted if either cache is null.
     */
    public void onCastDisconnected() {
        Notification notification = createNotification(playbackState, notificationMetadata);
        if (notification != null) {
            callForNotifyNotification(notification);
        }
    }

    /**
     * Private region
     */

    // Handles all actions sent by the notification
    private void onActionReceive(Intent intent) {

        // Transport buttons map one-to-one onto TransportControls calls; the state change they
        // cause then comes back through mMediaControllerCallback to refresh the notification.
        final String action = intent.getAction();
        logger.d(TAG, "Received intent with action " + action);
        switch (action) {
            case ACTION_PAUSE:
                transportControls.pause();
                break;
            case ACTION_PLAY:
                transportControls.play();
                break;
            case ACTION_STOP:
                transportControls.stop();
                break;
            case ACTION_NEXT:
                transportControls.skipToNext();
                break;
            case ACTION_PREV:
                transportControls.skipToPrevious();
                break;
            case ACTION_STOP_CASTING:
                service.endCastCurrentSession();
                break;

            // Swipe-away only records the dismissal; the mark is cleared the next time a
            // notification is posted.
            case ACTION_NOTIFICATION_DELETE:
                hasNotificationBeenDismissed = true;
                break;

            // With no known state, or anything other than playing or buffering, the cancel button
            // marks the notification dismissed and stops it; while playing or buffering it stops
            // playback instead, and the stopped state that follows rebuilds the notification.
            case ACTION_NOTIFICATION_CANCEL_BUTTON:
                // Depends on the playback state currently handled
                if (playbackState == null || (playbackState.getState() != PlaybackStateCompat.STATE_PLAYING && playbackState.getState() != PlaybackStateCompat.STATE_BUFFERING)) {
                    hasNotificationBeenDismissed = true;
                    stopNotification();

                } else {
                    transportControls.stop();
                }
                break;

            default:

                // Do we have a custom action prefix ?
                if (action.startsWith(ACTION_CUSTOM_PREFIXE)) {

                    // The extra holds the CustomAction parcel written by
                    // getNotificationCustomAction, which is sent back together with its own
                    // extras.
                    final PlaybackStateCompat.CustomAction customAction = intent.getParcelableExtra(EXTRA_STATE_ACTION_CUSTOM);
                    if (customAction != null) {
                        transportControls.sendCustomAction(customAction, customAction.getExtras());
                    } else {
                        logger.w(TAG, "Custom action intent without action extra ignored. Action=", action);
                    }

                } else {
                    logger.w(TAG, "Unknown intent ignored. Action=", action);
                }
        }
    }

    // Refresh the media controller when the session token changes
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // A change means null to non-null or any token not equal to the stored one; an unchanged
        // token leaves the controller and callback untouched.
        if ((sessionToken == null && freshToken != null) || (sessionToken != null && !sessionToken.equals(freshToken))) {
            // The old controller's callback is dropped first so state updates never arrive from
            // two sessions at once.
            if (controller != null) {
                controller.unregisterCallback(mMediaControllerCallback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                controller = new MediaControllerCompat(service.getApplicationContext(), sessionToken);
                transportControls = controller.getTransportControls();
                // The callback is attached to the new controller only while started; otherwise
                // startNotification registers it.
                if (isStarted) {
                    controller.registerCallback(mMediaControllerCallback);
                }
            }
        }
    }

    /**
     * Returns null when state or metadata is missing, so callers check before posting; otherwise a
     * fresh builder is used on every call.
     */
    private Notification createNotification(final PlaybackStateCompat playbackState, final NotificationMetadata notificationMetadata) {
        logger.d(TAG, "createNotification. notificationMetadata=" + notificationMetadata);

        if (notificationMetadata == null || playbackState == null) {
            return null;
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service.getApplicationContext(), NOTIFICATION_CHANNEL_ID);

        // Set actions
        final int type = PlaybackStateUtils.getMediaType(playbackState);
        // Action order is previous, main transport button, next, then flagged custom actions, so
        // indexes in this list match the builder's action list.
        final List<NotificationCompat.Action> notificationActions = getAvailableActions(playbackState, type);
        for (NotificationCompat.Action action : notificationActions) {
            notificationBuilder.addAction(action);
        }

        // Set the style
        int[] actionsInCompact = null;
        // Only one button goes in the compact view, chosen in the order play, pause, stop; for
        // example, actions [previous, pause, next] give compact index 1.
        if (notificationActions.contains(playNotificationAction)) {
            actionsInCompact = new int[]{notificationActions.indexOf(playNotificationAction)};
        } else if (notificationActions.contains(pauseNotificationAction)) {
            actionsInCompact = new int[]{notificationActions.indexOf(pauseNotificationAction)};
        } else if (notificationActions.contains(stopNotificationAction)) {
            actionsInCompact = new int[]{notificationActions.indexOf(stopNotificationAction)};
        }

        // Without MediaStyle there is no session link, compact view or cancel button, so on the
        // flagged devices only swipe-away can set the dismissed mark.
        if (!HAS_NOTIFICATION_STYLE_CRASH_ON_HUAWEI_DEVICE) {
            MediaStyle mediaStyle = new MediaStyle(notificationBuilder)
                    .setMediaSession(sessionToken)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(notificationCancelButtonIntent);

            if (actionsInCompact != null) {
                mediaStyle.setShowActionsInCompactView(actionsInCompact);
            }

            notificationBuilder.setStyle(mediaStyle);
        }

        // The content intent comes from the service for the current media id; the delete intent
        // fires when the user swipes the notification away.
        notificationBuilder
                .setColorized(notificationColorize)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setColor(notificationColor)
                .setSmallIcon(notificationIconResId)
                .setOnlyAlertOnce(true)
                .setContentIntent(service.getNotificationPendingIntent(notificationMetadata.mediaId))
                .setContentTitle(notificationMetadata.contentTitle)
                .setContentText(notificationMetadata.contentText)
                .setSubText(notificationMetadata.subText)
                .setDeleteIntent(notificationDeleteIntent);

        // Prepare necessary chronometer UI for AOD
        if (Playback.CheckType.isAod(type) && PlaybackStateCompat.STATE_PLAYING == playbackState.getState()) {
            // While playing this media type, the start time is back-dated by the current position
            // so the system chronometer shows elapsed play time: at position 90000 ms and clock T,
            // when becomes T minus 90000 and the chronometer reads 1:30.
            final long elapsedTimeSinceStarted = PlaybackStateUtils.getMediaCurrentPositionMillis(playbackState);
            final long started = System.currentTimeMillis() - elapsedTimeSinceStarted;
            notificationBuilder
                    .setWhen(started)
                    .setShowWhen(true)
                    .setUsesChronometer(true);

        } else {
            // Any other type or state hides the timestamp, so a chronometer from an earlier build
            // does not keep running.
            notificationBuilder
                    .setUsesChronometer(false)
                    .setShowWhen(false);
        }

        // The placeholder is set on every build, so the first post always has a large icon; real
        // art, if any, arrives later through AlbumArtLoaderListener.
        String albumArtUrl = notificationMetadata.artUri;

        // Set default album art (Placeholder) then async load and replace the real art (if any)
        notificationBuilder.setLargeIcon(placeHolderBitmap);

        //If Cast connected ask to finish on google cast
        if (controller != null && controller.getExtras() != null) {

            // A cast device name in the controller extras replaces the subtext and adds a
            // stop-casting button; it is appended after the compact index was chosen, so that
            // index still points to the same button.
            String castName = controller.getExtras().getString("com.talviren.player.CAST_CONNECTED_NAME");

            if (castName != null) {
                String castInfo = service.getString(R.string.rfplayer_notif_label_cast_to_device, castName);
                notificationBuilder.setSubText(castInfo);
                notificationBuilder.addAction(R.drawable.ic_rfplayer_notif_cast_close, service.getString(R.string.rfplayer_notif_label_cast_stop), stopCastingIntent);
            }
        }

        // Ongoing only while playing or buffering, so a paused or stopped notification can be
        // swiped away and fire the delete intent.
        boolean isPlaying = (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING);

        notificationBuilder.setOngoing(isPlaying);

        // Leave the foreground state while the notification is not started.
        if (!isStarted) {
            // This runs on every build until startNotification succeeds, including the first build
            // made inside startNotification.
            service.stopForeground(true);
        }

        // The loader receives this same builder; when art arrives the listener sets it as the
        // large icon and rebuilds, so everything else stays as built here.
        if (!TextUtils.isEmpty(albumArtUrl)) {
            imageLoader.load(albumArtUrl)
                    .resize(albumArtSizePx, albumArtSizePx)
                    .placeholder(configuration.albumArtDefaultResId)
                    .intoTarget(new AlbumArtLoaderListener(this, notificationBuilder));

        }

        return notificationBuilder.build();
    }

    /**
     * All posts go through the throttling handler rather than straight to notify.
     */
    private void callForNotifyNotification(Notification notification) {
        logger.d(TAG, "callForNotifyNotification");
        callNotifyNotificationHandler.call(notification);
    }

    private void executeNotifyNotification(Notification notification){
        logger.d(TAG, "executeNotifyNotification");
        // A post queued or delayed before stopNotification is dropped here, so a stopped
        // notification does not reappear.
        if (!isStarted) {
            return;
        }
        // Posting makes the notification visible again, so the dismissal mark no longer applies.
        hasNotificationBeenDismissed = false;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Art for an earlier track is discarded by comparing its URL with the current metadata's, and
     * nothing is posted after the user dismissed the notification; a null artUri never matches.
     */
    private void onNotificationAlbumArtFetched(String artUrl, NotificationCompat.Builder notificationBuilder, Bitmap bitmap) {
        // If my art had finished with the download ...
        // And my art is the same as the required notification art ...
        // And the notification has not been dismiss in the meantime
        if (notificationMetadata != null
                && notificationMetadata.artUri != null
                && notificationMetadata.artUri.equals(artUrl)) {

            if(!hasNotificationBeenDismissed) {
                notificationBuilder.setLargeIcon(bitmap);
                callForNotifyNotification(notificationBuilder.build());
            }
        }
    }

    /**
     * Every button is gated on the matching bit of the state's action mask; for example, a playing
     * live stream allowing STOP and SKIP_TO_NEXT yields [stop, next].
     */
    private List<NotificationCompat.Action> getAvailableActions(PlaybackStateCompat playbackState, int type) {
        logger.d(TAG, "getAvailableActions");
        final List<NotificationCompat.Action> actions = new ArrayList<>();

        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            actions.add(previousNotificationAction);
        }

        // Buffering and connecting show stop; playing shows stop for live media and pause
        // otherwise; stopped and paused show play; any other state shows no main button, leaving
        // createNotification with no compact action.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                if ((playbackState.getActions() & PlaybackStateCompat.ACTION_STOP) != 0) {
                    actions.add(stopNotificationAction);
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                if (Playback.CheckType.isLive(type)) {
                    if ((playbackState.getActions() & PlaybackStateCompat.ACTION_STOP) != 0) {
                        actions.add(stopNotificationAction);
                    }
                } else {
                    if ((playbackState.getActions() & PlaybackStateCompat.ACTION_PAUSE) != 0) {
                        actions.add(pauseNotificationAction);
                    }
                }
                break;

            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                if ((playbackState.getActions() & PlaybackStateCompat.ACTION_PLAY) != 0) {
                    actions.add(playNotificationAction);
                }
                break;
            default:
                break;
        }

        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            actions.add(nextNotificationAction);
        }

        // Add custom actions
        if (playbackState.getCustomActions() != null) {
            for (PlaybackStateCompat.CustomAction customAction : playbackState.getCustomActions()) {
                if (customAction != null && customAction.getExtras() != null && customAction.getExtras().getBoolean(EXTRA_CUSTOM_ACTION_SHOW_ON_NOTIFICATION, false)) {
                    actions.add(getNotificationCustomAction(customAction));
                }
            }
        }

        return actions;
    }


    /**
     * Builds the button for one custom action and, as a side effect, adds its broadcast action to
     * the receiver's filter so a tap is delivered. Each rebuild passes the same name again, which
     * register skips as a duplicate, so only a new custom action forces a re-registration.
     */
    private NotificationCompat.Action getNotificationCustomAction(PlaybackStateCompat.CustomAction customAction) {

        // Notification actions are changing depending on the playback state, so a custom action may be present only for some cases
        // Ex : play / pause. We need to register it when notification is started and unregister it when stopped
        final String actionName = ACTION_CUSTOM_PREFIXE + customAction.getAction();

        actionBroadcastReceiver.register(actionName);
        final Intent intent = new Intent(actionName);
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_STATE_ACTION_CUSTOM, customAction);


        // The receiver reads the CustomAction back from the extra; the intent's action keeps each
        // custom PendingIntent separate under the shared request code.
        return new NotificationCompat.Action(customAction.getIcon(),
                customAction.getName(),
                PendingIntent.getBroadcast(service.getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        );

    }

    // Make sure that notification does not flicker
    private static class CallNotifyNotificationHandler extends Handler {

        /**
         * Minimum gap, in milliseconds, between two posts to the system.
         */
        private static final long MIN_CALL_SPACE_MS = 500;

        private final WeakReference<NotificationManager> managerRef;

        /**
         * Time of the last delivered post, set in handleMessage; zero means nothing was posted
         * yet, so the first call goes out at once.
         */
        private long lastCallTimestamp = 0;
        /**
         * Only the newest notification is kept; one waiting in the queue is replaced by a later
         * call.
         */
        private Notification notification;

        private CallNotifyNotificationHandler(@NonNull final NotificationManager manager){
            this.managerRef = new WeakReference<>(manager);
        }

        /**
         * Each call drops any pending message and schedules one for the newest notification. With
         * the last post at 1000 ms and a call at 1300 ms, 300 <= 500, so the message is delayed by
         * 200 ms and sent at about 1500 ms; a burst of calls in that window yields a single post
         * of the last one.
         */
        public synchronized void call(final Notification notification) {
            this.notification = notification;
            removeCallbacksAndMessages(null);

            // Set a delayed call in case the last call arrived before a MIN_CALL_SPACE_MS elapsed from the previous one
            if (lastCallTimestamp != 0 && System.currentTimeMillis() - lastCallTimestamp <= MIN_CALL_SPACE_MS) {
                sendEmptyMessageDelayed(0, MIN_CALL_SPACE_MS - (System.currentTimeMillis() - lastCallTimestamp));

            } else {
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the manager be collected; queued messages then do nothing.
            NotificationManager manager = managerRef.get();
            if(manager == null) {
                return;
            }

            manager.executeNotifyNotification(this.notification);
            // The timestamp is taken after the post, so spacing counts from when notify ran, not
            // from when call was made.
            this.lastCallTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Listener helper for the album art download.
     */
    private static class AlbumArtLoaderListener extends BitmapFetchListenerAdapter {

        /**
         * The builder is held until the load ends so the art is applied to the notification that
         * requested it.
         */
        private WeakReference<NotificationManager> managerRef;
        private NotificationCompat.Builder notificationBuilder;

        AlbumArtLoaderListener(@NonNull NotificationManager manager, NotificationCompat.Builder notificationBuilder){
            this.managerRef = new WeakReference<>(manager);
            this.notificationBuilder = notificationBuilder;
        }

        /**
         * Hands the bitmap back with its URL so the manager can discard art for a track that is no
         * longer current.
         */
        @Override
        public void onLoaded(String url, Bitmap bitmap) {
            NotificationManager manager = managerRef.get();
            if(manager == null) {
                return;
            }
            manager.onNotificationAlbumArtFetched(url, notificationBuilder, bitmap);
        }

        /**
         * On failure nothing is reposted, and the placeholder set at build time stays as the large
         * icon.
         */
        @Override
        public void onLoadError(String url, Bitmap bitmap) {
            NotificationManager manager = managerRef.get();
            if(manager == null) {
                return;
            }
            manager.logger.w(TAG, "An error occured when trying to fetch album art: " + url);
        }
    }

    // Intent action receiver for notification
    private static class ActionBroadcastReceiver extends BroadcastReceiver {

        /**
         * Context and manager are held weakly; with either gone, calls return without registering
         * or forwarding.
         */
        private final WeakReference<Context> contextRef;
        private final WeakReference<NotificationManager> managerRef;
        /**
         * Every action ever registered; the list is never trimmed, so unregister followed by
         * register listens again for all of them, custom ones included.
         */
        private final List<String> filterActions;
        private boolean isRegister;


        private ActionBroadcastReceiver(Context context, NotificationManager manager) {
            contextRef = new WeakReference<>(context);
            managerRef = new WeakReference<>(manager);
            filterActions = new ArrayList<>();
            isRegister = false;
        }

        /**
         * An IntentFilter cannot change once registered, so a new action unregisters the receiver
         * and re-registers it with the full list, while duplicates change nothing. For example,
         * with the eight initial actions registered, adding one custom name leads to one
         * unregister and a registration with nine actions.
         */
        synchronized void register(final String... actions) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            if (actions != null) {
                for (String action : actions) {
                    if (!filterActions.contains(action)) {
                        filterActions.add(action);
                        // invalidate the broadcast
                        if (isRegister) {
                            context.unregisterReceiver(this);
                            isRegister = false;
                        }
                    }
                }
            }

            if (!isRegister) {
                final IntentFilter filter = new IntentFilter();
                for (String action : filterActions) {
                    filter.addAction(action);
                }
                // From API 33 the receiver is registered as not exported, so only broadcasts from
                // this app reach it; the intents also name this package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(this, filter);
                }
                isRegister = true;
            }
        }

        /**
         * unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
         * which stopNotification catches.
         */
        synchronized void unregister() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            context.unregisterReceiver(this);
            isRegister = false;
        }

        /**
         * Broadcasts are forwarded to onActionReceive; if the manager is gone they are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            manager.onActionReceive(intent);
        }

    }

    /**
     * Registered only while started; keeps playbackState current and decides whether to stop,
     * refresh or leave the notification hidden.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {

            // The state is cached before any early return, so a later metadata change or cast
            // disconnect rebuilds from it.
            playbackState = state;

            logger.d(TAG, "Received new playback state: " + state);

            // Once dismissed by the user, the notification stays hidden on stopped, none or error states
            if (hasNotificationBeenDismissed &&
                    (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                            state.getState() == PlaybackStateCompat.STATE_NONE ||
                            state.getState() == PlaybackStateCompat.STATE_ERROR)) {

                logger.d(TAG, "Notification has been previously dismissed, do nothing on this state change.");
                return;
            }

            // STATE_NONE and a data-source error end the notification entirely; other errors fall
            // through and are shown like any other state.
            if (state.getState() == PlaybackStateCompat.STATE_NONE) {
                stopNotification();

            } else if (state.getState() == PlaybackStateCompat.STATE_ERROR
                    && PlaybackErrorType.parseFromPlayerCode(state.getErrorCode()) == PlaybackErrorType.PLAYER_DATA_SOURCE_ERROR) {
                stopNotification();

            } else {
                // Playing or buffering holds the service in the foreground; other states leave the
                // foreground with false, which keeps the notification on screen.
                Notification notification = createNotification(state, notificationMetadata);
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                    service.startForeground(NOTIFICATION_ID, notification);
                } else {
                    service.stopForeground(false);
                }
                if (notification != null) {
                    callForNotifyNotification(notification);
                }
            }
        }

        @Override
        public void onMetadataChanged(@NonNull MediaMetadataCompat metadata) {
            logger.d(TAG, "onMetadataChanged: ");
            // Metadata is cached even while dismissed, so the next posted notification shows the
            // current track.
            notificationMetadata = NotificationMetadata.Mapper.from(metadata);

            if(!hasNotificationBeenDismissed) {
                Notification notification = createNotification(playbackState, notificationMetadata);
                if (notification != null) {
                    callForNotifyNotification(notification);
                }

            } else {
                logger.d(TAG, "Notification has been previously dismissed, do not create new notification.");
            }
        }

        @Override
        public void onSessionDestroyed() {
            logger.d(TAG, "Session was destroyed, resetting to the new session token");
            try {
                updateSessionToken();
            } catch (RemoteException e) {
                logger.e(TAG, e, "could not connect media controller");
            }
        }
    };
}
