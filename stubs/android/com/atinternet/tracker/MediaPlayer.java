// Stand-in for the AT Internet tracker SDK (not served): one rich-media player; its live audios carry its id.
package com.atinternet.tracker;

public class MediaPlayer {
    private final Tracker tracker;
    private final int playerId;

    MediaPlayer(Tracker tracker, int playerId) {
        this.tracker = tracker;
        this.playerId = playerId;
    }

    public LiveAudios LiveAudios() {
        return new LiveAudios(tracker, playerId);
    }
}
