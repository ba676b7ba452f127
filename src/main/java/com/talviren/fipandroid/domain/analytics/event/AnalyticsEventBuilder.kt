/*
 * Converts an analytics tag into a backend-specific value of type T, or null.
 */
package com.talviren.fipandroid.domain.analytics.event

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

interface AnalyticsEventBuilder<T> {
    fun build(event: AnalyticsTag): T?
}
