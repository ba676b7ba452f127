/*
 * A PlaybackException subtype for local playback failures, built from a message and, optionally,
 * the Exception behind it.
 */
package com.talviren.player.playback.exception;

/**
 * Error of the local (ExoPlayer) playback.
 */
public class PlaybackLocalException extends PlaybackException {

    public PlaybackLocalException(String message) {
        super(message);
    }

    public PlaybackLocalException(String message, Exception cause) {
        super(message, cause);
    }
}
