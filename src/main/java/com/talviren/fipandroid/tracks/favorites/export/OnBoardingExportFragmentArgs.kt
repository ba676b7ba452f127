/*
 * Holds the navigation arguments for the export onboarding screen: a single fromSetting flag,
 * stored in a Bundle under the same key the fragment reads.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle

import androidx.navigation.NavArgs

data class OnBoardingExportFragmentArgs(
    val fromSetting: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromSetting", this.fromSetting)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingExportFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.setClassLoader(OnBoardingExportFragmentArgs::class.java.classLoader)
            val __fromSetting : Boolean
            // A missing key falls back to false, the same as the constructor default.
            if (bundle.containsKey("fromSetting")) {
                __fromSetting = bundle.getBoolean("fromSetting")
            } else {
                __fromSetting = false
            }
            return OnBoardingExportFragmentArgs(__fromSetting)
        }
    }
}
