/*
 * Models the custom player commands a client can send to a media session and converts them to and
 * from the action string and extras Bundle that a custom action carries. Each nested subclass
 * fixes one Type, whose action string is the name sent, and stores any parameters both as typed
 * fields and in args. Sender pushes an instance through TransportControls.sendCustomAction using
 * type.action and args. On the receiving side, Parser switches on the same string constants and
 * rebuilds an object with the same type and values from the Bundle.
 */
package com.talviren.player.action;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.annotation.NonNull;

public abstract class PlayerAction {

    /**
     * Fallbacks used by Parser when a speed-and-pitch Bundle is present but lacks one of its keys.
     */
    private static final float PLAYBACK_DEFAULT_SPEED_VALUE = 1f;
    private static final float PLAYBACK_DEFAULT_PITCH_VALUE = 1f;

    /**
     * Each action string serves both as the enum's sent name and as a switch case in Parser, so
     * renaming one constant changes what is sent and what is recognised together. A sender and a
     * receiver built with different values would no longer match.
     */
    private static final String ACTION_ENABLE_AUTO_NEXT_IN_PLAYLIST = "player.action.action_enable_auto_next_in_playlist";
    private static final String ACTION_DISABLE_AUTO_NEXT_IN_PLAYLIST = "player.action.action_disable_auto_next_in_playlist";
    private static final String ACTION_PLAYBACK_ENABLE_SKIP_SILENCE = "player.action.action_playback_enable_skip_silence";
    private static final String ACTION_PLAYBACK_DISABLE_SKIP_SILENCE = "player.action.action_playback_disable_skip_silence";
    private static final String ACTION_PLAYBACK_CUSTOM_STOP = "player.action.action_playback_custom_stop";
    /**
     * These are Bundle keys, not action names: they label the extras that PlaybackCustomStop and
     * PlaybackUpdateSpeedAndPitch write in getArgs and that Parser reads back.
     */
    private static final String ACTION_PLAYBACK_CUSTOM_STOP_KEEP_AOD_POSITION_VALUE_EXTRA = "player.action.action_playback_custom_stop_keep_aod_position_value";
    private static final String ACTION_RETURN_TO_LIVE = "player.action.action_return_to_live";
    private static final String ACTION_REPLAY = "player.action.action_replay";
    private static final String ACTION_PLAYBACK_UPDATE_SPEED_AND_PITCH = "player.action.action_playback_update_speed_and_pitch";
    private static final String ACTION_PLAYBACK_UPDATE_SPEED_VALUE_EXTRA = "player.action.action_playback_update_speed_value";
    private static final String ACTION_PLAYBACK_UPDATE_PITCH_VALUE_EXTRA = "player.action.action_playback_update_pitch_value";

    public final Type type;
    /**
     * Null for every action without parameters, because the one-argument constructor passes null;
     * only PlaybackCustomStop and PlaybackUpdateSpeedAndPitch set a Bundle.
     */
    public final Bundle args;

    /**
     * With only private constructors, only classes nested in this file can extend PlayerAction, so
     * Parser's switch can cover the full set of subclasses.
     */
    private PlayerAction(@NonNull Type type) {
        this(type, null);
    }

    private PlayerAction(@NonNull Type type, Bundle args) {
        this.type = type;
        this.args = args;
    }

    /**
     * List of actions available on player
     */
    public enum Type {
        ENABLE_AUTO_NEXT_IN_PLAYLIST(ACTION_ENABLE_AUTO_NEXT_IN_PLAYLIST),
        DISABLE_AUTO_NEXT_IN_PLAYLIST(ACTION_DISABLE_AUTO_NEXT_IN_PLAYLIST),
        PLAYBACK_ENABLE_SKIP_SILENCE(ACTION_PLAYBACK_ENABLE_SKIP_SILENCE),
        PLAYBACK_DISABLE_SKIP_SILENCE(ACTION_PLAYBACK_DISABLE_SKIP_SILENCE),
        PLAYBACK_CUSTOM_STOP(ACTION_PLAYBACK_CUSTOM_STOP),
        RETURN_TO_LIVE(ACTION_RETURN_TO_LIVE),
        REPLAY(ACTION_REPLAY),
        PLAYBACK_UPDATE_SPEED_AND_PITCH(ACTION_PLAYBACK_UPDATE_SPEED_AND_PITCH);

        /**
         * Read by Sender as the custom action name; Parser matches incoming names against the same
         * constants.
         */
        public final String action;

        Type(@NonNull String action) {
            this.action = action;
        }
    }

    public static class EnableAutoNextInPlaylist extends PlayerAction {
        public EnableAutoNextInPlaylist() {
            super(Type.ENABLE_AUTO_NEXT_IN_PLAYLIST);
        }
    }

    public static class DisableAutoNextInPlaylist extends PlayerAction {
        public DisableAutoNextInPlaylist() {
            super(Type.DISABLE_AUTO_NEXT_IN_PLAYLIST);
        }
    }

    public static class PlaybackEnableSkipSilence extends PlayerAction {
        public PlaybackEnableSkipSilence() {
            super(Type.PLAYBACK_ENABLE_SKIP_SILENCE);
        }
    }

    public static class PlaybackDisableSkipSilence extends PlayerAction {
        public PlaybackDisableSkipSilence() {
            super(Type.PLAYBACK_DISABLE_SKIP_SILENCE);
        }
    }

