/*
 * Extensions that let an activity or fragment observe LiveData and the project's event wrappers
 * with a lambda. Plain data observers are tied to the receiver itself. Event observers resolve
 * their owner through getOwner instead.
 */
package com.talviren.fipandroid.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.talviren.fipandroid.utils.mvvm.EmptyEventObserver
import com.talviren.fipandroid.utils.mvvm.EventObserver
import com.talviren.fipandroid.utils.mvvm.MutableLiveEmptyEvent
import com.talviren.fipandroid.utils.mvvm.MutableLiveEvent

/**
 * Null emissions are dropped here; use observeDataNullable when null is a meaningful value.
 */
fun <T, L : LiveData<T>> LifecycleOwner.observeData(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, androidx.lifecycle.Observer<T> { if (it != null) body(it) })

fun <T, L : LiveData<T>> LifecycleOwner.observeDataNullable(liveData: L, body: (T?) -> Unit) =
    liveData.observe(this, androidx.lifecycle.Observer<T> { body(it) })

/**
 * onlyNotHandled is passed straight to MutableLiveEvent.observe and defaults to true.
 */
fun <T, L : MutableLiveEvent<T>> LifecycleOwner.observeEvent(liveEvent: L, body: (T) -> Unit, onlyNotHandled: Boolean = true) {
    liveEvent.observe(getOwner(this), EventObserver<T> { body(it) }, onlyNotHandled)
}

fun <L : MutableLiveEmptyEvent> LifecycleOwner.observeEmptyEvent(liveEvent: L, body: () -> Unit, onlyNotHandled: Boolean = true) {
    liveEvent.observe(getOwner(this), object : EmptyEventObserver {
        override fun onFired() {
            body()
        }
    }, onlyNotHandled)
}

// Fragments observe events through their view lifecycle
private fun getOwner(owner: LifecycleOwner) = if (owner is Fragment) owner.viewLifecycleOwner else owner
