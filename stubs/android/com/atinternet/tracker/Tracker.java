// Stand-in for the AT Internet tracker SDK (not served): builds each hit from what the app passes and records it (no analytics server is called).
package com.atinternet.tracker;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, Object> config = new HashMap<>();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final TrackerContext context = new TrackerContext();

    public Tracker(android.content.Context context) {
    }

    public void setConfig(HashMap<String, Object> config, SetConfigCallback callback, boolean sync) {
        this.config.putAll(config);
        if (callback != null) callback.setConfigEnd();
    }

    public TrackerContext Context() {
        return context;
    }

    public Screens Screens() {
        return new Screens(this);
    }

    public Gestures Gestures() {
        return new Gestures(this);
    }

    public MediaPlayers Players() {
        return new MediaPlayers(this);
    }

    /** The hits sent so far, oldest first, each as its query string. */
    public List<String> getHits() {
        return new ArrayList<>(hits);
    }

    /** chapter1::chapter2::chapter3::name, leaving out the null parts, as the page of a hit. */
    static String page(String name, String... chapters) {
        StringBuilder p = new StringBuilder();
        for (String c : chapters) if (c != null) p.append(c).append("::");
        return p.append(name).toString();
    }

    void send(String type, String page, int level2, String extra) {
        int s2 = level2 >= 0 ? level2 : context.level2;
        String hit = "s=" + config.get("site") + "&s2=" + s2 + "&type=" + type + "&p=" + page + extra;
        hits.add(hit);
        Log.i("ATInternet", hit);
    }
}
