package com.talviren.player.playback;

import androidx.annotation.StringRes;

import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.talviren.player.R;

import java.io.IOException;

/**
 * Errors the player publishes in the session's PlaybackState: {@link #errorCode} goes to
 * PlaybackStateCompat.getErrorCode(), {@link #errorMessageResId} to its message.
 */
public enum PlaybackErrorType {
    UNKNOWN_ERROR(0, R.string.rfplayer_error_unknown),
    PLAYER_UNEXPECTED_ERROR(1, R.string.rfplayer_error_unexpected),
    PLAYER_DATA_SOURCE_ERROR(2, R.string.rfplayer_error_data_source),
    PLAYER_NETWORK_ERROR(3, R.string.rfplayer_error_network),
    PLAYER_HLS_BEHIND_LIVE_WINDOW_ERROR(4, R.string.rfplayer_error_data_source),
    PLAYBACK_CANNOT_SKIP_ERROR(5, R.string.rfplayer_error_cannot_skip),
    PLAYBACK_MEDIA_NOT_FOUND_ERROR(6, R.string.rfplayer_error_media_not_found),
    LIVE_TIMESHIFT_DELTA_INVALID_ERROR(7, R.string.rfplayer_error_timeshift_delta_invalid),
    LOAD_MEDIA_METADATA_TO_SESSION_FAILED(8, R.string.rfplayer_error_unexpected),
    MUSIC_PROVIDER_INVALIDATE_FAILED_ERROR(9, R.string.rfplayer_error_media_not_found),
    MUSIC_PROVIDER_CURRENT_ITEM_NOT_FOUND_IN_QUEUE(10, R.string.rfplayer_error_media_not_found),
    CAST_PLAYBACK_ERROR(11, R.string.rfplayer_error_cast);

    public interface NetworkConnectedInfo {
        boolean isConnected();
    }

    public final int errorCode;
    @StringRes
    public final int errorMessageResId;

    PlaybackErrorType(int errorCode, @StringRes int errorMessageResId) {
        this.errorCode = errorCode;
        this.errorMessageResId = errorMessageResId;
    }

    /**
     * @return the type published under this error code, UNKNOWN_ERROR when none is
     */
    public static PlaybackErrorType parseFromPlayerCode(int errorCode) {
        for (PlaybackErrorType type : values()) {
            if (type.errorCode == errorCode) {
                return type;
            }
        }
        return UNKNOWN_ERROR;
    }

    /**
     * Sorts out a source error of the player: a live HLS stream left behind its window (replayed
     * from live by the PlaybackManager), no network, or a stream that failed to load.
     */
    public static PlaybackErrorType parseFromPlayerCauseException(Exception sourceException,
                                                                  NetworkConnectedInfo networkConnectedInfo) {
        if (sourceException instanceof BehindLiveWindowException) {
            return PLAYER_HLS_BEHIND_LIVE_WINDOW_ERROR;
        }
        if (!networkConnectedInfo.isConnected()) {
            return PLAYER_NETWORK_ERROR;
        }
        if (sourceException instanceof HttpDataSource.HttpDataSourceException
                || sourceException instanceof IOException) {
            return PLAYER_DATA_SOURCE_ERROR;
        }
        return PLAYER_UNEXPECTED_ERROR;
    }
}
