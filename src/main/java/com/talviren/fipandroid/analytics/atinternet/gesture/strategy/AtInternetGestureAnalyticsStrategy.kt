/*
 * Sends the AT Internet gesture parameters carried by analytics events through the tracker's
 * Gestures helper at level 2. It remembers the last parameters sent and drops an event whose
 * parameters equal them, so a repeat goes out only once until a different gesture is sent.
 */
package com.talviren.fipandroid.analytics.atinternet.gesture.strategy

import com.atinternet.tracker.Gesture
import com.atinternet.tracker.Gestures
import com.atinternet.tracker.Tracker
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.analytics.atinternet.gesture.AtInternetGestureParams
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy
import com.talviren.fipandroid.domain.log.logD

class AtInternetGestureAnalyticsStrategy(tracker: Tracker) :
    AnalyticsStrategy<FipAnalyticsEvent> {

    /**
     * Starts null so the first gesture always goes out; events without gesture parameters leave it
     * unchanged.
     */
    private var previousData: AtInternetGestureParams? = null
    private val gestures: Gestures = tracker.Gestures()

    override fun send(event: FipAnalyticsEvent) {
        event.atInternetGestureParams?.let { params ->
            // Skip params equal to the previous ones
            if (previousData != null && previousData == event.atInternetGestureParams) {
                return
            }

            // Only Touch is sent as a touch; every other action type is sent as a navigation.
            if (params.type == Gesture.Action.Touch) {
                getGesture(params).setLevel2(LEVEL).sendTouch()
            } else {
                getGesture(params).setLevel2(LEVEL).sendNavigation()
            }
            previousData = params
            logD(LOG_TAG, "send $params")
        }
    }

    /**
     * Chooses the add overload by the deepest non-null chapter: chapter3 passes all four values,
     * chapter2 passes three, otherwise name and a possibly null chapter1.
     */
    private fun getGesture(data: AtInternetGestureParams): Gesture = data.params.let {
        when {
            it.chapter3 != null -> gestures.add(it.name, it.chapter1, it.chapter2, it.chapter3)
            it.chapter2 != null -> gestures.add(it.name, it.chapter1, it.chapter2)
            else -> gestures.add(it.name, it.chapter1)
        }
    }

    private companion object {
        const val LEVEL = 2
        val LOG_TAG = AtInternetGestureAnalyticsStrategy::class.java.simpleName
    }
}
