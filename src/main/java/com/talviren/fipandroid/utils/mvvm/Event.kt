package com.talviren.fipandroid.utils.mvvm

import java.util.concurrent.atomic.AtomicBoolean

/**
 * It is a wrapper around a value and an internal flag allowing it to be
 * observed only once.
 */
class Event<out T>(val content: T) {

    /**
     * Shared by all observers, so one consumption hides the event from the rest.
     */
    private val hasBeenConsumed = AtomicBoolean(false)

    /**
     * Only the first caller, from any thread, gets true; later calls return false.
     */
    fun shouldBeConsumed() = hasBeenConsumed.compareAndSet(false, true)

    /**
     * The content for the first reader only, then null.
     */
    val contentIfNotHandled: T?
        get() = if (shouldBeConsumed()) content else null
}
