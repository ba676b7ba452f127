/*
 * Asks ExportDomain to disconnect the user, which always goes through the Spotify application
 * whichever service flag is stored.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.application.ConnectionListener

class DisconnectMusicServiceUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(listener: ConnectionListener) {
        exportDomain.disconnectMusicService(listener)
    }
}
