/*
 * Reads app-update and migration-screen settings from Firebase Remote Config, one getter per key
 * constant in the companion. Nothing here fetches or activates values, so each getter returns
 * whatever the injected FirebaseRemoteConfig currently holds as active, or the library's static
 * default when the key has no value. The getters keep no state and can be called in any order.
 */
package com.talviren.fipandroid.data.remoteconfig

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.koin.core.component.KoinComponent

class RemoteConfigDatastore(
    val context: Context,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : KoinComponent {

    /**
     * Returns the configured version text as is, with no parsing or comparison here.
     */
    fun getVersionForceUpdate(): String {
        return firebaseRemoteConfig.getString(FIREBASE_VERSION_FORCE_UPDATE)
    }

    fun getVersionSuggestUpdate(): String {
        return firebaseRemoteConfig.getString(FIREBASE_VERSION_SUGGEST_UPDATE)
    }

    /**
     * False when the key has no active or default value.
     */
    fun getMigrationScreenAvailable(): Boolean {
        return firebaseRemoteConfig.getBoolean(FIREBASE_MIGRATION_SCREEN_AVAILABLE)
    }

    fun getMigrationScreenTitle(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_SCREEN_TITLE)
    }

    fun getMigrationScreenSubtitle(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_SCREEN_SUBTITLE)
    }

    fun getMigrationImageUrl(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_SCREEN_IMAGE_URL)
    }

    fun getMigrationRFInstalledRedirectButtonTitle(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_RF_INSTALLED_REDIRECT_BUTTON_TITLE)
    }

    fun getMigrationLaterButtonTitle(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_LATER_BUTTON_TITLE)
    }

    /**
     * Read separately from getMigrationScreenAvailable; each flag is its own key.
     */
    fun getMigrationScreenLaterButtonAvailable(): Boolean {
        return firebaseRemoteConfig.getBoolean(FIREBASE_MIGRATION_SCREEN_LATER_BUTTON_AVAILABLE)
    }

    fun getMigrationRFInstalledRedirectionUrl(): String {
        return firebaseRemoteConfig.getString(FIREBASE_MIGRATION_RF_INSTALLED_REDIRECTION_URL)
    }

    companion object {
        const val LOG_TAG = "RemoteConfigDatastore"
        /**
         * These strings must match the parameter names set in Remote Config; a mismatch makes the
         * getter silently return the static default.
         */
        const val FIREBASE_VERSION_FORCE_UPDATE: String = "version_force_update"
        const val FIREBASE_VERSION_SUGGEST_UPDATE: String = "version_suggest_update"
        const val FIREBASE_MIGRATION_SCREEN_AVAILABLE: String = "screen_available"
        const val FIREBASE_MIGRATION_SCREEN_TITLE: String = "screen_title"
        const val FIREBASE_MIGRATION_SCREEN_SUBTITLE: String = "screen_subtitle"
        const val FIREBASE_MIGRATION_SCREEN_IMAGE_URL: String = "screen_image_url"
        const val FIREBASE_MIGRATION_RF_INSTALLED_REDIRECT_BUTTON_TITLE: String =
            "rf_installed_redirect_button_title"
        const val FIREBASE_MIGRATION_LATER_BUTTON_TITLE: String = "later_button_title"
        const val FIREBASE_MIGRATION_SCREEN_LATER_BUTTON_AVAILABLE: String =
            "screen_later_button_available"
        const val FIREBASE_MIGRATION_RF_INSTALLED_REDIRECTION_URL: String =
            "rf_installed_redirection_url"
    }
}
