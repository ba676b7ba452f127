/*
 * Carries the single navigation argument fromSetting into and out of a Bundle under the key
 * "fromSetting", the same key the fragment reads.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle

import androidx.navigation.NavArgs

data class DisconnectStreamServiceFragmentArgs(
    val fromSetting: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromSetting", this.fromSetting)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisconnectStreamServiceFragmentArgs {
            bundle.classLoader = DisconnectStreamServiceFragmentArgs::class.java.classLoader
                val __fromSetting : Boolean
                // A missing key yields false, the same as the constructor default, so a screen
                // opened without arguments keeps the settings toolbar visible.
                if (bundle.containsKey("fromSetting")) {
                    __fromSetting = bundle.getBoolean("fromSetting")
                } else {
                    __fromSetting = false
                }
                return DisconnectStreamServiceFragmentArgs(__fromSetting)
        }
    }
}
