// Stand-in for the YouTube Android Player API (not served by Maven Central): an androidx Fragment whose player records the cued video instead of streaming it.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private RecordingPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands the listener a player later on the main thread, as the service answers; an empty key
     * fails as the service would.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
                return;
            }
            boolean wasRestored = player != null;
            if (player == null) {
                player = new RecordingPlayer();
            }
            listener.onInitializationSuccess(this, player, wasRestored);
        });
    }

    /** The player goes with the view, as the service releases it. */
    @Override
    public void onDestroyView() {
        player = null;
        super.onDestroyView();
    }

    public RecordingPlayer getPlayer() {
        return player;
    }

    /** Keeps the last cued video. */
    public static class RecordingPlayer implements YouTubePlayer {
        private String cuedVideoId;

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }

        @Override
        public void play() {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        public String getCuedVideoId() {
            return cuedVideoId;
        }
    }
}
