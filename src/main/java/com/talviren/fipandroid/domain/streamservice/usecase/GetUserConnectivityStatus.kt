/*
 * Reports which service has its stored account flag set, with DEEZER taking precedence over
 * SPOTIFY, or null when neither flag is set.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.ApplicationType

class GetUserConnectivityStatus(
    private val exportDomain: ExportDomain,
) {

    fun exec(): ApplicationType? {
        return exportDomain.isUserConnected()
    }
}
