package com.talviren.fipandroid.domain.migrationrf

import com.talviren.fipandroid.data.remoteconfig.RemoteConfigDatastore
import org.koin.core.component.KoinComponent

/**
 * Every getter reads remoteConfigDatastore on each call with no caching, so each result reflects
 * what the datastore holds at that moment.
 */
class MigrationRFUseCase(private val remoteConfigDatastore: RemoteConfigDatastore) : KoinComponent {

    fun screenAvailable(): Boolean {
        return remoteConfigDatastore.migrationScreenAvailable
    }

    fun screenTitle(): String {
        return remoteConfigDatastore.migrationScreenTitle
    }

    fun screenSubtitle(): String {
        return remoteConfigDatastore.migrationScreenSubtitle
    }

    fun imageUrl(): String {
        return remoteConfigDatastore.migrationImageUrl
    }

    fun rfInstalledRedirectButtonTitle(): String {
        return remoteConfigDatastore.migrationRFInstalledRedirectButtonTitle
    }

    fun laterButtonTitle(): String {
        return remoteConfigDatastore.migrationLaterButtonTitle
    }

    /**
     * This flag is separate from screenAvailable and read from its own remote config value.
     */
    fun screenLaterButtonAvailable(): Boolean {
        return remoteConfigDatastore.migrationScreenLaterButtonAvailable
    }

    fun rfInstalledRedirectionUrl(): String {
        return remoteConfigDatastore.migrationRFInstalledRedirectionUrl
    }
}
