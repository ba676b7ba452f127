// Stand-in for the AT Internet tracker SDK (not served): the on-screen hit viewer; here it only logs the tracker's hits.
package com.atinternet.tracker;

import android.util.Log;

public final class Debugger {
    /** Id of the viewer's current view, -1 when none is shown. */
    static int currentViewVisibleId = -1;
    private static Tracker tracker;

    private Debugger() {
    }

    public static void create(android.content.Context context, Tracker tracker) {
        Debugger.tracker = tracker;
    }

    public static void setViewerVisibility(boolean visible) {
        currentViewVisibleId = visible ? 0 : -1;
        if (visible && tracker != null) Log.d("ATInternet", "hits: " + tracker.getHits());
    }

    public static void remove() {
        tracker = null;
        currentViewVisibleId = -1;
    }
}
