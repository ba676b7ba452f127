/*
 * Asks the player domain to initialise its player, delegating all setup work.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.player.PlayerDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InitPlayerUseCase : KoinComponent {
    /**
     * Resolved from Koin only on first access, so the first exec call triggers injection.
     */
    private val playerDomain: PlayerDomain by inject()

    fun exec() {
        playerDomain.initPlayer()
    }
}
