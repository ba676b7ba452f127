/*
 * Forwards an event's Adjust parameters to the Adjust SDK: an event whose adjustParams is null is
 * skipped silently, otherwise the value is logged and tracked as a new AdjustEvent.
 */
package com.talviren.fipandroid.analytics.adjust.strategy

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy
import com.talviren.fipandroid.domain.log.logD

class AdjustAnalyticsStrategy : AnalyticsStrategy<FipAnalyticsEvent> {

    override fun send(event: FipAnalyticsEvent) {
        event.adjustParams?.let { params ->
            logD(LOG_TAG, "send $params")
            Adjust.trackEvent(AdjustEvent(params))
        }
    }

    companion object {
        private val LOG_TAG = AdjustAnalyticsStrategy::class.java.simpleName
    }
}
