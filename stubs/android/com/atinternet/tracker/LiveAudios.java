// Stand-in for the AT Internet tracker SDK (not served): creates live audio contents of a player.
package com.atinternet.tracker;

public class LiveAudios {
    private final Tracker tracker;
    private final int playerId;

    LiveAudios(Tracker tracker, int playerId) {
        this.tracker = tracker;
        this.playerId = playerId;
    }

    public LiveAudio add(String name, String chapter1) {
        return new LiveAudio(tracker, playerId, Tracker.page(name, chapter1));
    }

    public LiveAudio add(String name, String chapter1, String chapter2) {
        return new LiveAudio(tracker, playerId, Tracker.page(name, chapter1, chapter2));
    }

    public LiveAudio add(String name, String chapter1, String chapter2, String chapter3) {
        return new LiveAudio(tracker, playerId, Tracker.page(name, chapter1, chapter2, chapter3));
    }
}
