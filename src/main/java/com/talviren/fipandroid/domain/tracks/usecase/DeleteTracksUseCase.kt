/*
 * Exposes track deletion through a TracksDomain that Koin resolves lazily on first use.
 */
package com.talviren.fipandroid.domain.tracks.usecase

import com.talviren.fipandroid.domain.tracks.TracksDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeleteTracksUseCase : KoinComponent {
    private val trackDomain: TracksDomain by inject()

    fun exec() = trackDomain.deleteTracks()
}
