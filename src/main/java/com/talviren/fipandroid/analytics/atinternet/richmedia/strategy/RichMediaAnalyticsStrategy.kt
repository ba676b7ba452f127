/*
 * Sends rich media parameters carried by app events to a single AT Internet live audio player and
 * remembers the last parameters sent. When a PLAY arrives with params that differ from the
 * previous ones, a STOP for the previous params is sent first. That STOP goes back through the
 * same send path with refresh 0. Each send picks a LiveAudio entry by name and chapters,
 * configures it, and fires the matching play, pause or stop call.
 */
package com.talviren.fipandroid.analytics.atinternet.richmedia.strategy

import com.atinternet.tracker.LiveAudio
import com.atinternet.tracker.Tracker
import com.talviren.fipandroid.analytics.FipAnalyticsEvent
import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.analytics.atinternet.richmedia.RichMediaParams
import com.talviren.fipandroid.domain.analytics.strategy.AnalyticsStrategy
import com.talviren.fipandroid.domain.log.logD

class RichMediaAnalyticsStrategy(
    tracker: Tracker,
) : AnalyticsStrategy<FipAnalyticsEvent> {

    /**
     * A single player is created when the strategy is constructed, and every live audio entry is
     * added to it.
     */
    private val liveAudios = tracker.Players().add().LiveAudios()

    /**
     * Overwritten after every send, including the STOP that is inserted automatically.
     */
    private var previousData: RichMediaParams? = null

    override fun send(event: FipAnalyticsEvent) {
        event.richMediaParams?.let(this::sendRichMedia)
    }

    private fun sendRichMedia(data: RichMediaParams) {
        // This check recurses at most once. Suppose the previous send was a Live PLAY and a
        // Webradio PLAY now arrives. A STOP with the Live params is sent first, and its STOP
        // action skips this check. previousData then becomes that STOP, and after the Webradio
        // PLAY it becomes the PLAY.
        previousData?.params?.let { lastParam ->
            sendReachMediaStopIfNeeded(data, lastParam)
        }

        val liveAudio: LiveAudio = getLiveAudio(data)
        liveAudio.setEmbedded(false)
        liveAudio.setWebDomain(null)
        liveAudio.setLevel2(LEVEL)
        logD(LOG_TAG, "send $data")

        val action = data.action
        when (action) {
            RichMediaParams.Action.PLAY -> {
                liveAudio.setBuffering(false)
                // The refresh value from the params, 60 from the builder, is handed to the tracker
                // with the play call.
                liveAudio.sendPlay(data.refresh)
            }
            RichMediaParams.Action.PAUSE -> {
                liveAudio.sendPause()
            }
            RichMediaParams.Action.STOP -> {
                liveAudio.sendStop()
            }
        }
        previousData = data
    }

    // When a play starts with params other than the previous ones, a stop is sent
    // for the previous params first.
    private fun sendReachMediaStopIfNeeded(
        data: RichMediaParams,
        previousParams: AtInternetParams
    ) {
        when (data.action) {
            RichMediaParams.Action.PLAY -> {
                // The params are compared with !=, which calls AtInternetParams.equals. A PLAY
                // that repeats the previous params therefore sends no STOP.
                if (previousParams != data.params) {
                    sendRichMedia(
                        RichMediaParams(
                            RichMediaParams.Action.STOP, 0,
                            previousParams
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * The add overload is chosen by the deepest non-null chapter, and chapter3 is checked first.
     * If chapter3 is set while chapter2 is null, null is passed for chapter2.
     */
    private fun getLiveAudio(data: RichMediaParams): LiveAudio {
        val params = data.params
        val liveAudio = if (params.chapter3 != null) {
            liveAudios.add(params.name, params.chapter1, params.chapter2, params.chapter3)
        } else if (params.chapter2 != null) {
            liveAudios.add(params.name, params.chapter1, params.chapter2)
        } else {
            liveAudios.add(params.name, params.chapter1)
        }
        return liveAudio
    }

    companion object {
        private val LOG_TAG = RichMediaAnalyticsStrategy::class.java.simpleName

        private const val LEVEL = 2
    }
}
