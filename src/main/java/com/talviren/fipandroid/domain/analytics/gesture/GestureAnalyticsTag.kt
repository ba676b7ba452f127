/*
 * Defines the closed set of user-gesture analytics tags, each holding five optional labels fixed
 * at construction. Subclasses fill them by position. Most set only page, ReplaySong and
 * OnboardingExport also set chapter1, and ContactScreen sets none. No subclass here sets chapter2,
 * chapter3 or nom.
 */
package com.talviren.fipandroid.domain.analytics.gesture

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

/**
 * Fields not passed stay null.
 */
sealed class GestureAnalyticsTag(
    val page: String? = null,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val nom: String? = null
) : AnalyticsTag {
    class AddSongInFavorite(page: String) : GestureAnalyticsTag(page)
    class DeleteSongFromFavorite(page: String) : GestureAnalyticsTag(page)
    class ShareSong(page: String) : GestureAnalyticsTag(page)
    class Notification(page: String) : GestureAnalyticsTag(page)
    class ReplaySong(page: String, chapter1: String) : GestureAnalyticsTag(page, chapter1)
    class OnboardingExport(page: String, chapter1: String) : GestureAnalyticsTag(page, chapter1)
    class ContactScreen : GestureAnalyticsTag()
    class ContactType(page: String) : GestureAnalyticsTag(page)
}
