/*
 * Collects player-service settings into one immutable object whose public final fields are read
 * directly. Builder starts each value from the matching DEFAULT_ constant, and each setter
 * overwrites a single value and returns the builder for chaining. build() then copies the current
 * values by position into the private constructor. Because every value is a primitive or a String,
 * a built configuration is unaffected by later setter calls, and one builder can produce several
 * configurations.
 */
package com.talviren.player.configuration;

import android.graphics.Color;

import com.talviren.player.R;

public class ServiceConfiguration {

    /**
     * Both timeouts default to 30_000, and nothing in this class enforces a positive value.
     */
    private static final int DEFAULT_PLAYER_CONNECT_TIMEOUT = 30_000;
    private static final int DEFAULT_PLAYER_READ_TIMEOUT = 30_000;
    private static final int DEFAULT_NOTIFICATION_ICON_RES_ID = R.drawable.ic_rfplayer_notif_default;
    /**
     * Color.parseColor on a #RRGGBB string returns an opaque packed ARGB int, here a mid grey,
     * evaluated once when the class loads.
     */
    private static final int DEFAULT_NOTIFICATION_COLOR = Color.parseColor("#999999");
    private static final boolean DEFAULT_NOTIFICATION_COLORIZE = true;
    private static final int DEFAULT_ALBUM_ART_DEFAULT_RES_ID = R.drawable.ic_rfplayer_album_art_default;
    /**
     * Both resume-position margins default to 0 seconds.
     */
    private static final long DEFAULT_AOD_RESUME_POSITION_START_MARGIN_IN_SEC = 0;
    private static final long DEFAULT_AOD_RESUME_POSITION_END_MARGIN_IN_SEC = 0;
    /**
     * Used until setUserAgentAppName is called; that setter also accepts null and stores it.
     */
    private static final String DEFAULT_USERAGENT_APP_NAME = "UnnamedApp";

    /**
     * Only four flags default to true: queue exposure, next/previous actions, auto next in
     * playlist and notification colorize. Every other boolean starts false.
     */
    private static final boolean DEFAULT_CAST_ENABLE = false;
    private static final boolean DEFAULT_WEAR_ENABLE = false;
    private static final boolean DEFAULT_CAR_APP_AUTO_ENABLE = false;
    private static final boolean DEFAULT_CAR_AUTOMOTIVE_ENABLE = false;
    private static final boolean DEFAULT_DEBUG_LOGGER_ENABLE = false;
    private static final boolean DEFAULT_DEBUG_LOGGER_SAVE_ON_DISC_ENABLE = false;
    private static final boolean DEFAULT_QUEUE_EXPOSED_TO_SESSION_ENABLE = true;
    private static final boolean DEFAULT_TLS_ENABLE = false;
    private static final boolean DEFAULT_LOOP_ENABLE = false;
    private static final boolean DEFAULT_NEXT_PREV_ACTION_ENABLE = true;
    private static final boolean DEFAULT_INTERRUPT_PLAYER_WHEN_APP_IS_REMOVED_FROM_TASK_ENABLE = false;
    private static final boolean DEFAULT_AUTORESUME_WHEN_REGAIN_AUDIO_FOCUS_ENABLE = false;

    private static final boolean DEFAULT_AOD_RESUME_POSITION_ENABLE = false;
    private static final boolean DEFAULT_AOD_RESUME_SPEED_AND_PITCH_ENABLE = false;
    private static final boolean DEFAULT_AUTO_NEXT_IN_PLAYLIST_ENABLE = true;

    /**
     * The public final fields are the read API of this class; there are no getters, and each value
     * is fixed once the constructor returns.
     */
    public final boolean castEnable;
    public final boolean carAppAutoEnable;
    public final boolean carAutomotiveEnable;
    public final boolean wearEnable;
    public final boolean tlsEnable;
    public final boolean loopEnable;
    public final boolean autoNextInPlaylistEnabled;
    public final boolean nextPrevActionEnable;
    public final boolean interruptPlayerWhenAppIsRemovedFromTaskEnable;
    public final boolean autoResumeWhenRegainAudioFocusEnable;

    public final boolean aodResumePositionEnable;
    public final boolean aodResumeSpeedAndPitchEnable;
    /**
     * Callers read this flag under this spelling, while the builder stores it as
     * queueExposedToSessionEnable and sets it with setQueueExposedToSessionEnable.
     */
    public final boolean queueExposedToSesionEnable;

