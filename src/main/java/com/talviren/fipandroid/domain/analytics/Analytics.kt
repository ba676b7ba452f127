/*
 * Contract for handing one analytics tag to whatever sink implements it.
 */
package com.talviren.fipandroid.domain.analytics

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

interface Analytics {

    fun send(tag:AnalyticsTag)
}
