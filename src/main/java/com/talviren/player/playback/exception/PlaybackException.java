package com.talviren.player.playback.exception;

/**
 * Error reported by a {@link com.talviren.player.playback.Playback} to its callback.
 */
public class PlaybackException extends Exception {

    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
