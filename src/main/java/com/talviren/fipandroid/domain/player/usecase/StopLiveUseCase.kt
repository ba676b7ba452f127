/*
 * Stops the player through the player domain, adding no state of its own.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.player.PlayerDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StopLiveUseCase : KoinComponent {
    private val playerDomain: PlayerDomain by inject()

    fun exec() {
        playerDomain.stop()
    }
}
