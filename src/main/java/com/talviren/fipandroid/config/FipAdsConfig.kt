/*
 * Fixed ad settings: ads are enabled and debug is off. The app id comes from string resources, so
 * the release id is the one chosen.
 */
package com.talviren.fipandroid.config

import android.content.Context
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.ads.AdsConfig

class FipAdsConfig(context: Context): AdsConfig {

    override val isInDebugMode: Boolean = false

    override val isEnabled: Boolean = true

    override val appId: String = if (isInDebugMode) {
        context.getString(R.string.madvertise_app_id_debug)
    } else {
        context.getString(R.string.madvertise_app_id_release)
    }
}
