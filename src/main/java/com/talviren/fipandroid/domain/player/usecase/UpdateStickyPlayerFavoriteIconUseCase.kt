/*
 * Asks the injected player domain to update the sticky player's favorite icon for the given track.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.player.PlayerDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateStickyPlayerFavoriteIconUseCase : KoinComponent {

    private val playerDomain: PlayerDomain by inject()

    fun exec(track : Track) {
        playerDomain.updateStickyPlayerFavoriteIcon(track)
    }
}
