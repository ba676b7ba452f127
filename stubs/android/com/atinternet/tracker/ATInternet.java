// Stand-in for the AT Internet tracker SDK (not served): the process-wide holder of the default tracker.
package com.atinternet.tracker;

public final class ATInternet {
    private static final ATInternet INSTANCE = new ATInternet();
    private Tracker defaultTracker;

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) defaultTracker = new Tracker(null);
        return defaultTracker;
    }
}
