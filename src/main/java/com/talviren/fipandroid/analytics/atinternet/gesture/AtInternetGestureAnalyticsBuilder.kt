/*
 * Turns gesture analytics tags into AT Internet gesture parameters for the gesture strategy. Each
 * handled GestureAnalyticsTag subtype becomes a Touch action whose name is usually the tag's page,
 * with chapters taken from the companion constants and the tag's own chapter1. Every other tag
 * yields null, so no AT Internet gesture is built for it. Chapters are always filled from chapter1
 * upward without gaps, which the strategy relies on when it picks a Gestures.add overload by the
 * deepest non-null chapter.
 */
package com.talviren.fipandroid.analytics.atinternet.gesture

import com.atinternet.tracker.Gesture
import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

class AtInternetGestureAnalyticsBuilder : AnalyticsEventBuilder<AtInternetGestureParams> {

    override fun build(event: AnalyticsTag): AtInternetGestureParams?  = getGestureParams(event)

    /**
     * Example: ReplaySong with page P and chapter1 C gives name P, chapter1 SCREEN_REPLAY_SONG and
     * chapter2 C, so the strategy uses the three-chapter add. OnboardingExport is the only case
     * that sets chapter3. ContactScreen ignores the tag's page and leaves chapter1 null.
     */
    private fun getGestureParams(event: AnalyticsTag) =
        when (event) {
            is GestureAnalyticsTag.ReplaySong -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = SCREEN_REPLAY_SONG,
                    chapter2 = event.chapter1
                )
            )
            is GestureAnalyticsTag.AddSongInFavorite -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = GESTURE_ADD_TO_FAVORITE
                )
            )
            is GestureAnalyticsTag.DeleteSongFromFavorite -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = GESTURE_REMOVE_FAVORITE
                )
            )
            is GestureAnalyticsTag.ShareSong -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = GESTURE_SHARE_FAVORITE
                )
            )
            is GestureAnalyticsTag.Notification -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = GROUP_PAGE_SETTINGS
                )
            )
            is GestureAnalyticsTag.OnboardingExport -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = GROUP_PAGE_SETTINGS,
                    chapter2 = event.chapter1,
                    chapter3 = SCREEN_EXPORT_FAVORITE
                )
            )
            is GestureAnalyticsTag.ContactScreen -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = SCREEN_CONTACT
                )
            )
            is GestureAnalyticsTag.ContactType -> AtInternetGestureParams(
                type = Gesture.Action.Touch,
                params = AtInternetParams(
                    name = event.page,
                    chapter1 = SCREEN_CONTACT
                )
            )
            else -> null
        }

    /**
     * Fixed chapter labels shared across cases. GROUP_PAGE_SETTINGS serves both Notification and
     * OnboardingExport, and SCREEN_CONTACT serves both contact tags, as name or as chapter1.
     */
    private companion object {
        const val GROUP_PAGE_SETTINGS = "reglages"
        const val SCREEN_CONTACT = "contact"
        const val SCREEN_REPLAY_SONG = "reecoutez_ce_morceau_"
        const val GESTURE_ADD_TO_FAVORITE = "ajouter_aux_favoris"
        const val GESTURE_REMOVE_FAVORITE = "supprimer_des_favoris"
        const val GESTURE_SHARE_FAVORITE = "partager"
        const val SCREEN_EXPORT_FAVORITE = "export_des_favoris"
    }
}
