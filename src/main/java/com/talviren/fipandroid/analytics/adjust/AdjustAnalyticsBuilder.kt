/*
 * Maps analytics tags to an Adjust event token string by the tag's exact runtime class, so only
 * PlayerAnalyticsTag.LivePlay itself gets a token and every other tag, subclasses included, yields
 * null.
 */
package com.talviren.fipandroid.analytics.adjust

import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag
import kotlin.reflect.KClass

class AdjustAnalyticsBuilder : AnalyticsEventBuilder<String> {

    override fun build(event: AnalyticsTag): String? = eventMap[event::class]

    private val eventMap: HashMap<KClass<out PlayerAnalyticsTag.LivePlay>, String> = hashMapOf(
        PlayerAnalyticsTag.LivePlay::class to "ADJUST_EVENT_TOKEN"
    )
}
