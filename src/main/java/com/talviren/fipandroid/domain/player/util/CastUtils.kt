package com.talviren.fipandroid.domain.player.util

import android.content.Context

object CastUtils {

    /**
     * Indicates whether Cast can be used, i.e. Google Play Services are available
     */
    @JvmStatic
    fun isCastAvailable(context: Context): Boolean {
        // No Cast-specific check is made; Play Services availability alone decides.
        return PlayServicesUtils.isGooglePlayServicesAvailable(context)
    }

}
