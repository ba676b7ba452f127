/*
 * Adds one favourite track to the favourites playlist with notifications off, and the listener
 * gets a failure with count 1 when Spotify is not connected.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.streamservice.ExportDomain

import fr.talviren.external_media_sync.service.SynchroListener

class ExportFavoriteUseCase(private val exportDomain: ExportDomain) {

    fun exec(favourite: Track, synchroListener: SynchroListener) {
        exportDomain.syncFavouriteWithMusicService(favourite, false, synchroListener)
    }
}
