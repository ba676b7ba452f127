package com.talviren.fipandroid.domain.analytics.screen

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

/**
 * Arguments are positional, so chap1 fills page, not chapter1. Fields not passed stay null.
 */
sealed class ScreenAnalyticsTag(
    val page: String? = null,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val nom: String? = null
) : AnalyticsTag {
    /**
     * Tags without arguments leave every field null.
     */
    class Acceuil : ScreenAnalyticsTag()
    class LiveFip : ScreenAnalyticsTag()
    class WebRadio(chap1:String) : ScreenAnalyticsTag(chap1)
    class DetailSong(chap1:String): ScreenAnalyticsTag(chap1)
    class Player : ScreenAnalyticsTag()
    class Favorite(chap1:String ) : ScreenAnalyticsTag(chap1)

    class Settings(chap1:String) : ScreenAnalyticsTag(chap1)
    class RGPD(chap1:String) : ScreenAnalyticsTag(chap1)
    class NetWorkError : ScreenAnalyticsTag()
    class Alarm  : ScreenAnalyticsTag()
    class StandBy  : ScreenAnalyticsTag()
}
