/*
 * Tags reporting whether another app from a fixed set is present on the device, carrying its
 * version name only in the installed case.
 */
package com.talviren.fipandroid.domain.analytics.tag.device

import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

/**
 * Sealed, so a when over these tags can cover both subclasses without an else branch.
 */
sealed class DeviceAnalyticsTag : AnalyticsTag {

    enum class AppTag {
        TALVIREN,
        INTER,
        MOUV,
        BLEU,
        MUSIQUE,
        CULTURE
    }

    data class OtherAppIsInstalled(
        val appTag: AppTag,
        val versionName: String
    ) : DeviceAnalyticsTag()

    data class OtherAppIsNotInstalled(
        val appTag: AppTag
    ) : DeviceAnalyticsTag()
}
