// Stand-in for the AT Internet tracker SDK (not served): one screen view hit.
package com.atinternet.tracker;

public class Screen {
    private final Tracker tracker;
    private final String page;
    private int level2 = -1;

    Screen(Tracker tracker, String page) {
        this.tracker = tracker;
        this.page = page;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public void sendView() {
        tracker.send("screen", page, level2, "");
    }
}
