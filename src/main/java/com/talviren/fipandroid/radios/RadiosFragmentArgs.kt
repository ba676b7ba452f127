/*
 * Carries an optional deeplink argument for RadiosFragment and converts it to and from a Bundle
 * under the "deeplink" key. Both directions choose Parcelable or Serializable storage by checking
 * DeeplinkFip's type at runtime.
 */
package com.talviren.fipandroid.radios

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.talviren.fipandroid.utils.DeeplinkFip
import java.io.Serializable

/**
 * The Navigation args for calling directly the fragment
 */
data class RadiosFragmentArgs(
    val deeplink: DeeplinkFip? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable. If it
        // implements neither, nothing is written and fromBundle later yields null. A null deeplink
        // is still written as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(DeeplinkFip::class.java)) {
            result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeeplinkFip::class.java)) {
            result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadiosFragmentArgs {
            // Lets the bundle unmarshal DeeplinkFip using the app's own classes.
            bundle.classLoader = RadiosFragmentArgs::class.java.classLoader
            val __deeplink: DeeplinkFip?
            if (bundle.containsKey("deeplink")) {
                if (Parcelable::class.java.isAssignableFrom(DeeplinkFip::class.java) ||
                    Serializable::class.java.isAssignableFrom(DeeplinkFip::class.java)
                ) {
                    // A key that is present with a null value also gives null here.
                    __deeplink = bundle.get("deeplink") as DeeplinkFip?
                } else {
                    // Reached only when the key is present but DeeplinkFip implements neither
                    // interface.
                    throw UnsupportedOperationException(DeeplinkFip::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __deeplink = null
            }
            return RadiosFragmentArgs(__deeplink)
        }
    }
}
