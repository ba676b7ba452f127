/*
 * Holds the optional deeplink navigation argument for the settings fragment and converts it to and
 * from a Bundle under the key "deeplink". Both directions decide at runtime whether DeeplinkFip is
 * Parcelable or Serializable and pick the matching Bundle call.
 */
package com.talviren.fipandroid.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.talviren.fipandroid.utils.DeeplinkFip
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SettingsPreferencesFragmentArgs(
    val deeplink: DeeplinkFip? = null
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        // When DeeplinkFip is neither type, nothing is written, and fromBundle then yields a null
        // deeplink. A null deeplink is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(DeeplinkFip::class.java)) {
            result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeeplinkFip::class.java)) {
            result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsPreferencesFragmentArgs {
            // Sets the class loader so the stored object can be unpacked using the app's own
            // classes.
            bundle.classLoader = SettingsPreferencesFragmentArgs::class.java.classLoader
            val __deeplink : DeeplinkFip?
            if (bundle.containsKey("deeplink")) {
                if (Parcelable::class.java.isAssignableFrom(DeeplinkFip::class.java) ||
                    Serializable::class.java.isAssignableFrom(DeeplinkFip::class.java)) {
                    // An unchecked cast, so a value of another type under this key throws a
                    // ClassCastException.
                    __deeplink = bundle.get("deeplink") as DeeplinkFip?
                } else {
                    // Reached only when the key is present and DeeplinkFip implements neither
                    // interface.
                    throw UnsupportedOperationException(DeeplinkFip::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __deeplink = null
            }
            return SettingsPreferencesFragmentArgs(__deeplink)
        }
    }
}
