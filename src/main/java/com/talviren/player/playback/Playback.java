/*
 * Declares what a playback engine offers: loading and controlling media, reporting position,
 * duration and state, and sending completion, status and errors to a Callback given through
 * setCallback. Media kinds are int bit sets tested by CheckType, and LocalBuilder creates the
 * local engine from a ServiceConfiguration.
 */
package com.talviren.player.playback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

import com.talviren.player.configuration.ServiceConfiguration;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.exception.PlaybackException;
import com.talviren.player.utils.UserAgentUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface representing a local/remote implementation of the playback of media
 */
public interface Playback {
    /**
     * Kinds are bit sets: 0x10 marks live, 0x100 on demand and 0x01 timeshift, so 0x11 is live
     * with timeshift and 0x101 is on demand with timeshift; 0x102 sets neither the live nor the
     * timeshift bit.
     */
    int TYPE_UNKNOWN = 0x00;
    int TYPE_LIVE = 0x10;
    int TYPE_LIVE_TIMESHIFTABLE = 0x11;
    int TYPE_AOD = 0x100;
    int TYPE_AOD_TIMESHIFT = 0x101;
    int TYPE_AOD_OFFLINE = 0x102;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PlaybackState {
    }

    /**
     * Each test masks the type, e.g. isLiveTimeshiftable(0x11) is true because 0x11 & 0x11 equals
     * 0x11, while isLiveTimeshiftable(0x101) is false because 0x101 & 0x11 is 0x01; isTimeshift is
     * true for both.
     */
    class CheckType {
        private static final int TYPE_TIMESHIFT = 0x01;
        private static final int MASK_TIMESHIFT = TYPE_TIMESHIFT;
        private static final int MASK_IS_AOD = 0x100;
        private static final int MASK_IS_LIVE = 0x10;

        public static boolean isAod(@Type int type) {
            return ((type & MASK_IS_AOD) == TYPE_AOD);
        }

        public static boolean isLive(@Type int type) {
            return ((type & MASK_IS_LIVE) == TYPE_LIVE);
        }

        public static boolean isLiveTimeshiftable(@Type int type) {
            return (type & (MASK_TIMESHIFT | MASK_IS_LIVE))
                    == (TYPE_TIMESHIFT | TYPE_LIVE);
        }

        public static boolean isTimeshift(@Type int type) {
            return (type & MASK_TIMESHIFT) == TYPE_TIMESHIFT;
        }
    }

    /**
     * Builds the local engine with a user agent made from the configured app name, plus the
     * configured audio focus resume flag and connect and read timeouts.
     */
    class LocalBuilder {
        public static Playback get(Context context,
                                   ServiceConfiguration serviceConfiguration,
                                   Logger logger) {
            return new ExoLocalPlayback(
                    context,
                    logger,
                    UserAgentUtils.getUserAgent(context, serviceConfiguration.userAgentAppName),
                    serviceConfiguration.autoResumeWhenRegainAudioFocusEnable,
                    serviceConfiguration.playerConnectTimeout,
                    serviceConfiguration.playerReadTimeout
            );
        }
    }

    void setCallback(Callback callback);

    void setSkipSilenceParam(boolean isSkipping);

    boolean getSkipSilenceParam();

    void setSpeedAndPitchParams(float speedParameter, float pitchParameter);

    float getSpeedParam();

    float getPitchParam();

    void setStateAsConnecting();

    long getCurrentStreamPositionInMillis();

    long getBufferedStreamPositionInMillis();

    long getStreamDurationInMillis();

    void updateLastKnownStreamPosition();

    void play(MediaDescriptionCompat media, long startPositionInMillis);

    void play();

    void pause();

    void seekTo(long startPositionInMillis);

    void stop(boolean notifyCallbacks, boolean keepStreamPosition);

    MediaDescriptionCompat getCurrentMedia();

    boolean isConnected();

    boolean isPlaying();

    @PlaybackState
    int getState();

    /**
     * Callback to be called during the playback life-cycle
     */
    interface Callback {
        /**
         * On current item completion/stop
         */
        void onCompletion();

        /**
         * On playback status changed
         *
         * @param state      The actual status
         * @param extraInfos extra informations
         */
        void onPlaybackStatusChanged(@Playback.PlaybackState int state, Bundle extraInfos);

        void onPlaybackStatusChanged(@Playback.PlaybackState int state);

        /**
         * On Error
         */
        void onError(PlaybackErrorType type, PlaybackException e);

        /**
         * CastPlayback calls this with the receiver's item id whenever it differs from the current
         * media's id.
         */
        void setCurrentMediaBrowserId(String mediaBrowserId);

        void onAudioFocusLost();

        void onAudioBecomeNoisy(boolean mediaPlaying);
    }
}
