/*
 * Logs an event's Firebase params, when present, through the FirebaseAnalytics instance for the
 * given context; events without them are skipped.
 */
package com.talviren.fipandroid.analytics.firebase.strategy

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.analytics.firebase.FirebaseEventParams
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy

class FirebaseAnalyticsStrategy(context: Context) : AnalyticsStrategy<FipAnalyticsEvent> {
    /**
     * Obtained once at construction and reused for every send.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun send(event: FipAnalyticsEvent) {
        event.firebaseParams?.let {
            analytics.logEvent(it.name, it.params)
        }
    }
}
