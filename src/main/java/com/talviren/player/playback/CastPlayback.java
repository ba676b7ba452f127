/*
 * Drives playback on a Cast receiver through the RemoteMediaClient of the session given to
 * setSession, and play, pause and seekTo return without touching the receiver while no connected
 * session is held. Control calls act on the receiver's existing media session, or, when there is
 * none, load the current MediaDescriptionCompat as a Cast MediaInfo tagged with its media id in
 * JSON custom data. Status updates from the receiver reach an inner listener, which maps Cast
 * player states onto PlaybackStateCompat values and reports them and errors through the Callback.
 * The listener also tells the Callback when the receiver's tagged id differs from the current
 * media's. A cached position stands in whenever the receiver cannot be asked, and a Handler sends
 * play again while the receiver stays buffering.
 */
package com.talviren.player.playback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.exception.PlaybackCastException;
import com.talviren.player.provider.utils.MediaDescriptionHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import static com.talviren.player.playback.Playback.CheckType.isLive;
import static com.talviren.player.playback.Playback.CheckType.isLiveTimeshiftable;
import static com.talviren.player.playback.PlaybackErrorType.CAST_PLAYBACK_ERROR;
import static com.talviren.player.playback.PlaybackErrorType.PLAYER_UNEXPECTED_ERROR;
import static com.talviren.player.provider.utils.MediaDescriptionHelper.buildSourceUriForCast;
import static com.talviren.player.provider.utils.MediaDescriptionHelper.extractMediaType;
import static java.lang.Math.max;

public class CastPlayback implements Playback {
    private static final String TAG                   = LogHelper.makeLogTag(CastPlayback.class);
    /**
     * Key under which each loaded item's media id is stored in the Cast custom data JSON, then
     * read back from the receiver's MediaInfo to tell which item it is playing.
     */
    private static final String ITEM_MEDIA_BROWSER_ID = "itemId";

    /**
     * Content types sent to the receiver: HLS sources get the mpegURL playlist type and every
     * other source gets plain MPEG audio.
     */
    private static final String MIME_TYPE_AUDIO_MPEG = "audio/mpeg";
    private static final String MIME_TYPE_AUDIO_X_MPEG_URL = "audio/x-mpegURL";
    private final Logger logger;
    /**
     * A single listener instance whose one registration flag keeps the same callback from being
     * registered twice.
     */
    private final CastMediaClientListener remoteMediaClientListener;
    private Callback callback;
    private CastSession castSession;
    /**
     * Taken from castSession in setSession and replaced there; null until the first session is
     * set.
     */
    private RemoteMediaClient remoteMediaClient;
    /**
     * Position this object stored itself. It is returned instead of the receiver's when not
     * connected or stopped, and it is the start point whenever media must be loaded again.
     */
    private volatile long currentPositionInMillis;
    /**
     * Media last passed to play(media, position); reloads, seeks and id comparisons all use it.
     */
    private volatile MediaDescriptionCompat currentMediaDescription;
    @PlaybackState
    private int state;
    /**
     * Rebuilt for each session so its retries go to that session's client; null before the first
     * setSession.
     */
    private FixStuckInBufferingHandler fixStuckInBufferingHandler;

    public CastPlayback(Logger logger) {
        this.logger = logger;
        this.remoteMediaClientListener = new CastMediaClientListener();
    }

    /**
     * The old client must be unregistered before the new one is registered, because the listener
     * keeps one registration flag and, while it is still set, the register call would skip the new
     * client. The session must not be null, since it is dereferenced at once.
     */
    public void setSession(CastSession castSession) {
        logger.d(TAG, "setSession");
        remoteMediaClientListener.unregisterFromRemoteMediaClientIfNeeded(remoteMediaClient);
        this.castSession = castSession;
        remoteMediaClient = this.castSession.getRemoteMediaClient();
        remoteMediaClientListener.registerToRemoteMediaClientIfNeeded(remoteMediaClient);
        fixStuckInBufferingHandler = new FixStuckInBufferingHandler(remoteMediaClient);
    }

    @Override
    public void setSkipSilenceParam(boolean skipSilenceParam) {
        logger.v(TAG, "setSkipSilenceParam is not implemented on CastPlayback");
    }

    /**
     * These fixed values report normal speed and pitch and no silence skipping, since the matching
     * setters only log.
     */
    @Override
    public boolean getSkipSilenceParam() {
        return false;
    }

