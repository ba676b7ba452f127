/*
 * Sends payload-free signals through LiveData, wrapping each firing in a fresh EmptyEvent so
 * observers can skip a firing that another observer already handled.
 */
package com.talviren.fipandroid.utils.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * see [MutableLiveEvent]
 */
class MutableLiveEmptyEvent {
    private val liveData = MutableLiveData<EmptyEvent>()

    fun postFire() = liveData.postValue(EmptyEvent())

    fun fire() {
        liveData.value = EmptyEvent()
    }

    /**
     * True after any firing, even a consumed one, because the value is never cleared.
     */
    fun hasBeenFired() = liveData.value != null

    fun observe(owner: LifecycleOwner, observer: EmptyEventObserver, onlyNotConsumed: Boolean = true) {
        liveData.observe(owner, Observer { event ->
            if (event != null) {
                if (onlyNotConsumed) {
                    // The flag is shared, so among several consuming observers only the first to
                    // see this firing gets onFired.
                    if (event.shouldBeConsumed()) observer.onFired()
                } else {
                    observer.onFired()
                }
            }
        })
    }
}
