/*
 * Forwards a legacy-format track to the domain and returns the Observable<Track> the repository
 * emits.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.tracks.TracksDomain
import io.reactivex.Observable

class UpdateLegacyTrackUseCase(private val tracksDomain: TracksDomain) {

    fun exec(track: Track): Observable<Track> = tracksDomain.updateLegacyDataTrack(track)
}
