/*
 * Declares a listener with one no-argument onFired method for an event.
 */
package com.talviren.fipandroid.utils.mvvm;

public interface EmptyEventObserver {
    void onFired();
}
