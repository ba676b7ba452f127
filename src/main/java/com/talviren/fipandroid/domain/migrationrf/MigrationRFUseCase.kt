/*
 * Reads a migration screen's settings from a RemoteConfigDatastore: its visibility flags, texts,
 * image URL and redirect URL. Each getter makes one datastore call when it is invoked and caches
 * nothing, so callers see whatever the datastore returns at that moment.
 */
package com.talviren.fipandroid.domain.migrationrf

import com.talviren.fipandroid.data.remoteconfig.RemoteConfigDatastore
import org.koin.core.component.KoinComponent

/**
 * The datastore comes in through the constructor, not through Koin injection.
 */
class MigrationRFUseCase(private val remoteConfigDatastore: RemoteConfigDatastore) : KoinComponent {

    fun screenAvailable(): Boolean {
        return remoteConfigDatastore.getMigrationScreenAvailable()
    }

    fun screenTitle(): String {
        return remoteConfigDatastore.getMigrationScreenTitle()
    }

    fun screenSubtitle(): String {
        return remoteConfigDatastore.getMigrationScreenSubtitle()
    }

    fun imageUrl(): String {
        return remoteConfigDatastore.getMigrationImageUrl()
    }

    fun rfInstalledRedirectButtonTitle(): String {
        return remoteConfigDatastore.getMigrationRFInstalledRedirectButtonTitle()
    }

    fun laterButtonTitle(): String {
        return remoteConfigDatastore.getMigrationLaterButtonTitle()
    }

    fun screenLaterButtonAvailable(): Boolean {
        return remoteConfigDatastore.getMigrationScreenLaterButtonAvailable()
    }

    fun rfInstalledRedirectionUrl(): String {
        return remoteConfigDatastore.getMigrationRFInstalledRedirectionUrl()
    }
}