    public final boolean debugLoggerEnabled;
    public final boolean debugLoggerSaveOnDiscEnabled;

    /**
     * Resource ids and a packed color int, stored without validation; notificationColorize is a
     * flag separate from the color value.
     */
    public final int notificationIconResId;
    public final int notificationColor;
    public final boolean notificationColorize;
    public final int albumArtDefaultResId;

    /**
     * Stored as given; zero or negative values are not rejected.
     */
    public final int playerConnectTimeout;
    public final int playerReadTimeout;

    /**
     * Margins in seconds, held as long; the start and end values are independent and never checked
     * against each other.
     */
    public final long aodResumePositionStartMarginInSec;
    public final long aodResumePositionEndMarginInSec;
    public final String userAgentAppName;

    /**
     * Private, so Builder is the only way to create an instance. The first fifteen parameters are
     * all booleans, so a swapped argument in build() still compiles; build() must pass its values
     * in exactly this order.
     */
    private ServiceConfiguration(boolean castEnable,
                                 boolean carAppAutoEnable,
                                 boolean carAutomotiveEnable,
                                 boolean wearEnable,
                                 boolean tlsEnable,
                                 boolean loopEnable,
                                 boolean autoNextInPlaylistEnabled,
                                 boolean nextPrevActionEnable,
                                 boolean interruptPlayerWhenAppIsRemovedFromTaskEnable,
                                 boolean autoResumeWhenRegainAudioFocusEnable,
                                 boolean aodResumePositionEnable,
                                 boolean aodResumeSpeedAndPitchEnable,
                                 boolean queueExposedToSesionEnable,
                                 boolean debugLoggerEnabled,
                                 boolean debugLoggerSaveOnDiscEnabled,
                                 int notificationIconResId,
                                 int notificationColor,
                                 boolean notificationColorize,
                                 int albumArtDefaultResId,
                                 int playerConnectTimeout,
                                 int playerReadTimeout,
                                 long aodResumePositionStartMarginInSec,
                                 long aodResumePositionEndMarginInSec,
                                 String userAgentAppName) {
        this.castEnable = castEnable;
        this.carAppAutoEnable = carAppAutoEnable;
        this.carAutomotiveEnable = carAutomotiveEnable;
        this.wearEnable = wearEnable;
        this.tlsEnable = tlsEnable;
        this.loopEnable = loopEnable;
        this.autoNextInPlaylistEnabled = autoNextInPlaylistEnabled;
        this.nextPrevActionEnable = nextPrevActionEnable;
        this.interruptPlayerWhenAppIsRemovedFromTaskEnable = interruptPlayerWhenAppIsRemovedFromTaskEnable;
        this.autoResumeWhenRegainAudioFocusEnable = autoResumeWhenRegainAudioFocusEnable;
        this.aodResumePositionEnable = aodResumePositionEnable;
        this.aodResumeSpeedAndPitchEnable = aodResumeSpeedAndPitchEnable;
        this.queueExposedToSesionEnable = queueExposedToSesionEnable;
        this.debugLoggerEnabled = debugLoggerEnabled;
        this.debugLoggerSaveOnDiscEnabled = debugLoggerSaveOnDiscEnabled;
        this.notificationIconResId = notificationIconResId;
        this.notificationColor = notificationColor;
        this.notificationColorize = notificationColorize;
        this.albumArtDefaultResId = albumArtDefaultResId;
        this.playerConnectTimeout = playerConnectTimeout;
        this.playerReadTimeout = playerReadTimeout;
        this.aodResumePositionStartMarginInSec = aodResumePositionStartMarginInSec;
        this.aodResumePositionEndMarginInSec = aodResumePositionEndMarginInSec;
        this.userAgentAppName = userAgentAppName;
    }

    /**
     * Since every field starts from its default, new Builder().build() yields the all-defaults
     * configuration: for example cast off, both timeouts 30_000 and user agent name UnnamedApp.
     */
    public static class Builder {
        private boolean castEnable = DEFAULT_CAST_ENABLE;
        private boolean carAppAutoEnable = DEFAULT_CAR_APP_AUTO_ENABLE;
        private boolean carAutomotiveEnable = DEFAULT_CAR_AUTOMOTIVE_ENABLE;
        private boolean wearEnable = DEFAULT_WEAR_ENABLE;
        private boolean tlsEnable = DEFAULT_TLS_ENABLE;
        private boolean loopEnable = DEFAULT_LOOP_ENABLE;
        private boolean autoNextInPlaylistEnabled = DEFAULT_AUTO_NEXT_IN_PLAYLIST_ENABLE;
        private boolean nextPrevActionEnable = DEFAULT_NEXT_PREV_ACTION_ENABLE;
        private boolean interruptPlayerWhenAppIsRemovedFromTaskEnable = DEFAULT_INTERRUPT_PLAYER_WHEN_APP_IS_REMOVED_FROM_TASK_ENABLE;
        private boolean autoResumeWhenRegainAudioFocusEnable = DEFAULT_AUTORESUME_WHEN_REGAIN_AUDIO_FOCUS_ENABLE;

