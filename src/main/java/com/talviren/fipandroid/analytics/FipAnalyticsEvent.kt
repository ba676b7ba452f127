/*
 * Bundles the per-service parameters that FipAnalytics builds from a single tag, so each strategy
 * can take the part it handles. Every field is nullable, so any of them may be absent.
 */
package com.talviren.fipandroid.analytics

import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.analytics.atinternet.gesture.AtInternetGestureParams
import com.talviren.fipandroid.analytics.atinternet.richmedia.RichMediaParams
import com.talviren.fipandroid.analytics.batch.BatchEventParams
import com.talviren.fipandroid.analytics.firebase.FirebaseEventParams
import com.talviren.fipandroid.domain.analytics.event.AnalyticsEvent

data class FipAnalyticsEvent(
    val adjustParams: String?,
    val richMediaParams: RichMediaParams?,
    val atInternetScreenParams: AtInternetParams?,
    val atInternetGestureParams: AtInternetGestureParams?,
    val firebaseParams: FirebaseEventParams?,
    val batchEventParams: BatchEventParams?,
) : AnalyticsEvent
