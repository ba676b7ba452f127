package com.talviren.fipandroid.analytics.batch

import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.device.DeviceAnalyticsTag

class BatchAnalyticsBuilder : AnalyticsEventBuilder<BatchEventParams> {
    /**
     * Only the TALVIREN app tag maps to a Batch event. Any other tag or event gives null, so
     * nothing is sent to Batch.
     */
    override fun build(event: AnalyticsTag): BatchEventParams? =
        when {
            event is DeviceAnalyticsTag.OtherAppIsInstalled && event.appTag == DeviceAnalyticsTag.AppTag.TALVIREN -> {
                // Both outcomes share one event name and differ only in the "true"/"false" label
                // string.
                BatchEventParams("is_app_rf_installed", "true")
            }
            event is DeviceAnalyticsTag.OtherAppIsNotInstalled && event.appTag == DeviceAnalyticsTag.AppTag.TALVIREN -> {
                BatchEventParams("is_app_rf_installed", "false")
            }
            else -> null
        }
}
