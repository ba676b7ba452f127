// Stand-in for the AT Internet tracker SDK (not served): the rich-media players of a tracker.
package com.atinternet.tracker;

public class MediaPlayers {
    private final Tracker tracker;
    private int count;

    MediaPlayers(Tracker tracker) {
        this.tracker = tracker;
    }

    public MediaPlayer add() {
        return new MediaPlayer(tracker, ++count);
    }
}
