// Stand-in for the AT Internet tracker SDK (not served): creates screen views.
package com.atinternet.tracker;

/**
 * Its screens never reach a server: sendView only records the hit in the tracker.
 */
public class Screens {
    private final Tracker tracker;

    Screens(Tracker tracker) {
        this.tracker = tracker;
    }

    public Screen add(String name, String chapter1) {
        return new Screen(tracker, Tracker.page(name, chapter1));
    }

    public Screen add(String name, String chapter1, String chapter2) {
        return new Screen(tracker, Tracker.page(name, chapter1, chapter2));
    }

    public Screen add(String name, String chapter1, String chapter2, String chapter3) {
        return new Screen(tracker, Tracker.page(name, chapter1, chapter2, chapter3));
    }
}