        private boolean aodResumePositionEnable = DEFAULT_AOD_RESUME_POSITION_ENABLE;
        private boolean aodResumeSpeedAndPitchEnable = DEFAULT_AOD_RESUME_SPEED_AND_PITCH_ENABLE;
        /**
         * Passed into the constructor parameter queueExposedToSesionEnable; arguments are matched
         * by position, not by name.
         */
        private boolean queueExposedToSessionEnable = DEFAULT_QUEUE_EXPOSED_TO_SESSION_ENABLE;

        private boolean debugLoggerEnabled = DEFAULT_DEBUG_LOGGER_ENABLE;
        private boolean debugLoggerSaveOnDiscEnabled = DEFAULT_DEBUG_LOGGER_SAVE_ON_DISC_ENABLE;

        private int notificationIconResId = DEFAULT_NOTIFICATION_ICON_RES_ID;
        private int notificationColor = DEFAULT_NOTIFICATION_COLOR;
        private boolean notificationColorize = DEFAULT_NOTIFICATION_COLORIZE;
        private int albumArtDefaultResId = DEFAULT_ALBUM_ART_DEFAULT_RES_ID;
        private int playerConnectTimeout = DEFAULT_PLAYER_CONNECT_TIMEOUT;
        private int playerReadTimeout = DEFAULT_PLAYER_READ_TIMEOUT;
        private long aodResumePositionStartMarginInSec = DEFAULT_AOD_RESUME_POSITION_START_MARGIN_IN_SEC;
        private long aodResumePositionEndMarginInSec = DEFAULT_AOD_RESUME_POSITION_END_MARGIN_IN_SEC;
        private String userAgentAppName = DEFAULT_USERAGENT_APP_NAME;

        /**
         * Each call creates a new instance from the current field values, so build() can be called
         * more than once. For example, one call with defaults and another after
         * setCastEnable(true) give two configurations that differ only in castEnable.
         */
        public ServiceConfiguration build() {
            return new ServiceConfiguration(
                    castEnable,
                    carAppAutoEnable,
                    carAutomotiveEnable,
                    wearEnable,
                    tlsEnable,
                    loopEnable,
                    autoNextInPlaylistEnabled,
                    nextPrevActionEnable,
                    interruptPlayerWhenAppIsRemovedFromTaskEnable,
                    autoResumeWhenRegainAudioFocusEnable,
                    aodResumePositionEnable,
                    aodResumeSpeedAndPitchEnable,
                    queueExposedToSessionEnable,
                    debugLoggerEnabled,
                    debugLoggerSaveOnDiscEnabled,
                    notificationIconResId,
                    notificationColor,
                    notificationColorize,
                    albumArtDefaultResId,
                    playerConnectTimeout,
                    playerReadTimeout,
                    aodResumePositionStartMarginInSec,
                    aodResumePositionEndMarginInSec,
                    userAgentAppName);
        }

        /**
         * Every setter only assigns its field and returns this, so calls chain, as in new
         * Builder().setCastEnable(true).setLoopEnable(true).build(); the last call for a field
         * wins.
         */
        public Builder setCastEnable(boolean castEnable) {
            this.castEnable = castEnable;
            return this;
        }

        public Builder setCarAppAutoEnable(boolean carAppAutoEnable) {
            this.carAppAutoEnable = carAppAutoEnable;
            return this;
        }

        public Builder setCarAutomotiveEnable(boolean carAutomotiveEnable) {
            this.carAutomotiveEnable = carAutomotiveEnable;
            return this;
        }

        public Builder setWearEnable(boolean wearEnable) {
            this.wearEnable = wearEnable;
            return this;
        }

        public Builder setTlsEnable(boolean tlsEnable) {
            this.tlsEnable = tlsEnable;
            return this;
        }

        public Builder setLoopEnable(boolean loopEnable) {
            this.loopEnable = loopEnable;
            return this;
        }

