package com.talviren.fipandroid.domain.player.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object NotifyForEvent {

    /**
     * Only subscribers present at publish time receive an event; nothing is replayed to later
     * ones.
     */
    private val publisher = PublishSubject.create<Any>()

    /**
     * Pass any event down to event listeners.
     */
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    /**
     * Subscribe to events of a given type.
     */
     fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
