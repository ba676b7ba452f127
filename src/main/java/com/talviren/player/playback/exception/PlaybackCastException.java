package com.talviren.player.playback.exception;

/**
 * Error of the Cast playback.
 */
public class PlaybackCastException extends PlaybackException {

    public PlaybackCastException(String message) {
        super(message);
    }

    public PlaybackCastException(String message, Exception cause) {
        super(message, cause);
    }
}
