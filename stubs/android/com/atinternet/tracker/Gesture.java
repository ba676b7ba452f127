// Stand-in for the AT Internet tracker SDK (not served): one gesture hit: a touch or a navigation.
package com.atinternet.tracker;

public class Gesture {
    public enum Action { Touch, Navigate }

    private final Tracker tracker;
    private final String page;
    private int level2 = -1;

    Gesture(Tracker tracker, String page) {
        this.tracker = tracker;
        this.page = page;
    }

    public Gesture setLevel2(int level2) {
        this.level2 = level2;
        return this;
    }

    public void sendTouch() {
        tracker.send("click", page, level2, "&click=A");
    }

    public void sendNavigation() {
        tracker.send("click", page, level2, "&click=N");
    }
}
