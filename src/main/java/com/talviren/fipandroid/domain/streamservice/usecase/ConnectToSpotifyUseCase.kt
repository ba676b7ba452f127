/*
 * Passes a connection request to ExportDomain, which starts the Spotify user connection from the
 * given activity and reports back through the listener.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import android.app.Activity

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.application.ConnectionListener

class ConnectToSpotifyUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(activity: Activity, listener: ConnectionListener) {
        exportDomain.connectToSpotify(activity, listener)
    }
}
