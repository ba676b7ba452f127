/*
 * Applies the user's Didomi consent choices to the tracking SDKs: each call to updateConsents
 * switches Crashlytics, Adjust, Firebase Analytics and Firebase Messaging auto-init on or off.
 * Crashlytics follows whether consent still needs collecting, while the others follow consent for
 * their own vendor id.
 */
package com.talviren.fipandroid.rgpd

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.didomi.sdk.Didomi

class RgpdManager(
    private val didomi: Didomi, val context: Context
) {
    fun updateConsents() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!didomi.shouldConsentBeCollected())
        Adjust.setEnabled(contentStatus(VENDOR_ID_ADJUST))
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(contentStatus(VENDOR_ID_FIREBASE_ANALYTICS))
        FirebaseMessaging.getInstance().isAutoInitEnabled = contentStatus(VENDOR_ID_FIREBASE_MESSAGING)

    }

    /**
     * While Didomi is not ready, every vendor reads as refused, so Adjust, Analytics and Messaging
     * stay off until consent can be checked.
     */
    private fun contentStatus(vendorId: String) = if (didomi.isReady) {
        didomi.getUserConsentStatusForVendorAndRequiredPurposes(vendorId)
    } else {
        false
    }

    companion object {
        const val VENDOR_ID_ADJUST = "813"
        const val VENDOR_ID_FIREBASE_ANALYTICS = "c:firebasea-nWxqpUYa"
        const val VENDOR_ID_FIREBASE_MESSAGING = "c:firebasem-KGg7yMr9"
    }
}
