/*
 * Sends an AT Internet screen view for each event that carries screen params and ignores events
 * without them. send builds a Screen through getScreen, sets its level2 to the fixed LEVEL of 2,
 * then sends the view.
 */
package com.talviren.fipandroid.analytics.atinternet.screen.strategy

import com.atinternet.tracker.Screen
import com.atinternet.tracker.Tracker
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy
import com.talviren.fipandroid.domain.log.logD

class AtInternetScreenAnalyticsStrategy(tracker: Tracker) : AnalyticsStrategy<FipAnalyticsEvent> {
    companion object {
        private val LOG_TAG = AtInternetScreenAnalyticsStrategy::class.java.simpleName
        private const val LEVEL = 2
    }

    private val screens = tracker.Screens()

    override fun send(event: FipAnalyticsEvent) {
        event.atInternetScreenParams?.let {
            logD(LOG_TAG, "send $it")
            getScreen(it).apply {
                level2 = LEVEL
            }.sendView()
        }
    }

    private fun getScreen(data: AtInternetParams): Screen {
        return data.run {
            when {
                // The most specific chapter set wins: chapter3 is checked first, so when it is set
                // all three chapters are passed even though chapter2 is also set.
                chapter3 != null -> screens.add(name, chapter1, chapter2, chapter3)
                chapter2 != null -> screens.add(name, chapter1, chapter2)
                else -> screens.add(name, chapter1)
            }
        }
    }
}
