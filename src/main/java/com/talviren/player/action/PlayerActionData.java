/*
 * Holds an immutable snapshot of a player state, a media id, its description and a playback speed.
 * Instances come only from Builder.build, which returns null instead of an object whenever mediaId
 * or mediaDescription is null. This keeps the @NonNull fields true, but callers must check the
 * result.
 */
package com.talviren.player.action;

import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

public class PlayerActionData {
    public final int playerState;
    @NonNull
    public final String mediaId;
    @NonNull
    public final MediaDescriptionCompat mediaDescription;
    public final float playbackSpeed;

    private PlayerActionData(int state, @NonNull String mediaId, @NonNull MediaDescriptionCompat mediaDescription, float playbackSpeed) {
        this.playerState = state;
        this.mediaId = mediaId;
        this.mediaDescription = mediaDescription;
        this.playbackSpeed = playbackSpeed;
    }

    public static class Builder {
        /**
         * playerState and playbackSpeed pass through unchecked; the builder holds no state, so one
         * Builder can be reused.
         */
        public PlayerActionData build(int playerState, String mediaId, MediaDescriptionCompat mediaDescription, float playbackSpeed) {
            if (mediaId == null) {
                return null;
            }

            if (mediaDescription == null) {
                return null;
            }

            return new PlayerActionData(playerState, mediaId, mediaDescription, playbackSpeed);
        }
    }
}
