/*
 * Wires the app's analytics into Koin: one Analytics singleton, a FipAnalytics holding six
 * strategy singletons, three of which share one AT Internet Tracker. Koin creates singles on first
 * request, so the order of definitions in this block does not matter.
 */
package com.talviren.fipandroid.di

import android.content.Context
import com.atinternet.tracker.Tracker
import com.talviren.fipandroid.analytics.FipAnalytics
import com.talviren.fipandroid.analytics.adjust.strategy.AdjustAnalyticsStrategy
import com.talviren.fipandroid.analytics.atinternet.gesture.strategy.AtInternetGestureAnalyticsStrategy
import com.talviren.fipandroid.analytics.atinternet.richmedia.strategy.RichMediaAnalyticsStrategy
import com.talviren.fipandroid.analytics.atinternet.screen.strategy.AtInternetScreenAnalyticsStrategy
import com.talviren.fipandroid.analytics.batch.strategy.BatchAnalyticsStrategy
import com.talviren.fipandroid.analytics.firebase.strategy.FirebaseAnalyticsStrategy
import com.talviren.fipandroid.domain.analytics.Analytics
import org.koin.core.module.Module
import org.koin.dsl.module

val analyticsModule: Module = module() {
    single<Analytics> {
        // Each get resolves the singleton declared below, and the strategies reach FipAnalytics in
        // this order.
        val strategies = mutableListOf(
            get<RichMediaAnalyticsStrategy>(),
            get<AtInternetScreenAnalyticsStrategy>(),
            get<AtInternetGestureAnalyticsStrategy>(),
            get<AdjustAnalyticsStrategy>(),
            get<FirebaseAnalyticsStrategy>(),
            get<BatchAnalyticsStrategy>()
        )

        FipAnalytics(strategies)
    }

    single { AdjustAnalyticsStrategy() }

    // The Tracker is a single, so all three AT Internet strategies receive the same instance.
    single { RichMediaAnalyticsStrategy(get<Tracker>()) }
    single { AtInternetScreenAnalyticsStrategy(get<Tracker>()) }
    single { AtInternetGestureAnalyticsStrategy(get<Tracker>()) }
    // Context is not declared in this module, so another loaded module must supply it or
    // resolution fails.
    single { FirebaseAnalyticsStrategy(get<Context>()) }
    single { BatchAnalyticsStrategy() }

    single {
        val config = hashMapOf<String, Any>(
            "secure" to true,
            "log" to "logc286",
            "logSSL" to "logs1286",
            "site" to "YOUR_AT_INTERNET_SITE_ID",
            "storage" to "required"
        )

        val context: Context = get()

        // The configuration is applied once, when Koin first builds this Tracker.
        return@single Tracker(context).apply {
            setConfig(config, null, false)
        }
    }
}
