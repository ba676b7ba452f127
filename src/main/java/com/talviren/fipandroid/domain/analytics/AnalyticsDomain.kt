/*
 * Turns live radio playback changes into play and stop analytics tags, and also forwards tags that
 * callers send directly. Building the object subscribes at once to the player's playback state
 * stream, so tags flow from construction on. That stream is narrowed to live media whose media id
 * yields a station id. It is then collapsed so that only a change in media id or state passes. The
 * station is then looked up, and a LivePlay or LiveStop tag goes to the shared Analytics sink.
 */
package com.talviren.fipandroid.domain.analytics

import android.support.v4.media.session.PlaybackStateCompat
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag
import com.talviren.fipandroid.domain.player.Player
import com.talviren.fipandroid.domain.player.PlayerDomain
import com.talviren.fipandroid.domain.player.util.CatalogUtils
import com.talviren.fipandroid.domain.stations.StationsDomain
import com.talviren.player.playback.Playback

import io.reactivex.Observable

class AnalyticsDomain(
        private val analytics: Analytics,
        private val playerDomain: PlayerDomain,
        private val stationsDomain: StationsDomain) {

    init {
        subscribeToPlayerPlaybackState()
    }

    /**
     * The tag is sent at once, before returning, and the returned Observable completes without
     * emitting, so subscribers only ever see completion.
     */
    fun send(tag: AnalyticsTag): Observable<Any> {
        analytics.send(tag)
        return Observable.empty()
    }

    private fun subscribeToPlayerPlaybackState() {
        playerDomain.playerPlaybackLiveStateObserver
            .filter {
                Playback.CheckType.isLive(it.mediaType)
            }.filter {
                // Drops items with no media id or whose id gives no station id; the safe calls in
                // the subscriber repeat this check.
                it.mediaId != null && CatalogUtils.getStationIdFromMediaId(it.mediaId!!) != null
            }.distinctUntilChanged { data1: Player.PlaybackState, data2: Player.PlaybackState ->
                data1.mediaId == data2.mediaId && data1.state == data2.state
            }.subscribe { state ->
                state.mediaId?.let { mediaId ->
                    CatalogUtils.getStationIdFromMediaId(mediaId)?.let { stationId ->
                        // A station missing from the local database sends no tag.
                        val station = stationsDomain.stationRepository.getStationById(stationId) ?: return@let
                        when (state.state) {
                            // States other than playing and stopped send no tag.
                            PlaybackStateCompat.STATE_PLAYING ->
                                analytics.send(
                                    PlayerAnalyticsTag.LivePlay(
                                        station
                                    )
                                )
                            PlaybackStateCompat.STATE_STOPPED ->
                                analytics.send(
                                    PlayerAnalyticsTag.LiveStop(
                                        station
                                    )
                                )
                        }
                    }
                }
            }
    }
}
