/*
 * Asks the library's application manager, through ExportDomain, whether the given service is
 * live-connected, and answers false when no application is registered.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.ApplicationType

class IsUserConnectedMusicServiceUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(applicationType: ApplicationType): Boolean {
        return exportDomain.isUserConnectedMusicService(applicationType)
    }
}
