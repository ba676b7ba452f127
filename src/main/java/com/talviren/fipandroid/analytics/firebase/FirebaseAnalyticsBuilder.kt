/*
 * Maps device tags to Firebase events: only an OtherAppIsInstalled tag yields an event, and every
 * other tag gives null, so nothing is logged.
 */
package com.talviren.fipandroid.analytics.firebase

import android.os.Bundle
import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.device.DeviceAnalyticsTag
import java.util.Locale

class FirebaseAnalyticsBuilder : AnalyticsEventBuilder<FirebaseEventParams> {
    override fun build(event: AnalyticsTag): FirebaseEventParams? =
        when (event) {
            is DeviceAnalyticsTag.OtherAppIsInstalled -> {
                // The name ends with the lowercased app tag name, so an appTag named TALVIREN
                // gives has_app_installed_talviren; the bundle carries the installed version name.
                FirebaseEventParams(
                    name = "has_app_installed_${event.appTag.name.lowercase(Locale.getDefault())}",
                    params = Bundle().apply {
                        putString("app_version", event.versionName)
                    }
                )
            }
            else -> null
        }
}