    @Override
    public void setSpeedAndPitchParams(float speedParam, float pitchParam) {
        logger.v(TAG, "setSpeedAndPitchParams is not implemented on CastPlayback");
    }

    @Override
    public float getSpeedParam() {
        return 1;
    }

    @Override
    public float getPitchParam() {
        return 1;
    }

    /**
     * Sets state without notifying the Callback, unlike changeStateAndNotify.
     */
    @Override
    public void setStateAsConnecting() {
        logger.d(TAG, "setStateAsConnecting");
        this.state = PlaybackStateCompat.STATE_CONNECTING;
    }

    /**
     * If this object is connected to remote client, this method will fetch the position of
     * the last position known.
     * If no current stream position can be retrieved, or no remote client are attached,
     * the position returned will be zero or equal to the currentPositionInMillis, if initialised.
     *
     * @return the position of the current playback in milliseconds.
     */
    @Override
    public long getCurrentStreamPositionInMillis() {
        logger.d(TAG, "getCurrentStreamPositionInMillis");
        if (!isConnected()) {
            return this.currentPositionInMillis;
        }
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            return currentPositionInMillis;
        }
        // While buffering, the larger of the cached and remote positions wins, e.g. a cached start
        // of 30 000 ms and a remote 0 give 30 000, so the position does not drop below the
        // requested start while loading.
        if (state == PlaybackStateCompat.STATE_BUFFERING) {
            return max(currentPositionInMillis, remoteMediaClient.getApproximateStreamPosition());
        }

