package com.talviren.fipandroid.domain.analytics.gesture

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

/**
 * Arguments are positional, so a subclass's chap1 fills page and chap2 fills chapter1. Fields not
 * passed stay null.
 */
sealed class GestureAnalyticsTag(
    val page: String? = null,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val nom: String? = null
) : AnalyticsTag {
    class AddSongInFavorite(chap1: String) : GestureAnalyticsTag(chap1)
    class DeleteSongFromFavorite(chap1: String) : GestureAnalyticsTag(chap1)
    class ShareSong(chap1: String) : GestureAnalyticsTag(chap1)
    class Notification(chap1: String) : GestureAnalyticsTag(chap1)
    class ReplaySong(chap1: String, chap2: String) : GestureAnalyticsTag(chap1, chap2)
    class OnboardingExport(chap1: String, chap2: String) : GestureAnalyticsTag(chap1, chap2)
    /**
     * Passes nothing, so all five fields are null.
     */
    class ContactScreen : GestureAnalyticsTag()
    class ContactType(chap1: String) : GestureAnalyticsTag(chap1)
}
