/*
 * Forwards a single track update to TracksDomain, which passes it to the repository.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain

class UpdateTrackUseCase(private val tracksDomain: TracksDomain) {

    fun exec(track: Track) = tracksDomain.updateTrack(track)
}