        // Live timeshiftable media reports 0 here; every other media type reports the receiver's
        // approximate position.
        return !isLiveTimeshiftable(extractMediaType(currentMediaDescription))
                ? remoteMediaClient.getApproximateStreamPosition()
                : 0;
    }

    /**
     * No separate buffered value is kept for the receiver, so the playback position is reused.
     */
    @Override
    public long getBufferedStreamPositionInMillis() {
        return getCurrentStreamPositionInMillis();
    }

    /**
     * -1 marks that no connected session can supply a duration.
     */
    @Override
    public long getStreamDurationInMillis() {
        return (isConnected()) ? remoteMediaClient.getStreamDuration() : -1;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        logger.d(TAG, "updateLastKnownStreamPosition");
        // Taking the maximum means this call never moves the cached position backwards, e.g.
        // cached 5 000 and remote 3 000 leave 5 000; only direct assignments elsewhere, such as in
        // seekTo and stop, can lower it. With no client the remote side counts as 0.
        currentPositionInMillis = max(
                currentPositionInMillis,
                remoteMediaClient != null ? remoteMediaClient.getApproximateStreamPosition() : 0
        );

        logger.d(TAG, "currentPositionInMillis is set to " + currentPositionInMillis);
    }

    @Override
    public void play(MediaDescriptionCompat media, long startPositionInMillis) {
        logger.d(TAG, "play - media=" + media + " - startPositionInMillis=" + startPositionInMillis);
        // A null media is reported as an error even when no session is connected.
        if (media == null) {
            if (callback != null) {
                callback.onError(PLAYER_UNEXPECTED_ERROR, new PlaybackCastException(
                        "Cannot play a null media"
                ));
            }
            return;
        }
        // Without a connection the media is not stored, so a later play() has nothing new to load.
        if (!isConnected()) {
            return;
        }
        // Registers the listener again, since stop removes it, so status updates reach this object
        // for the new media.
        remoteMediaClientListener.registerToRemoteMediaClientIfNeeded(remoteMediaClient);
        try {
            // Media and start position are cached before loading so pause, seekTo and play()
            // without a receiver session can reload the same item, and BUFFERING is announced
            // before the receiver reports anything.
            currentMediaDescription = media;
            currentPositionInMillis = startPositionInMillis;
            changeStateAndNotify(PlaybackStateCompat.STATE_BUFFERING);

            loadMedia(media, true, startPositionInMillis);
        } catch (JSONException | IllegalArgumentException e) {
            if (callback != null) {
                callback.onError(
                        CAST_PLAYBACK_ERROR,
                        new PlaybackCastException("Exception while playing cast playback", e)
                );
            }
        }
    }

    @Override
    public void play() {
        logger.d(TAG, "play");
        if (!isConnected()) {
            return;
        }
        try {
            // An existing receiver session is resumed; otherwise the cached media is loaded again
            // with autoplay from the cached position.
            if (remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.play();
            } else {
                loadMedia(currentMediaDescription, true, currentPositionInMillis);
            }
        } catch (JSONException | IllegalArgumentException e) {
            if (callback != null) {
                callback.onError(
                        CAST_PLAYBACK_ERROR,
                        new PlaybackCastException("Exception while playing cast playback", e)
                );
            }
        }
    }

    @Override
    public void pause() {
        logger.d(TAG, "pause");
        if (!isConnected()) {
            return;
        }
        try {
            // Pausing an existing session captures the receiver's position; with no session the
            // cached media is loaded without autoplay, which leaves the receiver paused at the
            // cached position.
            if (remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.pause();
                currentPositionInMillis = (int) remoteMediaClient.getApproximateStreamPosition();
            } else {
                loadMedia(currentMediaDescription, false, currentPositionInMillis);
            }
        } catch (JSONException | IllegalArgumentException e) {
            if (callback != null) {
                callback.onError(
                        CAST_PLAYBACK_ERROR,
                        new PlaybackCastException("Exception while pausing cast playback", e)
                );
            }
        }
    }

    @Override
    public void seekTo(long positionInMillis) {
        logger.d(TAG, "seekTo(" + positionInMillis + ")");
        if (!isConnected()) {
            return;
        }

        // Without a receiver session a seek needs media to reload, so an absent current media is
        // reported as an error.
        if (currentMediaDescription == null) {
            if (callback != null) {
                callback.onError(CAST_PLAYBACK_ERROR, new PlaybackCastException(
                        "seekTo cannot be calling in the absence of current media."));
            }
            return;
        }
        try {
            // The target is cached first so a reload, or a position query while stopped, sees it
            // before the receiver confirms the seek.
            currentPositionInMillis = positionInMillis;
            if (remoteMediaClient.hasMediaSession()) {
                // FAST_FORWARDING is set for seeks in either direction; the next playing, paused
                // or buffering status differs from it, so updatePlaybackState then moves state to
                // the receiver's real state and notifies.
                changeStateAndNotify(PlaybackStateCompat.STATE_FAST_FORWARDING);
                remoteMediaClient.seek(
                        new MediaSeekOptions.Builder()
                                .setPosition(positionInMillis)
                                .build());
            } else {
                loadMedia(currentMediaDescription, false, currentPositionInMillis);
            }
        } catch (JSONException | IllegalArgumentException e) {
            if (callback != null) {
                callback.onError(CAST_PLAYBACK_ERROR, new PlaybackCastException(
                        "Exception while seeking cast playback", e));
            }
        }
    }

    @Override
    public void stop(boolean notifyCallbacks, boolean keepStreamPosition) {
        logger.d(TAG, "stop - notifyCallacks: " + notifyCallbacks);
        // With no connection only the cached position is reset to 0, whatever keepStreamPosition
        // says, and no Callback is notified.
        if (!isConnected()) {
            currentPositionInMillis = 0;
            return;
        }
        if (remoteMediaClient.hasMediaSession()) {
            remoteMediaClient.stop();
        }
        // After this the listener hears no more receiver updates, so the STOPPED state set below
        // is not overwritten by the receiver's response to stop; only play(media, position)
        // registers it again.
        remoteMediaClientListener.unregisterFromRemoteMediaClientIfNeeded(remoteMediaClient);
        // The position is read after stop so that keepStreamPosition can keep where the receiver
        // halted.
        currentPositionInMillis = (int) remoteMediaClient.getApproximateStreamPosition();
        state = PlaybackStateCompat.STATE_STOPPED;
        if (notifyCallbacks && callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
        // The last position is kept only when the caller asks for it; otherwise it returns to 0.
        if (!keepStreamPosition) {
            currentPositionInMillis = 0;
        }
    }

    @Override
    public MediaDescriptionCompat getCurrentMedia() {
        return currentMediaDescription;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isConnected() {
        return castSession != null && castSession.isConnected();
    }

    @Override
    public boolean isPlaying() {
        return isConnected() && remoteMediaClient.isPlaying();
    }

    @Override
    public
    @PlaybackState
    int getState() {
        return state;
    }

    /**
     * Builds a Cast MediaInfo from the description and loads it. The id JSON goes into both the
     * MediaInfo and the load options, and the MediaInfo copy is what
     * getItemMediaBrowserIdFromMediaInfo reads back later. Failures are thrown, not reported, so
     * each caller turns them into Callback errors.
     */
    private void loadMedia(MediaDescriptionCompat media,
                           boolean autoPlay,
                           long playPositionInMillis) throws JSONException, IllegalArgumentException {
        logger.d(TAG, "loadMedia - media=" + media + " - autoPlay=" + autoPlay + " - playPositionInMillis=" + playPositionInMillis);
        Uri sourceUri = buildSourceUriForCast(media);
        if (sourceUri == null) {
            throw new IllegalArgumentException("Cannot define sourceUri from media.");
        }

        String mediaId = media.getMediaId();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(ITEM_MEDIA_BROWSER_ID, mediaId);
        MediaInfo castMediaMetadata = toCastMediaMetadata(
                mediaId,
                sourceUri.toString(),
                mapCastStreamType(extractMediaType(media)),
                mapCastContentType(sourceUri),
                mapCastMetadata(media),
                jsonObj);

        logger.d(TAG, "remoteMediaClient.load(" + castMediaMetadata + ")");
        remoteMediaClient.load(
                castMediaMetadata,
                new MediaLoadOptions.Builder()
                        .setAutoplay(autoPlay)
                        .setCustomData(jsonObj)
                        .setPlayPosition(playPositionInMillis)
                        .build());
    }

    private MediaInfo toCastMediaMetadata(@NonNull String mediaId,
                                          @NonNull String sourceUrl,
                                          int streamType,
                                          @NonNull String contentType,
                                          @NonNull MediaMetadata metadata,
                                          @NonNull JSONObject customData) {
        return new MediaInfo.Builder(mediaId)
                .setContentUrl(sourceUrl)
                .setContentType(contentType)
                .setStreamType(streamType)
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
    }

    /**
     * Live timeshiftable (0x11) is sent as buffered, plain live (0x10) as live, and every other
     * type, on demand included, as buffered. The timeshiftable test must come first because such a
     * type also passes isLive.
     */
    private int mapCastStreamType(int type) {
        if (isLiveTimeshiftable(type)) {
            return MediaInfo.STREAM_TYPE_BUFFERED;
        }
        if (isLive(type)) {
            return MediaInfo.STREAM_TYPE_LIVE;
        }

        return MediaInfo.STREAM_TYPE_BUFFERED;
    }

    /**
     * ExoPlayer infers the type from the URI's extension, e.g. a path ending in .m3u8 is HLS and
     * gets the playlist MIME type.
     */
    private String mapCastContentType(@NonNull Uri sourceUri) {
        if (Util.inferContentType(sourceUri) != C.TYPE_HLS) {
            return MIME_TYPE_AUDIO_MPEG;
        }
        return MIME_TYPE_AUDIO_X_MPEG_URL;
    }

    @SuppressWarnings("ConstantConditions")
    private MediaMetadata mapCastMetadata(MediaDescriptionCompat media) {
        // A null description gives empty metadata of the default type.
        if (media == null) {
            return new MediaMetadata();
        }
        int castMetadataType = MediaDescriptionHelper.extractCastMediaType(media);
        MediaMetadata metadata = new MediaMetadata(castMetadataType);

        String imageUri = MediaDescriptionHelper.extractCastImageUri(media);
        if (!TextUtils.isEmpty(imageUri)) {
            // The image URI is set as an already encoded path, so it is not escaped again.
            WebImage image = new WebImage(new Uri.Builder().encodedPath(imageUri).build());
            metadata.addImage(image);
            metadata.addImage(image);
        }

        // Only keys present in the extras are copied, each under the same Cast key, so absent keys
        // stay unset rather than being stored as null.
        Bundle extras = media.getExtras();
        if (extras == null) {
            return metadata;
        }

        if (extras.containsKey(MediaMetadata.KEY_TITLE)) {
            metadata.putString(MediaMetadata.KEY_TITLE, extras.getString(MediaMetadata.KEY_TITLE));
        }
        if (extras.containsKey(MediaMetadata.KEY_SUBTITLE)) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, extras.getString(MediaMetadata.KEY_SUBTITLE));
        }
        if (extras.containsKey(MediaMetadata.KEY_ARTIST)) {
            metadata.putString(MediaMetadata.KEY_ARTIST, extras.getString(MediaMetadata.KEY_ARTIST));
        }

        if (extras.containsKey(MediaMetadata.KEY_RELEASE_DATE)) {
            Calendar calendar = Calendar.getInstance();
            // the release date is stored in seconds
            calendar.setTime(
                    new Date(extras.getLong(MediaMetadata.KEY_RELEASE_DATE)
                            * DateUtils.SECOND_IN_MILLIS));
            // E.g. an extra of 86 400 becomes 86 400 000 ms, one day after the epoch, held in a
            // calendar for the default time zone.
            metadata.putDate(MediaMetadata.KEY_RELEASE_DATE, calendar);
        }

        if (extras.containsKey(MediaMetadata.KEY_ALBUM_ARTIST)) {
            metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, extras.getString(MediaMetadata.KEY_ALBUM_ARTIST));
        }

        if (extras.containsKey(MediaMetadata.KEY_ALBUM_TITLE)) {
            metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, extras.getString(MediaMetadata.KEY_ALBUM_TITLE));
        }

        return metadata;
    }

    /**
     * Compares the id tagged in the receiver's MediaInfo with the current media's id. When they
     * differ, the Callback is told the receiver's id and the cached position is raised toward the
     * receiver's. This method does not replace currentMediaDescription itself. Nothing happens
     * when disconnected or when the receiver's media carries no id.
     */
    private void setMetadataFromRemote() {
        logger.d(TAG, "setMetadataFromRemote");
        boolean isConnected = isConnected();
        logger.d(TAG, "isConnected=" + isConnected);
        if (!isConnected) {
            return;
        }

        String remoteMediaBrowserId = getItemMediaBrowserIdFromMediaInfo(remoteMediaClient.getMediaInfo());
        logger.d(TAG, "remoteMediaBrowserId=" + remoteMediaBrowserId);
        if (remoteMediaBrowserId == null) {
            return;
        }

        String currentMediaBrowserId = getItemMediaBrowserIdFromMediaDescription(currentMediaDescription);
        logger.d(TAG, "currentMediaBrowserId=" + currentMediaBrowserId);
        if (!TextUtils.equals(currentMediaBrowserId, remoteMediaBrowserId)) {
            if (callback != null) {
                logger.d(TAG, "setMetadataFromRemote - setCurrentMediaBrowserId: " + remoteMediaBrowserId);
                callback.setCurrentMediaBrowserId(remoteMediaBrowserId);
            }
            updateLastKnownStreamPosition();
        }
    }

    /**
     * Returns null for a missing MediaInfo, missing custom data or custom data without the id key;
     * a JSON failure is logged, not thrown.
     */
    private String getItemMediaBrowserIdFromMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }

        JSONObject jsonCustomData = mediaInfo.getCustomData();
        if (jsonCustomData == null) {
            return null;
        }

        try {
            return jsonCustomData.getString(ITEM_MEDIA_BROWSER_ID);
        } catch (JSONException e) {
            logger.e(TAG, e,
                    "Exception while trying to extract item media browser id from MediaInfo="
                            + mediaInfo);
            return null;
        }
    }

    private String getItemMediaBrowserIdFromMediaDescription(MediaDescriptionCompat mediaDescription) {
        if (mediaDescription == null) {
            return null;
        }

        return mediaDescription.getMediaId();
    }

    /**
     * Maps the receiver's player state and idle reason to PlaybackStateCompat values. Most
     * branches notify only on an actual change, so repeated identical status updates do not notify
     * the Callback again.
     */
    private void updatePlaybackState() {
        int status = remoteMediaClient.getPlayerState();
        int idleReason = remoteMediaClient.getIdleReason();
        logger.d(TAG, "updatePlaybackState -  status=" + status + " - idleReason=" + idleReason);

        switch (status) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                if (state != PlaybackStateCompat.STATE_PLAYING) {
                    changeStateAndNotify(PlaybackStateCompat.STATE_PLAYING);
                }
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                if (state != PlaybackStateCompat.STATE_PAUSED) {
                    changeStateAndNotify(PlaybackStateCompat.STATE_PAUSED);
                }
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                switch (idleReason) {
                    case MediaStatus.IDLE_REASON_ERROR:
                        // An error sets state quietly and is reported only through onError, not
                        // onPlaybackStatusChanged.
                        state = PlaybackStateCompat.STATE_ERROR;
                        if (callback != null) {
                            callback.onError(CAST_PLAYBACK_ERROR,
                                    new PlaybackCastException("Remote cast client is in error state."));
                        }
                        break;
                    case MediaStatus.IDLE_REASON_FINISHED:
                        // Finishing pins the cached position to the full duration, then reports
                        // STOPPED before onCompletion, so the Callback sees the stop first. Unlike
                        // the other branches it has no change check.
                        currentPositionInMillis = getStreamDurationInMillis();
                        changeStateAndNotify(PlaybackStateCompat.STATE_STOPPED);
                        if (callback != null) {
                            callback.onCompletion();
                        }
                        break;
                    case MediaStatus.IDLE_REASON_CANCELED:
                        if (state != PlaybackStateCompat.STATE_STOPPED) {
                            changeStateAndNotify(PlaybackStateCompat.STATE_STOPPED);
                        }
                        break;
                    // An interrupted idle is treated as buffering.
                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                        if (state != PlaybackStateCompat.STATE_BUFFERING) {
                            changeStateAndNotify(PlaybackStateCompat.STATE_BUFFERING);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                if (state != PlaybackStateCompat.STATE_BUFFERING) {
                    changeStateAndNotify(PlaybackStateCompat.STATE_BUFFERING);
                }
                break;
            default:
                logger.d(TAG, "State Unknown : ", status);
                break;
        }

        // Every status, not only buffering, is forwarded so that a pending retry is cancelled once
        // the receiver leaves buffering.
        if (fixStuckInBufferingHandler != null) {
            fixStuckInBufferingHandler.onPlayerStatusUpdate(status);
        }
    }

    /**
     * Sets state and notifies together; setStateAsConnecting, stop and the error branch set the
     * field directly instead.
     */
    private void changeStateAndNotify(@PlaybackState int state) {
        this.state = state;
        if (callback != null) {
            callback.onPlaybackStatusChanged(this.state);
        }
    }

    /**
     * Receives receiver events for the outer playback. compareAndSet on the flag lets only the
     * first register and the first unregister of each pair through, so repeated register calls
     * never add the callback twice.
     */
    private class CastMediaClientListener extends RemoteMediaClient.Callback {
        private AtomicBoolean isRegistered = new AtomicBoolean(false);

        void registerToRemoteMediaClientIfNeeded(RemoteMediaClient remoteMediaClient) {
            if (remoteMediaClient == null) {
                return;
            }
            if (isRegistered.compareAndSet(false, true)) {
                remoteMediaClient.registerCallback(this);
            }
        }

        void unregisterFromRemoteMediaClientIfNeeded(RemoteMediaClient remoteMediaClient) {
            if (remoteMediaClient == null) {
                return;
            }
            if (isRegistered.compareAndSet(true, false)) {
                remoteMediaClient.unregisterCallback(this);
            }
        }

        @Override
        public void onMetadataUpdated() {
            logger.d(TAG, "RemoteMediaClient.onMetadataUpdated");
            setMetadataFromRemote();
        }

        @Override
        public void onStatusUpdated() {
            logger.d(TAG, "RemoteMediaClient.onStatusUpdated");
            // Metadata is synced before the state is mapped, so the Callback learns of a changed
            // item id before the state change from the same update.
            setMetadataFromRemote();
            updatePlaybackState();
        }
    }

    /**
     * Asks the remote client to play again while it stays in buffering state.
     */
    private static class FixStuckInBufferingHandler extends Handler {
        /**
         * One play() call is sent to the receiver for every 3 000 ms it spends buffering.
         */
        private final static long TIME_IN_BUFFERING_BEFORE_TRYING_A_PLAY_MS = 3000L;
        private final RemoteMediaClient remoteMediaClient;

        /**
         * The no-argument Handler constructor binds to the Looper of the thread that runs
         * setSession, so messages are handled on that thread.
         */
        private FixStuckInBufferingHandler(RemoteMediaClient remoteMediaClient) {
            this.remoteMediaClient = remoteMediaClient;
        }

        void onPlayerStatusUpdate(int status) {
            // Each status update cancels any pending check, and a buffering status schedules a new
            // one. E.g. buffering reported at 0 s leads to play() at 3 s, 6 s and so on, until a
            // new status arrives.
            removeCallbacksAndMessages(null);
            if (status == MediaStatus.PLAYER_STATE_BUFFERING) {
                sendEmptyMessageDelayed(0, TIME_IN_BUFFERING_BEFORE_TRYING_A_PLAY_MS);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The client is checked again when the message fires; the retry chain ends once it is
            // no longer buffering.
            if (remoteMediaClient.isBuffering()) {
                remoteMediaClient.play();
                sendEmptyMessageDelayed(0, TIME_IN_BUFFERING_BEFORE_TRYING_A_PLAY_MS);
            }
        }
    }
}