    public static class PlaybackCustomStop extends PlayerAction {
        /**
         * Held twice, as this field for the receiver and under the keep-position key in args for
         * sending, both set from the same constructor argument.
         */
        public final boolean keepAodPosition;

        public PlaybackCustomStop(boolean keepAodPosition) {
            super(Type.PLAYBACK_CUSTOM_STOP, getArgs(keepAodPosition));
            this.keepAodPosition = keepAodPosition;
        }

        /**
         * Static because it runs as an argument to super(), where no instance method may be called
         * yet; it builds a fresh Bundle for each instance.
         */
        private static Bundle getArgs(boolean keepAodPosition) {
            Bundle args = new Bundle();
            args.putBoolean(ACTION_PLAYBACK_CUSTOM_STOP_KEEP_AOD_POSITION_VALUE_EXTRA, keepAodPosition);
            return args;
        }
    }

    public static class ReturnToLive extends PlayerAction {
        public ReturnToLive() {
            super(Type.RETURN_TO_LIVE);
        }
    }

    public static class Replay extends PlayerAction {
        public Replay() {
            super(Type.REPLAY);
        }
    }

    public static class PlaybackUpdateSpeedAndPitch extends PlayerAction {
        public final float speed;
        public final float pitch;

        /**
         * No range check here: speed and pitch are stored as given, and only Parser turns negative
         * values into zero.
         */
        public PlaybackUpdateSpeedAndPitch(float speed, float pitch) {
            super(Type.PLAYBACK_UPDATE_SPEED_AND_PITCH, getArgs(speed, pitch));
            this.speed = speed;
            this.pitch = pitch;
        }

        private static Bundle getArgs(float speed, float pitch) {
            Bundle args = new Bundle();
            args.putFloat(ACTION_PLAYBACK_UPDATE_SPEED_VALUE_EXTRA, speed);
            args.putFloat(ACTION_PLAYBACK_UPDATE_PITCH_VALUE_EXTRA, pitch);
            return args;
        }
    }

    public abstract static class Sender {
        /**
         * Send a custom player action
         *
         * <p>
         * Convenient method that will send the given custom player action to session via transport controls
         *
         * @param transport    The transport controls object used to send the action.
         *                     You can retrieve it via {@link android.support.v4.media.session.MediaControllerCompat#getTransportControls()}
         * @param playerAction The player action to be sent
         */
        public static void sendCustomPlayerAction(@NonNull MediaControllerCompat.TransportControls transport, @NonNull PlayerAction playerAction) {
            // args is null for parameterless actions and is handed on unchanged.
            transport.sendCustomAction(playerAction.type.action, playerAction.args);
        }
    }

    public abstract static class Parser {
        /**
         * Parse a custom player action
         *
         * @param action a RF player {@link com.talviren.player.action.PlayerAction.Type} as String
         * @param args   the extra Bundle
         * @return the {@link com.talviren.player.action.PlayerAction} matching or {@code null} in case there is no player action matching
         */
        public static PlayerAction parseCustomPlayerAction(@NonNull String action, Bundle args) {
            // Switching on a String requires a non-null action, since a null here throws
            // NullPointerException. Unknown names fall to default and yield null, so callers must
            // null-check the result.
            switch (action) {
                case ACTION_ENABLE_AUTO_NEXT_IN_PLAYLIST:
                    return new EnableAutoNextInPlaylist();
                case ACTION_DISABLE_AUTO_NEXT_IN_PLAYLIST:
                    return new DisableAutoNextInPlaylist();
                case ACTION_PLAYBACK_ENABLE_SKIP_SILENCE:
                    return new PlaybackEnableSkipSilence();
                case ACTION_PLAYBACK_DISABLE_SKIP_SILENCE:
                    return new PlaybackDisableSkipSilence();
                case ACTION_PLAYBACK_CUSTOM_STOP:
                    // A missing Bundle and a missing key both fall back to false, so a bare stop
                    // request still produces a stop with keepAodPosition false.
                    if (args != null) {
                        return new PlaybackCustomStop(
                                args.getBoolean(ACTION_PLAYBACK_CUSTOM_STOP_KEEP_AOD_POSITION_VALUE_EXTRA, false)
                        );
                    }
                    return new PlaybackCustomStop(false);
                case ACTION_PLAYBACK_UPDATE_SPEED_AND_PITCH:
                    // Unlike custom stop, this action needs its Bundle: with args null the method
                    // returns null instead of using the default values.
                    if (args != null) {
                        // Each missing key defaults to 1f, and Math.max(0, value) turns negatives
                        // into 0f. For example, speed -0.5 with no pitch key yields speed 0.0 and
                        // pitch 1.0. NaN passes through Math.max as NaN.
                        return new PlaybackUpdateSpeedAndPitch(
                                Math.max(0, args.getFloat(ACTION_PLAYBACK_UPDATE_SPEED_VALUE_EXTRA, PLAYBACK_DEFAULT_SPEED_VALUE)),
                                Math.max(0, args.getFloat(ACTION_PLAYBACK_UPDATE_PITCH_VALUE_EXTRA, PLAYBACK_DEFAULT_PITCH_VALUE))
                        );
                    }
                    return null;
                // Return-to-live and replay carry no extras, so any args passed with them are
                // ignored.
                case ACTION_RETURN_TO_LIVE:
                    return new ReturnToLive();
                case ACTION_REPLAY:
                    return new Replay();
                default:
                    return null;
            }
        }
    }
}
