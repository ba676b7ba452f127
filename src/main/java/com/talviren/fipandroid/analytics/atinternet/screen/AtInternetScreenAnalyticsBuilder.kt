/*
 * Maps screen tags to AT Internet params that carry a page name and at most one chapter, and
 * returns null for tags that are not screens. Home, live FIP, player, network error, alarm and
 * standby use fixed page names. Web radio, song detail, favourites, settings and RGPD take their
 * page name from the tag. Live FIP and web radio screens share the "titres_diffuses" chapter.
 * Alarm and standby have no chapter. The result is typed as AtInternetParams so it can be consumed
 * wherever base params are expected.
 */
package com.talviren.fipandroid.analytics.atinternet.screen

import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

class AtInternetScreenAnalyticsBuilder : AnalyticsEventBuilder<AtInternetParams> {
    override fun build(event: AnalyticsTag): AtInternetParams? = getScreenParams(event)

    /**
     * The branches are matched in order and the first matching tag type wins.
     */
    private fun getScreenParams(event: AnalyticsTag): ViewScreenParams? {
        return when (event) {
            is ScreenAnalyticsTag.Acceuil -> ViewScreenParams(SCREEN_HOME, SCREEN_HOME)
            is ScreenAnalyticsTag.LiveFip -> ViewScreenParams(SCREEN_LIVE_FIP, SCREEN_WEB_RADIO)
            is ScreenAnalyticsTag.WebRadio -> ViewScreenParams(event.page, SCREEN_WEB_RADIO)
            is ScreenAnalyticsTag.DetailSong -> ViewScreenParams(event.page, SCREEN_DETAIL_SONG)
            is ScreenAnalyticsTag.Player -> ViewScreenParams(SCREEN_PlAYER, PLAYER)
            is ScreenAnalyticsTag.Favorite -> ViewScreenParams(event.page, SCREEN_PAGE_FAVORITE)
            is ScreenAnalyticsTag.Settings -> ViewScreenParams(event.page, SCREEN_PAGE_SETTINGS)
            is ScreenAnalyticsTag.RGPD -> ViewScreenParams(event.page, SCREEN_PAGE_RGPD)
            is ScreenAnalyticsTag.NetWorkError -> ViewScreenParams(
                SCREEN_ERROR,
                SCREEN_NETWORK_ERROR,
            )
            is ScreenAnalyticsTag.Alarm -> ViewScreenParams(SCREEN_ALARM)
            is ScreenAnalyticsTag.StandBy -> ViewScreenParams(SCREEN_STANDBY)
            else -> null // Not a Screen event
        }
    }

    /**
     * No call here passes chapter2 or chapter3, so those are always null. The page passed as name
     * may also be null when it comes from the tag.
     */
    private inner class ViewScreenParams(page: String?, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null) : AtInternetParams(name = page, chapter1 = chapter1, chapter2 = chapter2, chapter3 = chapter3)

    companion object {
        private const val SCREEN_HOME = "accueil"
        private const val SCREEN_LIVE_FIP = "titres_diffuses_sur_fip"
        private const val SCREEN_ALARM = "reveil"
        private const val SCREEN_STANDBY = "mise_en_veille"
        private const val SCREEN_WEB_RADIO = "titres_diffuses"
        private const val SCREEN_DETAIL_SONG = "details_morceau"
        private const val SCREEN_PlAYER = "affichage_player"
        private const val SCREEN_PAGE_FAVORITE = "mes_favoris"
        private const val SCREEN_PAGE_SETTINGS = "reglages"
        private const val SCREEN_PAGE_RGPD = "RGPD"
        private const val SCREEN_ERROR = "erreur"
        private const val SCREEN_NETWORK_ERROR = "erreur_reseau"
        private const val PLAYER = "player"
    }
}
