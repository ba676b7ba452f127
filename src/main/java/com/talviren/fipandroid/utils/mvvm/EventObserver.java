/*
 * Declares a listener whose onFired method receives one event value of type T.
 */
package com.talviren.fipandroid.utils.mvvm;

public interface EventObserver<T> {
    void onFired(T data);
}
