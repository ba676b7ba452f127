/*
 * Fans each analytics tag out to every configured strategy. The tag is turned into a
 * FipAnalyticsEvent holding parameters built for Adjust, AT Internet rich media, screen and
 * gesture, Firebase and Batch. Each strategy then receives that event. Construction sets a level-2
 * context value on the AT Internet default tracker.
 */
package com.talviren.fipandroid.analytics

import com.atinternet.tracker.ATInternet
import com.talviren.fipandroid.analytics.adjust.AdjustAnalyticsBuilder
import com.talviren.fipandroid.analytics.atinternet.gesture.AtInternetGestureAnalyticsBuilder
import com.talviren.fipandroid.analytics.atinternet.richmedia.RichMediaAnalyticsBuilder
import com.talviren.fipandroid.analytics.atinternet.screen.AtInternetScreenAnalyticsBuilder
import com.talviren.fipandroid.analytics.batch.BatchAnalyticsBuilder
import com.talviren.fipandroid.analytics.firebase.FirebaseAnalyticsBuilder
import com.talviren.fipandroid.domain.analytics.Analytics
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

class FipAnalytics(
    private var strategies: List<AnalyticsStrategy<in FipAnalyticsEvent>>
) : Analytics {
    init {
        ATInternet.getInstance().defaultTracker.Context().setLevel2(2)
    }

    /**
     * asEvent runs once for each strategy, so all six builders run again per strategy. An empty
     * strategy list sends nothing.
     */
    override fun send(tag: AnalyticsTag) = strategies.forEach { it.send(asEvent(tag)) }

    private fun asEvent(tag: AnalyticsTag) = FipAnalyticsEvent(
        AdjustAnalyticsBuilder().build(tag),
        RichMediaAnalyticsBuilder().build(tag),
        AtInternetScreenAnalyticsBuilder().build(tag),
        AtInternetGestureAnalyticsBuilder().build(tag),
        FirebaseAnalyticsBuilder().build(tag),
        BatchAnalyticsBuilder().build(tag)
    )
}
