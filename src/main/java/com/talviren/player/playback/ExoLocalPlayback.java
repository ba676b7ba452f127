/*
 * Plays one media item at a time through an ExoPlayer instance and reports status changes and
 * errors to a single Callback. It also manages audio focus, the becoming-noisy broadcast, a Wi-Fi
 * lock and a partial wake lock. play(media, position) either resumes a paused player holding the
 * same media, or releases the old player and builds a new one with an HLS or progressive source
 * chosen from the URI. The ExoPlayer listener maps player states into PlaybackStateCompat values
 * stored in state under lockState, and notifyPlaybackStatusChanged forwards them unless a stop
 * asked to mute the next event. currentPositionInMillis caches the position across pauses, stops
 * and rebuilds, and errorCurrentPositionInMillis lets a replay of the same media after a source
 * error restart where it failed.
 */
package com.talviren.player.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.exception.PlaybackLocalException;
import com.talviren.player.provider.utils.MediaDescriptionHelper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class that implements local media playback using {@link ExoPlayerFactory}
 */
public class ExoLocalPlayback implements Playback, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = LogHelper.makeLogTag(ExoLocalPlayback.class);

    // Whether HTTP redirects between http and https are followed
    private static final boolean ALLOW_CROSS_PROTOCOL_REDIRECTS = false;
    // Indicates that we do not have Audio Focus:
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // Indicates we have only lost Audio Focus but should duck:
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // Indicates we have full Audio Focus
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Volume applied while focus is lost but ducking is allowed; configMediaPlayerState switches
     * between this and VOLUME_NORMAL on each focus change.
     */
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    /**
     * Shared cookie store that play() installs as the process-wide default CookieHandler, so the
     * HTTP data sources keep and resend cookies; ACCEPT_ORIGINAL_SERVER accepts only cookies whose
     * domain matches the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private final Context context;
    /**
     * Acquired after a player is built in play() and released in relaxResources, so it is held
     * only while a player is prepared and not paused or stopped.
     */
    private final WifiManager.WifiLock wifiLock;
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final AudioManager audioManager;
    private final IntentFilter audioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final boolean autoResumeWhenRegainAudioFocus;

    /**
     * Set by stop() when listeners must not be told; notifyPlaybackStatusChanged clears it with
     * compareAndSet, so only the one next status event is dropped.
     */
    private final AtomicBoolean muteNextCallbackEvent = new AtomicBoolean(false);
    private final ConnectivityManager connectivityManager;
    private final PowerManager.WakeLock wakeLock;
    /**
     * Guards state and the multi-step sequences in play, pause, focus handling and the player
     * listener; Java monitors are reentrant, so configMediaPlayerState and
     * getCurrentStreamPositionInMillis can lock again while a caller already holds it.
     */
    private final Object lockState = new Object();
    private final Logger logger;

    /**
     * Last known position in milliseconds, returned when there is no player or the state is
     * STOPPED, and used as the seek target when a pending start runs in configMediaPlayerState.
     */
    private volatile long currentPositionInMillis;
    /**
     * Position saved when a source error hits media that Playback.CheckType.isAod accepts, or -1
     * when none; cleared when the player reaches READY while playing, and when play starts
     * anything other than a retry of the errored media.
     */
    private volatile long errorCurrentPositionInMillis = -1L;
    /**
     * Prevents double registration, and prevents unregistering a receiver that is not registered,
     * which Context.unregisterReceiver rejects with an exception.
     */
    private volatile boolean audioNoisyReceiverRegistered;
    private volatile MediaDescriptionCompat currentMediaDescription;
    /**
     * Speed, pitch and skip-silence are kept here as well as on the player, so createNewExoPlayer
     * can apply them to each new player.
     */
    private volatile float speedParam = PlaybackParameters.DEFAULT.speed;
    private volatile float pitchParam = PlaybackParameters.DEFAULT.pitch;
    private volatile boolean skipSilenceParam = false;

    /**
     * A PlaybackStateCompat constant, read and written under lockState; it starts at STATE_NONE.
     */
    private int state;
    /**
     * One of the three AUDIO_ constants above; set by tryToGetAudioFocus, giveUpAudioFocus and
     * onAudioFocusChange.
     */
    private int audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * True while a start is waiting for audio focus; configMediaPlayerState starts the player and
     * clears it once focus is held, and isPlaying counts it as playing.
     */
    private boolean playOnFocusGain;
    private Callback callback;

    /**
     * Null until play(media, position) builds a player, and again after relaxResources(true).
     */
    SimpleExoPlayer exoPlayer;


    /**
     * On ACTION_AUDIO_BECOMING_NOISY, tells the callback whether playback is running or pending
     * and leaves the reaction to it; registered only from a play call until the next pause or
     * stop.
     */
    private final BroadcastReceiver audioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        if (callback != null) callback.onAudioBecomeNoisy(isPlaying());
                    }
                }
            };

    /**
     * Fetches system services and creates the two locks, but no player; the player is first built
     * by play(media, position). Both timeouts are handed to the HTTP data source factory.
     */
    public ExoLocalPlayback(
            Context context,
            Logger logger,
            String userAgent,
            boolean autoResumeWhenRegainAudioFocus,
            int connectTimeoutMillis,
            int readTimeoutMillis) {
        this.context = context;
        this.logger = logger;
        this.userAgent = userAgent;
        this.autoResumeWhenRegainAudioFocus = autoResumeWhenRegainAudioFocus;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiLock =
                wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "rfplayer::wifilock");

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rfplayer::wakelock");

        this.state = PlaybackStateCompat.STATE_NONE;
    }

    @Override
    public void setSkipSilenceParam(boolean skip) {
        // The stored value is applied to the live player together with the stored speed and pitch;
        // with no player, the values wait for createNewExoPlayer.
        skipSilenceParam = skip;
        if (exoPlayer == null) return;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speedParam, pitchParam));
        exoPlayer.setSkipSilenceEnabled(skipSilenceParam);
    }

    @Override
    public boolean getSkipSilenceParam() {
        return skipSilenceParam;
    }

    @Override
    public void setSpeedAndPitchParams(float newSpeed, float newPitch) {
        // Same pattern as setSkipSilenceParam: store, then reapply all three settings only if a
        // player exists.
        speedParam = newSpeed;
        pitchParam = newPitch;
        if (exoPlayer == null) return;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speedParam, pitchParam));
        exoPlayer.setSkipSilenceEnabled(skipSilenceParam);
    }

    @Override
    public float getSpeedParam() {
        return speedParam;
    }

    @Override
    public float getPitchParam() {
        return pitchParam;
    }

    @Override
    public void setStateAsConnecting() {
        logger.d(TAG, "setStateAsConnecting");

        synchronized (lockState) {
            state = PlaybackStateCompat.STATE_CONNECTING;
        }
    }

    @Override
    public int getState() {
        synchronized (lockState) {
            return state;
        }
    }

    @Override
    public boolean isPlaying() {
        // Also true while a start is waiting for audio focus, so a caller sees the intended state
        // rather than the player's current one.
        return playOnFocusGain || isExoPlaying();
    }

    private boolean isExoPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public long getStreamDurationInMillis() {
        // Returns -1 without a player; otherwise an unknown duration, which ExoPlayer reports as
        // the negative C.TIME_UNSET, is clamped to 0.
        if (exoPlayer == null) return -1L;
        return Math.max(0, exoPlayer.getDuration());
    }

    @Override
    public long getCurrentStreamPositionInMillis() {
        synchronized (lockState) {
            // In STOPPED the player may have been reset or have ended, so the cached value is
            // returned; the STATE_ENDED handler sets it to the duration.
            if (state == PlaybackStateCompat.STATE_STOPPED) {
                return currentPositionInMillis;
            }

            return (exoPlayer != null) ? getCurrentPositionInMillisFromExoPlayer(exoPlayer) : currentPositionInMillis;
        }
    }

    @Override
    public long getBufferedStreamPositionInMillis() {
        // Read without lockState; falls back to the cached position when there is no player.
        return (exoPlayer != null) ? getBufferedPositionInMillisFromExoPlayer(exoPlayer) : currentPositionInMillis;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        // Snapshot only; without a player the cached value is left as it is.
        if (exoPlayer != null) {
            currentPositionInMillis = getCurrentPositionInMillisFromExoPlayer(exoPlayer);
        }
    }

    @Override
    public void play(MediaDescriptionCompat media, long startPositionInMillis) {
        synchronized (lockState) {
            logger.d(TAG, "play - media: " + media + " - startPositionInMillis: " + startPositionInMillis);
            // A null media is reported as PLAYER_UNEXPECTED_ERROR and leaves state, focus and the
            // player untouched.
            if (media == null) {
                if (callback != null) {
                    callback.onError(PlaybackErrorType.PLAYER_UNEXPECTED_ERROR, new PlaybackLocalException("Cannot play a null media"));
                }
                return;
            }

            // The pending start is set before focus is requested, so configMediaPlayerState can
            // start the player as soon as focus is held.
            playOnFocusGain = true;
            tryToGetAudioFocus();
            registerAudioNoisyReceiver();

            // True when MediaDescriptionHelper finds the ids and URIs differ from the current
            // description (the helper is passed false as its extra parameter).
            boolean mediaHasChanged = MediaDescriptionHelper.compareMediaDescriptionIdsAndUrisWithParams(currentMediaDescription, media, false) == false;
            logger.d(TAG, "play - mediaHasChanged: " + mediaHasChanged);
            // Replaying the same media while in STATE_ERROR counts as a retry, and then the saved
            // error position is used instead of startPositionInMillis.
            boolean playAfterPlayerWasInError = state == PlaybackStateCompat.STATE_ERROR && mediaHasChanged == false;

            if (mediaHasChanged) {
                currentMediaDescription = media;
            }

            Bundle extra = new Bundle();
            // Only a paused player with unchanged media is resumed in place. Any other case
            // rebuilds: new media, an error, a stopped or buffering state, no player, or even the
            // same media while PLAYING, which restarts it at startPositionInMillis.
            if (state == PlaybackStateCompat.STATE_PAUSED
                    && mediaHasChanged == false
                    && exoPlayer != null) {
                configMediaPlayerState();
            } else {
                state = PlaybackStateCompat.STATE_STOPPED;
                // Locks are released but the player is kept here; createNewExoPlayer releases the
                // old one itself.
                relaxResources(false);

                try {
                    createNewExoPlayer();
                    // BUFFERING is set before prepare, so the listener's first BUFFERING event
                    // counts as already reported and only the explicit notification below goes
                    // out.
                    state = PlaybackStateCompat.STATE_BUFFERING;

                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    // The HTTP factory serves network URIs; DefaultDataSourceFactory wraps it and
                    // also reads local files, assets and content URIs.
                    DataSource.Factory mediaDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent,
                            bandwidthMeter,
                            connectTimeoutMillis,
                            readTimeoutMillis,
                            ALLOW_CROSS_PROTOCOL_REDIRECTS);
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                            bandwidthMeter,
                            mediaDataSourceFactory);

                    // Installs the shared manager as the JVM-wide default only when it is not
                    // already the default; any other default handler is replaced.
                    if(CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                        CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
                    }

                    Uri sourceUri = MediaDescriptionHelper.buildSourceUri(media);
                    logger.d(TAG, "play - sourceUri: " + sourceUri);
                    // getMediaSource throws for types other than HLS and progressive, which the
                    // catch below reports.
                    MediaSource mediaSource = getMediaSource(sourceUri, dataSourceFactory);

                    exoPlayer.prepare(mediaSource);
                    exoPlayer.setPlayWhenReady(true);


                    int mediaType = MediaDescriptionHelper.extractMediaType(media);
                    // Positions apply only to types Playback.CheckType.isAod accepts. Example: a
                    // retry after an error saved at 95000 sets 95000 and seeks there; a fresh play
                    // with startPositionInMillis -5 stores 0 and does not seek.
                    if (Playback.CheckType.isAod(mediaType)) {
                        if (playAfterPlayerWasInError) {
                            logger.d(TAG, "Player seekTo after error: " + errorCurrentPositionInMillis);
                            currentPositionInMillis = (errorCurrentPositionInMillis > 0) ? errorCurrentPositionInMillis : 0;
                        } else {
                            errorCurrentPositionInMillis = -1L;
                            currentPositionInMillis = (startPositionInMillis > 0) ? startPositionInMillis : 0;
                        }

                        // For isTimeshift types the position is stored but no seek is issued.
                        if (Playback.CheckType.isTimeshift(mediaType)) {
                            logger.d(TAG, "Player seekTo at position is not executed on AodTimeshift because position already added in timeshisft delta by playback manager (error position restore not available)");
                        } else {
                            if (currentPositionInMillis > 0) {
                                logger.d(TAG, "Player seekTo: " + currentPositionInMillis);
                                exoPlayer.seekTo(currentPositionInMillis);
                            }
                        }
                    }

                    if (!wifiLock.isHeld()) {
                        wifiLock.acquire();
                    }

                    if (!wakeLock.isHeld()) {
                        // The 24-hour timeout bounds the wake lock in case relaxResources is never
                        // reached.
                        wakeLock.acquire(24 * 60 * 60 * 1000L /* 24 hours */);
                    }

                    // Reports BUFFERING with an empty extras Bundle; the report is dropped if an
                    // earlier stop left the mute flag set.
                    notifyPlaybackStatusChanged(state, extra);
                } catch (Exception e) {
                    // A failure before this point leaves state at STOPPED if the player could not
                    // be built, or at BUFFERING after that, and the callback gets
                    // PLAYER_UNEXPECTED_ERROR.
                    logger.w(TAG, e, "Exception when initializing player");
                    if (callback != null) {
                        callback.onError(PlaybackErrorType.PLAYER_UNEXPECTED_ERROR, new PlaybackLocalException("Exception when initializing player", e));
                    }
                }
            }
        }
    }

    @Override
    public void play() {
        logger.d(TAG, "play()");

        if (exoPlayer == null) {
            return;
        }

        synchronized (lockState) {
            if (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_BUFFERING) {
                playOnFocusGain = true;
                tryToGetAudioFocus();
                registerAudioNoisyReceiver();
                // If focus was denied, configMediaPlayerState starts nothing; the pending start
                // stays set until onAudioFocusChange reports a gain.
                configMediaPlayerState();
            }
        }
    }

    @Override
    public void pause() {
        logger.d(TAG, "pause()");

        if (exoPlayer == null) {
            return;
        }

        synchronized (lockState) {
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
                if (isExoPlaying()) {
                    // The position is saved before pausing, so a later start can seek back if the
                    // player has drifted by more than one second.
                    currentPositionInMillis = getCurrentPositionInMillisFromExoPlayer(exoPlayer);
                    exoPlayer.setPlayWhenReady(false);
                }
            }
            // Releases the locks but keeps the player, then drops focus and the noisy receiver.
            relaxResources(false);
            giveUpAudioFocus();
            unregisterAudioNoisyReceiver();
        }
    }

    @Override
    public void seekTo(long position) {
        logger.d(TAG, "seekTo(" + position + ")");

        if (exoPlayer == null) {
            currentPositionInMillis = position;
        } else {
            exoPlayer.seekTo(position);
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop(boolean notifyListeners, boolean keepStreamPosition) {
        if (exoPlayer == null) {
            currentPositionInMillis = 0;
            return;
        }

        // Read before the reset, because stop(true) clears the player's position.
        currentPositionInMillis = getCurrentPositionInMillisFromExoPlayer(exoPlayer);
        // With notifyListeners false, the next status event, typically the one the reset causes,
        // is swallowed.
        muteNextCallbackEvent.set(!notifyListeners);
        exoPlayer.stop(true);
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        relaxResources(true);

        // When keepStreamPosition is false, the stored position becomes 0. When true, the
        // position read before stopping is kept.
        if (!keepStreamPosition) {
            currentPositionInMillis = 0;
        }
    }

    @Override
    public void setCallback(Callback callback) {
        // Replaces any previous callback; every use checks for null, so clearing it is allowed.
        this.callback = callback;
    }

    @Override
    public MediaDescriptionCompat getCurrentMedia() {
        return currentMediaDescription;
    }

    @Override
    public boolean isConnected() {
        // Local playback reports itself connected at all times.
        return true;
    }

    /**
     * Util.inferContentType decides from the URI path, for example .m3u8 gives HLS and a path with
     * no known extension gives TYPE_OTHER, read progressively; DASH and SmoothStreaming types
     * throw IllegalStateException.
     */
    private MediaSource getMediaSource(Uri sourceUri, DataSource.Factory dataSourceFactory) {
        @C.ContentType int type = Util.inferContentType(sourceUri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).setExtractorFactory(new DefaultHlsExtractorFactory()).createMediaSource(sourceUri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(sourceUri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Called by AudioManager on audio focus changes.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Example: while PLAYING with autoResumeWhenRegainAudioFocus true, a LOSS_TRANSIENT sets
        // no-focus, keeps the pending start and tells the callback; a later GAIN restores full
        // volume and starts playback if the player is not already playing.
        synchronized (lockState) {
            logger.d(TAG, "onAudioFocusChange. focusChange=", focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocus = AUDIO_FOCUSED;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A can-duck loss keeps playback running at reduced volume; the other two
                    // losses switch to no focus.
                    boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
                    audioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

                    // If we are playing, we need to reset media player by calling configMediaPlayerState
                    // with audioFocus properly set.
                    if (state == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                        // We can't duck, so playback only resumes on focus gain if configured to
                        playOnFocusGain = autoResumeWhenRegainAudioFocus;
                    }
                    break;
                default:
                    logger.w(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: ", focusChange);
                    break;
            }

            // Runs for every change, including unsupported codes, so the volume and the pending
            // start always match the current audioFocus.
            configMediaPlayerState();
        }
    }

    /**
     * Requests audio focus if we don't already have it.
     */
    private void tryToGetAudioFocus() {
        logger.d(TAG, "tryToGetAudioFocus");
        // A request is made only without full focus; a refused request leaves audioFocus as it
        // was.
        if (audioFocus != AUDIO_FOCUSED) {
            int result =
                    audioManager.requestAudioFocus(
                            this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Abandons audio focus if we currently have it.
     */
    private void giveUpAudioFocus() {
        logger.d(TAG, "giveUpAudioFocus");
        if (audioFocus == AUDIO_FOCUSED) {
            // audioFocus is reset only when the abandon call succeeds.
            if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    }

    /**
     * Reconfigures the player according to audio focus settings. Without focus, the callback is told
     * that focus was lost; with focus, the volume is set (ducked or normal) and the player is started
     * if a start was pending.
     */
    private void configMediaPlayerState() {
        logger.d(TAG, "configMediaPlayerState. audioFocus=", audioFocus);
        synchronized (lockState) {
            if (audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
                // If we don't have audio focus and can't duck, let the callback handle the focus loss
                if (state == PlaybackStateCompat.STATE_PLAYING && callback != null) {
                    callback.onAudioFocusLost();
                }
            } else {
                if (audioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                    if (exoPlayer != null) {
                        // We're permitted to duck; lets duck
                        exoPlayer.setVolume(VOLUME_DUCK);
                    }
                } else {
                    if (exoPlayer != null) {
                        exoPlayer.setVolume(VOLUME_NORMAL);
                    }
                }

                if (playOnFocusGain) {
                    // Without a player the pending start stays set for a later call.
                    if (exoPlayer == null) {
                        return;
                    }
                    if (!isExoPlaying()) {
                        logger.d(
                                TAG, "configMediaPlayerState startMediaPlayer. seeking to ", currentPositionInMillis);
                        // Seeks only when the cached and actual positions differ by more than 1000
                        // ms: cached 60000 with the player at 60400 plays on, but cached 60000
                        // with the player at 0 seeks to 60000.
                        if (Math.abs(currentPositionInMillis
                                - getCurrentPositionInMillisFromExoPlayer(exoPlayer)) > 1000) {
                            exoPlayer.seekTo(currentPositionInMillis);
                        }
                        exoPlayer.setPlayWhenReady(true);
                    }
                    // Cleared even when the player was already playing, so the pending start fires
                    // at most once.
                    playOnFocusGain = false;
                }
            }
        }
    }

    /**
     * Sets up the core ExoPlayer.
     */
    protected void createNewExoPlayer() {
        logger.d(TAG, "createNewExoPlayer. exoPlayer is null? ", exoPlayer == null);
        // Only one player exists at a time; the old one is released before the replacement is
        // made.
        if (exoPlayer != null) {
            exoPlayer.release();
        }

        exoPlayer = ExoPlayerFactory.newSimpleInstance(context,
                new DefaultRenderersFactory(context),
                new DefaultTrackSelector(),
                new DefaultLoadControl());
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speedParam, pitchParam));
        exoPlayer.setSkipSilenceEnabled(skipSilenceParam);
        exoPlayer.addListener(
                new Player.EventListener() {
                    /**
                     * See {@link Player.EventListener#onPlayerStateChanged(boolean, int)}
                     */
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        synchronized (lockState) {
                            logger.d(TAG, "ExoPlayer.onPlayerStateChanged: " + playbackState + " - playWhenReady: " + playWhenReady);
                            switch (playbackState) {
                                case Player.STATE_BUFFERING: {
                                    logger.d(TAG, "ExoPlayer.onPlayerStateChanged : STATE_BUFFERING");
                                    // Skips duplicate BUFFERING reports, such as the one
                                    // play(media, position) already sent.
                                    if (state == PlaybackStateCompat.STATE_BUFFERING) {
                                        logger.d(TAG, "ExoPlayer.onPlayerStateChanged : Do nothing, already in buffring state");
                                    } else {
                                        state = PlaybackStateCompat.STATE_BUFFERING;
                                        notifyPlaybackStatusChanged(state);
                                    }
                                    break;
                                }

                                case Player.STATE_ENDED: {
                                    logger.d(TAG, "ExoPlayer.onPlayerStateChanged : STATE_ENDED");
                                    // Playback is complete, so we switch the player state to STOPPED
                                    state = PlaybackStateCompat.STATE_STOPPED;
                                    // Stores the duration (0 if unknown) so
                                    // getCurrentStreamPositionInMillis in STOPPED returns the end
                                    // of the stream.
                                    currentPositionInMillis = getStreamDurationInMillis();
                                    notifyPlaybackStatusChanged(state);
                                    if (callback != null) {
                                        callback.onCompletion();
                                    }
                                    break;
                                }

                                case Player.STATE_IDLE: {
                                    logger.d(TAG, "ExoPlayer.onPlayerStateChanged : STATE_IDLE");
                                    // ExoPlayer goes IDLE after an error; STATE_ERROR is kept so
                                    // play(media, position) can recognise a retry.
                                    if (state == PlaybackStateCompat.STATE_ERROR) {
                                        logger.d(TAG, "ExoPlayer.onPlayerStateChanged : Do nothing, stay in error state");
                                    } else {
                                        state = PlaybackStateCompat.STATE_STOPPED;
                                        notifyPlaybackStatusChanged(state);
                                    }
                                    break;
                                }

                                case Player.STATE_READY: {
                                    logger.d(TAG, "ExoPlayer.onPlayerStateChanged : STATE_READY");
                                    // READY maps to PLAYING or PAUSED according to playWhenReady;
                                    // reaching PLAYING clears the saved error position, so a later
                                    // failure records a fresh one.
                                    if (playWhenReady) {
                                        state = PlaybackStateCompat.STATE_PLAYING;
                                        errorCurrentPositionInMillis = -1L;
                                    } else {
                                        state = PlaybackStateCompat.STATE_PAUSED;
                                    }
                                    notifyPlaybackStatusChanged(state);
                                    break;
                                }

                                default:
                                    break;
                            }
                        }
                    }

                    /**
                     * See {@link Player.EventListener#onPlayerError(ExoPlaybackException)}
                     */
                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        synchronized (lockState) {
                            logger.w(TAG, "ExoPlayer.onPlayerError - error: " + error);

                            @PlaybackStateCompat.State
                            int newState = PlaybackStateCompat.STATE_ERROR;
                            // ERROR is set first, so the IDLE event that follows leaves it in
                            // place.
                            state = newState;
                            logger.w(TAG, error);
                            if (error != null) {
                                logger.w(TAG, "ExoPlaybackException.getMessage: ", error.getMessage());
                                logger.w(TAG, "ExoPlaybackException.getLocalizedMessage: ", error.getLocalizedMessage());
                                logger.w(TAG, "ExoPlaybackException.getCause: ");
                                logger.w(TAG, error.getCause());
                            }

                            if (callback != null) {
                                // These defaults are reported when the error is null or its type
                                // is not handled below.
                                PlaybackErrorType playbackErrorType = PlaybackErrorType.UNKNOWN_ERROR;
                                String errorMessage = "ExoPlayback error";
                                Exception exoCause = error;

                                if (error != null) {

                                    errorMessage = "ExoPlayback error (type=" + error.type;
                                    if (error.getMessage() != null) {
                                        errorMessage += ", message=" + error.getMessage();
                                    }
                                    errorMessage += ") ";

                                    switch (error.type) {
                                        // If the data from a progressive stream or a single segment failed to load.
                                        case ExoPlaybackException.TYPE_SOURCE:
                                            logger.w(TAG, "ExoPlaybackException type is TYPE_SOURCE");
                                            // A source error on isAod media saves the current
                                            // position; getCurrentStreamPositionInMillis locks
                                            // lockState again, which reentrancy allows.
                                            Exception exoSourceException = error.getSourceException();
                                            if (exoSourceException != null) {
                                                logger.w(TAG, error, "ExoPlaybackException.getSourceException: ");

                                                int mediaType = MediaDescriptionHelper.extractMediaType(currentMediaDescription);
                                                if (Playback.CheckType.isAod(mediaType)) {
                                                    errorCurrentPositionInMillis = getCurrentStreamPositionInMillis();
                                                }

                                                exoCause = exoSourceException;
                                                errorMessage += " (causeMessage=" + exoSourceException.getMessage() + ")";
                                                // Classification is left to PlaybackErrorType, which
                                                // is given a way to check whether the active network
                                                // is connected.
                                                playbackErrorType = PlaybackErrorType
                                                        .parseFromPlayerCauseException(
                                                                exoSourceException,
                                                                new PlaybackErrorType.NetworkConnectedInfo() {
                                                                    @Override
                                                                    public boolean isConnected() {
                                                                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                                                        return (networkInfo != null && networkInfo.isConnected());
                                                                    }
                                                                }
                                                        );
                                            }
                                            break;

                                        // If an exception occurred while rendering media data.
                                        case ExoPlaybackException.TYPE_RENDERER:
                                            logger.w(TAG, "ExoPlaybackException type is TYPE_RENDERER");
                                            Exception exoRendererException = error.getRendererException();
                                            if (exoRendererException != null) {
                                                logger.w(TAG, "ExoPlaybackException.getRendererException: ");
                                                logger.w(TAG, error.getRendererException());
                                                exoCause = exoRendererException;
                                                errorMessage += " " + exoRendererException.getMessage();
                                                // Renderer failures are reported as
                                                // PLAYER_DATA_SOURCE_ERROR.
                                                playbackErrorType = PlaybackErrorType.PLAYER_DATA_SOURCE_ERROR;
                                            }
                                            break;

                                        // If an unexpected {@link RuntimeException} was thrown.
                                        case ExoPlaybackException.TYPE_UNEXPECTED:
                                            logger.w(TAG, "ExoPlaybackException type is TYPE_UNEXPECTED");
                                            Exception exoUnexpectedException = error.getUnexpectedException();
                                            if (exoUnexpectedException != null) {
                                                logger.w(TAG, "ExoPlaybackException.getUnexpectedException: ");
                                                logger.w(TAG, error.getUnexpectedException());
                                                exoCause = exoUnexpectedException;
                                                errorMessage += " " + exoUnexpectedException.getMessage();
                                                playbackErrorType = PlaybackErrorType.PLAYER_UNEXPECTED_ERROR;
                                            }
                                            break;

                                        default:
                                            logger.w(TAG, "ExoPlaybackException type is unknown: " + error.type);
                                            break;
                                    }

                                }

                                // The most specific cause found is passed on, else the
                                // ExoPlaybackException itself; the message includes the type and
                                // any cause text.
                                callback.onError(playbackErrorType, new PlaybackLocalException(errorMessage, exoCause));
                            }
                        }
                    }
                });
    }

    private void notifyPlaybackStatusChanged(int newPlaybackStatus) {
        // Status changes from the listener carry no extras.
        notifyPlaybackStatusChanged(newPlaybackStatus, null);
    }

    private void notifyPlaybackStatusChanged(int newPlaybackStatus, Bundle extra) {
        logger.d(TAG, "notifyPlaybackStatusChanged: " + newPlaybackStatus);

        // The flag is tested and cleared in one atomic step, so only one event is dropped even if
        // two notifications race.
        if (muteNextCallbackEvent.compareAndSet(true, false)) {
            logger.d(TAG, "notifyPlaybackStatusChanged not executed because muteNextCallbackEvent is on");
            return;
        }

        if (callback != null) {
            callback.onPlaybackStatusChanged(newPlaybackStatus, extra);
        }
    }

    private long getCurrentPositionInMillisFromExoPlayer(ExoPlayer player) {
        long currentPosition;
        try {
            // A NullPointerException from the player is logged and treated as position 0.
            currentPosition = player.getCurrentPosition();
        } catch (NullPointerException e) {
            logger.w(TAG, "getCurrentPositionInMillisFromExoPlayer e=", e);
            currentPosition = 0;
        }
        return currentPosition;
    }

    private long getBufferedPositionInMillisFromExoPlayer(ExoPlayer player) {
        long bufferedPosition;
        try {
            // Same fallback as the current-position reader: a NullPointerException gives 0.
            bufferedPosition = player.getBufferedPosition();
        } catch (NullPointerException e) {
            logger.w(TAG, "getBufferedPositionInMillisFromExoPlayer e=", e);
            bufferedPosition = 0;
        }
        return bufferedPosition;
    }

    /**
     * Releases the WiFi and wake locks used for playback. If requested, the ExoPlayer instance is
     * also released.
     *
     * @param releaseMediaPlayer Indicates whether the player should also be released
     */
    protected void relaxResources(boolean releaseMediaPlayer) {
        logger.d(TAG, "relaxResources. releaseMediaPlayer=", releaseMediaPlayer);

        // Only stop() releases the player; play and pause keep it.
        if (releaseMediaPlayer && exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        // isHeld is checked because releasing an unheld reference-counted lock throws.
        if (wifiLock.isHeld()) wifiLock.release();
        if (wakeLock.isHeld()) wakeLock.release();
    }

    private void registerAudioNoisyReceiver() {
        // Registration is tracked so repeated play calls register the receiver once.
        if (!audioNoisyReceiverRegistered) {
            context.registerReceiver(audioNoisyReceiver, audioNoisyIntentFilter);
            audioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        // Unregisters only if registered, so pause followed by stop does not fail.
        if (audioNoisyReceiverRegistered) {
            context.unregisterReceiver(audioNoisyReceiver);
            audioNoisyReceiverRegistered = false;
        }
    }
}
