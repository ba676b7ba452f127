/*
 * Reads player-specific values out of a PlaybackStateCompat's extras Bundle. Each getter falls
 * back to a fixed default when the state or its extras are null. getMediaCurrentPositionMillis
 * combines several of these getters with the standard position fields to estimate where playback
 * is now, and picks its formula by media type and play state. The timeshift delta getters clamp
 * negative values to zero, so the live position they produce is never later than wall-clock time.
 */
package com.talviren.player.utils;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.player.playback.Playback;

public abstract class PlaybackStateUtils {

    public static boolean getOnCompletion(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getBoolean("playback.state.extra.on.completion", false);
        }
        return false;
    }


    public static String getMediaId(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getString("playback.state.extra.media.id");
        }
        return null;
    }

    public static String getItemUuid(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getString("playback.state.extra.item.uuid");
        }
        return null;
    }

    /**
     * A missing state, missing extras or an absent key all count as Playback.TYPE_LIVE.
     */
    public static int getMediaType(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getInt("playback.state.extra.media.type", Playback.TYPE_LIVE);
        }
        return Playback.TYPE_LIVE;
    }

    public static boolean getSkipSilenceEnable(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getBoolean("playback.state.extra.skip.silence.enable", false);
        }
        return false;
    }

    /**
     * -1 means that no queue position is recorded.
     */
    public static int getQueueItemPosition(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getInt("playback.state.extra.queue.item.position", -1);
        }
        return -1;
    }


    /**
     * Get media current position in milliseconds
     *
     * @return the current position or -1 if not found
     */
    public static long getMediaCurrentPositionMillis(PlaybackStateCompat playbackState) {
        // The media type picks one of three cases, checked in this order: live timeshiftable uses
        // wall-clock time minus the delays, plain live always gives 0, and any other type
        // extrapolates from the last reported position. A type that passes isLiveTimeshiftable
        // never reaches the isLive branch.
        if (playbackState != null && playbackState.getExtras() != null) {
            int mediaType = getMediaType(playbackState);
            if (Playback.CheckType.isLiveTimeshiftable(mediaType)) {
                if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
                    // While paused, the live position stays at the stored pause time, which is 0
                    // when that key is absent.
                    return getTimeshiftLivePausePositionMillis(playbackState);
                }
                // Example: now 1,000,000 ms, last delta 30,000 and configuration delta 5,000 give
                // 965,000, an absolute epoch time rather than an offset into the media.
                return System.currentTimeMillis()
                        - getTimeshiftLiveDeltaMillis(playbackState)
                        - getTimeshiftLiveConfigurationDelta(playbackState);
            } else if (Playback.CheckType.isLive(mediaType)) {
                return 0;
            }
            long currentPositionMS = playbackState.getPosition();
            // The position moves forward by elapsed time times speed only while playing: reported
            // 10,000 ms, last update 2,000 ms ago and speed 1.5 give 13,000 ms. In any other state
            // the reported position is returned unchanged.
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                long timeDiff = (SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime());
                currentPositionMS += (int) timeDiff * playbackState.getPlaybackSpeed();
            }
            // For AOD timeshift, the stored media delta is added on top of the extrapolated
            // position.
            if (mediaType == Playback.TYPE_AOD_TIMESHIFT) {
                return currentPositionMS + getMediaDeltaMillis(playbackState);
            }
            return currentPositionMS;
        }
        return -1;
    }

    public static long getMediaDurationMillis(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getLong("playback.state.extra.media.duration", -1);
        }
        return -1;
    }

    public static long getMediaDeltaMillis(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getLong("playback.state.extra.media.timeshift.delta", -1);
        }
        return -1;
    }

    public static long getTimeshiftLiveDeltaMillis(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            // Negative stored values are clamped to 0, so a negative delta cannot push the live
            // position forward in time.
            return Math.max(0, playbackState.getExtras().getLong("playback.state.extra.media.timeshiftlive.last.delta", 0));
        }
        return 0;
    }

    public static boolean isPlayingDelayedInLiveTimeshiftable(PlaybackStateCompat playbackState) {
        if (Playback.CheckType.isLiveTimeshiftable(getMediaType(playbackState))) {
            // True when a live timeshiftable stream is behind the live edge, either because a
            // non-zero delta is stored or because it is paused.
            return getTimeshiftLiveDeltaMillis(playbackState) != 0 || playbackState.getState() == PlaybackStateCompat.STATE_PAUSED;
        }
        return false;
    }

    public static long getTimeshiftLiveConfigurationDelta(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return Math.max(0, playbackState.getExtras().getLong("playback.state.extra.media.timeshiftlive.configuration.delta", 0));
        }
        return 0;
    }

    public static long getTimeshiftLivePausePositionMillis(PlaybackStateCompat playbackState) {
        if (playbackState != null && playbackState.getExtras() != null) {
            return playbackState.getExtras().getLong("playback.state.extra.media.timeshiftlive.pause.timemillis", 0);
        }
        return 0;
    }

}
