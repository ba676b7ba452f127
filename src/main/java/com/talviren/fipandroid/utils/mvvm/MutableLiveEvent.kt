package com.talviren.fipandroid.utils.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * It is a mutable wrapper around the [Event] class.
 * Its value is set via postFire and fire methods.
 */
class MutableLiveEvent<T> {
    private val liveData = MutableLiveData<Event<T>>()

    /**
     * Usable off the main thread; posts queued before delivery collapse into the last value.
     */
    fun postFire(value: T) = liveData.postValue(Event(value))

    fun fire(value: T) {
        liveData.value = Event(value)
    }

    /**
     * Stays true after consumption: nothing here resets the value to null.
     */
    fun hasBeenFired() = liveData.value != null

    /**
     * Content of the last event, consumed or not; null before any fire or when the content itself
     * is null.
     */
    val lastValue
        get() = liveData.value?.content

    /**
     * Observe the event, it follows the regular livedata conditions to call the observer:
     * - The owner lifecycle is in a STARTED or a RESUMED state,
     * - T is non-null (optional),
     * - T hasn't been already consumed (optional).
     *
     * The parameters onlyNotConsumed and onlyNonNull are true by default, which results in core
     * cases of single consumption. However note that [onlyNotConsumed] = false && [onlyNonNull] = false
     * allows to call the fired method anytime it is called.
     */
    fun observe(
        owner: LifecycleOwner,
        observer: EventObserver<T>,
        onlyNotConsumed: Boolean = true,
        onlyNonNull: Boolean = true
    ) {
        liveData.observe(owner, Observer { event ->
            if (event != null) {
                // Null content skipped here is not consumed, so an observer with onlyNonNull =
                // false can still take it.
                if (!onlyNonNull || event.content != null) {
                    // Without the consumption check, every new observer also receives the last
                    // event.
                    if (!onlyNotConsumed) observer.onFired(event.content)
                    else if (event.shouldBeConsumed()) observer.onFired(event.content)
                }
            }
        })
    }

    /**
     * Custom observation without any check.
     * You need to insure yourself that you don't manage null value, that the lifecycle is active, ...
     */
    fun observeForever(observer: Observer<in Event<T?>>) {
        // Not tied to a lifecycle; stays registered until removeObserver is called.
        liveData.observeForever(observer)
    }

    fun removeObserver(observer: Observer<in Event<T?>>) {
        liveData.removeObserver(observer)
    }
}
