/*
 * Carries the fromSetting navigation argument to and from a Bundle under the same key, with false
 * as the default.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExportFavoritesFragmentArgs(
    val fromSetting: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromSetting", this.fromSetting)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExportFavoritesFragmentArgs {
            bundle.classLoader = ExportFavoritesFragmentArgs::class.java.classLoader
            val __fromSetting : Boolean
            // A missing key gives false, which matches the constructor default.
            if (bundle.containsKey("fromSetting")) {
                __fromSetting = bundle.getBoolean("fromSetting")
            } else {
                __fromSetting = false
            }
            return ExportFavoritesFragmentArgs(__fromSetting)
        }
    }
}
