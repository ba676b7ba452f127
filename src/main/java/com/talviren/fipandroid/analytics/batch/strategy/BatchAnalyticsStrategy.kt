/*
 * Forwards an event's Batch params, when present, to Batch.User.trackEvent as event name and
 * label; events without Batch params are dropped with no call.
 */
package com.talviren.fipandroid.analytics.batch.strategy

import com.batch.android.Batch
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.analytics.batch.BatchEventParams
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy

class BatchAnalyticsStrategy : AnalyticsStrategy<FipAnalyticsEvent> {
    override fun send(event: FipAnalyticsEvent) {
        event.batchEventParams?.let {
            Batch.User.trackEvent(it.event, it.label)
        }
    }
}
