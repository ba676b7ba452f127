/*
 * Contract for delivering one analytics event type; T limits which events an implementation
 * accepts.
 */
package com.talviren.fipandroid.domain.analytics.strategy

import com.talviren.fipandroid.domain.analytics.event.AnalyticsEvent

interface AnalyticsStrategy<T : AnalyticsEvent> {

    fun send(event: T)
}
