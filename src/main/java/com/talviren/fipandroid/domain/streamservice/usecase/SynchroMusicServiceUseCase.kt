/*
 * Triggers ExportDomain.syncApplication, which syncs Spotify only when its account flag is stored
 * and isSyncCalled is still false.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.application.ConnectionListener

class SynchroMusicServiceUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(connectionListener: ConnectionListener) {
        exportDomain.syncApplication(connectionListener)
    }
}
