/*
 * Payload-free one-shot marker: shouldBeConsumed answers true for exactly one caller, even across
 * threads.
 */
package com.talviren.fipandroid.utils.mvvm

import java.util.concurrent.atomic.AtomicBoolean

/**
 * see [Event]
 */
class EmptyEvent {
    private val hasBeenConsumed = AtomicBoolean(false)

    fun shouldBeConsumed() = hasBeenConsumed.compareAndSet(false, true)
}
