// Stand-in for the AT Internet tracker SDK (not served): one live audio content: play / pause / stop hits.
package com.atinternet.tracker;

public class LiveAudio {
    private final Tracker tracker;
    private final int playerId;
    private final String page;
    private boolean embedded;
    private String webDomain;
    private int level2 = -1;
    private boolean buffering;

    LiveAudio(Tracker tracker, int playerId, String page) {
        this.tracker = tracker;
        this.playerId = playerId;
        this.page = page;
    }

    public LiveAudio setEmbedded(boolean embedded) {
        this.embedded = embedded;
        return this;
    }

    public LiveAudio setWebDomain(String webDomain) {
        this.webDomain = webDomain;
        return this;
    }

    public LiveAudio setLevel2(int level2) {
        this.level2 = level2;
        return this;
    }

    public LiveAudio setBuffering(boolean buffering) {
        this.buffering = buffering;
        return this;
    }

    /**
     * Sends one play hit, with refresh only written into its query; the AT Internet SDK also keeps
     * sending refresh hits, which this stub never does.
     */
    public void sendPlay(int refresh) {
        send("play", "&buf=" + (buffering ? 1 : 0) + "&rfsh=" + refresh);
    }

    public void sendPause() {
        send("pause", "");
    }

    public void sendStop() {
        send("stop", "");
    }

    private void send(String action, String extra) {
        tracker.send("audio", page, level2, "&m6=live&a=" + action + "&plyr=" + playerId
                + "&m5=" + (embedded ? "ext" : "int") + (webDomain == null ? "" : "&m9=" + webDomain) + extra);
    }
}
