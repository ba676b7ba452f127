/*
 * Exports a whole favourites list to the favourites playlist through ExportDomain with
 * withNotification always false, and reports results to the listener.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.service.SynchroListener

class ExportFavoriteListUseCase(private val exportDomain: ExportDomain) {

    fun exec(favourites: List<Track>, synchroListener: SynchroListener) {
        exportDomain.syncFavouriteListWithMusicService(favourites, false, synchroListener)
    }
}
