/*
 * Defines the closed set of screen-view analytics tags, with the same five optional labels as the
 * gesture tags. Each subclass either passes a page label or nothing. None sets chapter1, chapter2,
 * chapter3 or nom, so reading those on any screen tag gives null.
 */
package com.talviren.fipandroid.domain.analytics.screen

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

/**
 * Fields not passed stay null.
 */
sealed class ScreenAnalyticsTag(
    val page: String? = null,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val nom: String? = null
) : AnalyticsTag {
    class Acceuil : ScreenAnalyticsTag()
    class LiveFip : ScreenAnalyticsTag()
    class WebRadio(page:String) : ScreenAnalyticsTag(page)
    class DetailSong(page:String): ScreenAnalyticsTag(page)
    class Player : ScreenAnalyticsTag()
    class Favorite(page:String ) : ScreenAnalyticsTag(page)

    class Settings(page:String) : ScreenAnalyticsTag(page)
    class RGPD(page:String) : ScreenAnalyticsTag(page)
    class NetWorkError : ScreenAnalyticsTag()
    class Alarm  : ScreenAnalyticsTag()
    class StandBy  : ScreenAnalyticsTag()
}
