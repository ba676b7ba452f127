/*
 * Exposes the player domain's playback state stream to callers, separate from the live playback
 * stream of the sibling use case.
 */
package com.talviren.fipandroid.domain.player.usecase

import com.talviren.fipandroid.domain.player.Player
import com.talviren.fipandroid.domain.player.PlayerDomain
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetPlayerPlaybackStateUseCase : KoinComponent {
    private val playerDomain: PlayerDomain by inject()

    fun exec(): Observable<Player.PlaybackState> {
        // The stream is passed through untouched, so threading and disposal are the subscriber's
        // responsibility.
        return playerDomain.playerPlaybackStateObserver
    }
}
