/*
 * Starts playback of a station through the player domain.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.player.PlayerDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StartLiveUseCase : KoinComponent {
    private val playerDomain: PlayerDomain by inject()

    fun exec(stationId: Int) {
        // The station id is forwarded as given with no range check, and true is always passed as
        // the second argument.
        playerDomain.playMedia(stationId, true)
    }
}
