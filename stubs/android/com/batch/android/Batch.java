// Stand-in for the Batch push/analytics SDK (not served): keeps the configuration and records the events it would send.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch {
    private static final String TAG = "Batch";
    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    /** A push opened the app: the stand-in only logs the intent. */
    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static final class Push {
        private static int smallIconResourceId;
        private static int notificationsColor;

        private Push() {
        }

        public static void setSmallIconResourceId(int id) {
            smallIconResourceId = id;
        }

        public static void setNotificationsColor(int color) {
            notificationsColor = color;
        }
    }

    public static final class User {
        /** Every event the app tracked, as "event|label" in the order sent. */
        static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

        private User() {
        }

        public static void trackEvent(String event, String label) {
            String hit = event + "|" + label;
            EVENTS.add(hit);
            Log.i(TAG, "trackEvent " + hit + (config == null ? " (no config)" : ""));
        }

        public static List<String> getTrackedEvents() {
            return new ArrayList<>(EVENTS);
        }
    }
}