        public Builder setAutoNextInPlaylistEnabled(boolean autoNextInPlaylistEnabled) {
            this.autoNextInPlaylistEnabled = autoNextInPlaylistEnabled;
            return this;
        }

        public Builder setNextPrevActionEnable(boolean nextPrevActionEnable) {
            this.nextPrevActionEnable = nextPrevActionEnable;
            return this;
        }

        public Builder setInterruptPlayerWhenAppIsRemovedFromTaskEnable(boolean interruptPlayerWhenAppIsRemovedFromTaskEnable) {
            this.interruptPlayerWhenAppIsRemovedFromTaskEnable = interruptPlayerWhenAppIsRemovedFromTaskEnable;
            return this;
        }

        public Builder setAutoResumeWhenRegainAudioFocusEnable(boolean autoResumeWhenRegainAudioFocusEnable) {
            this.autoResumeWhenRegainAudioFocusEnable = autoResumeWhenRegainAudioFocusEnable;
            return this;
        }

        /**
         * The margins from setAodResumePositionStartMarginInSec and
         * setAodResumePositionEndMarginInSec are stored whatever this flag holds.
         */
        public Builder setAodResumePositionEnable(boolean aodResumePositionEnable) {
            this.aodResumePositionEnable = aodResumePositionEnable;
            return this;
        }

        public Builder setAodResumeSpeedAndPitchEnable(boolean aodResumeSpeedAndPitchEnable) {
            this.aodResumeSpeedAndPitchEnable = aodResumeSpeedAndPitchEnable;
            return this;
        }

        /**
         * Default true; passing false makes queueExposedToSesionEnable false in configurations
         * built afterwards.
         */
        public Builder setQueueExposedToSessionEnable(boolean queueExposedToSessionEnable) {
            this.queueExposedToSessionEnable = queueExposedToSessionEnable;
            return this;
        }

        public Builder setDebugLoggerEnabled(boolean debugLoggerEnabled) {
            this.debugLoggerEnabled = debugLoggerEnabled;
            return this;
        }

        /**
         * Stored independently of debugLoggerEnabled: setting this true does not switch the logger
         * flag on.
         */
        public Builder setDebugLoggerSaveOnDiscEnabled(boolean debugLoggerSaveOnDiscEnabled) {
            this.debugLoggerSaveOnDiscEnabled = debugLoggerSaveOnDiscEnabled;
            return this;
        }

        /**
         * Expects a drawable resource id, but any int is accepted;
         * DEFAULT_NOTIFICATION_ICON_RES_ID stays in place until this is called.
         */
        public Builder setNotificationIconResId(int notificationIconResId) {
            this.notificationIconResId = notificationIconResId;
            return this;
        }

        /**
         * Takes a packed ARGB int such as Color.parseColor returns, so the alpha byte is part of
         * the stored value.
         */
        public Builder setNotificationColor(int notificationColor) {
            this.notificationColor = notificationColor;
            return this;
        }

        public Builder setNotificationColorize(boolean notificationColorize) {
            this.notificationColorize = notificationColorize;
            return this;
        }

        public Builder setAlbumArtDefaultResId(int albumArtDefaultResId) {
            this.albumArtDefaultResId = albumArtDefaultResId;
            return this;
        }

        /**
         * Overrides the 30_000 default with no lower bound, so 0 or a negative value reaches the
         * built configuration unchanged; setPlayerReadTimeout behaves the same way.
         */
        public Builder setPlayerConnectTimeout(int playerConnectTimeout) {
            this.playerConnectTimeout = playerConnectTimeout;
            return this;
        }

        public Builder setPlayerReadTimeout(int playerReadTimeout) {
            this.playerReadTimeout = playerReadTimeout;
            return this;
        }

        /**
         * Values are in seconds and stored as long without range checks; the end margin has its
         * own setter below.
         */
        public Builder setAodResumePositionStartMarginInSec(long aodResumePositionStartMarginInSec) {
            this.aodResumePositionStartMarginInSec = aodResumePositionStartMarginInSec;
            return this;
        }

        public Builder setAodResumePositionEndMarginInSec(long aodResumePositionEndMarginInSec) {
            this.aodResumePositionEndMarginInSec = aodResumePositionEndMarginInSec;
            return this;
        }

        /**
         * Null is accepted and replaces the default name, so the built field can be null.
         */
        public Builder setUserAgentAppName(String userAgentAppName) {
            this.userAgentAppName = userAgentAppName;
            return this;
        }
    }
}
