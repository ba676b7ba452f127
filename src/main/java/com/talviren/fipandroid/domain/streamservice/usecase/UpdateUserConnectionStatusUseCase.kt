/*
 * Saves a service's account flag and stamps the current time as the last export date; any type
 * other than DEEZER updates the Spotify flag.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.ApplicationType

class UpdateUserConnectionStatusUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(isConnected: Boolean, applicationType: ApplicationType) {
        exportDomain.setUserConnectionStatus(isConnected, applicationType)
    }
}
