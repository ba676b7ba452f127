/*
 * Turns the player's live-play and live-stop tags into rich media parameters for AT Internet, and
 * returns null for every other tag. A station with isWebRadio true is reported under the
 * "Webradio" chapter with a second chapter made from its title. Any other station, including one
 * whose flag is null, is reported under "Live". Both kinds share a refresh of 60, and their name
 * is the current day formatted as yyyy-MM-dd.
 */
package com.talviren.fipandroid.analytics.atinternet.richmedia

import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.analytics.event.AnalyticsEventBuilder
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.player.PlayerAnalyticsTag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RichMediaAnalyticsBuilder : AnalyticsEventBuilder<RichMediaParams> {
    override fun build(event: AnalyticsTag): RichMediaParams? = getRichMediaParams(event)

    private fun getRichMediaParams(event: AnalyticsTag): RichMediaParams? {
        // Only LivePlay and LiveStop are handled here, so no PAUSE action is ever produced by this
        // builder.
        return when (event) {
            is PlayerAnalyticsTag.LivePlay -> generateStationParams(
                event.station,
                RichMediaParams.Action.PLAY
            )
            is PlayerAnalyticsTag.LiveStop -> generateStationParams(
                event.station,
                RichMediaParams.Action.STOP
            )
            else -> null // Not a Rich Media event
        }
    }

    private fun generateStationParams(
        station: Station,
        action: RichMediaParams.Action
    ): RichMediaParams {
        // Web radios are reported by name, every other station as the live stream
        return if (station.isWebRadio == true) {
            WebRadioParams(station, action)
        } else {
            LiveParams(action)
        }
    }

    private inner class LiveParams(action: RichMediaParams.Action) :
            RichMediaParams(
                action,
                REFRESH_DEFAULT,
                RichMediaAtInternetParams(CONTENT_TYPE_LIVE)
            )

    /**
     * The second chapter is "fip_" plus the lowercased title, so "Jazz" gives "fip_jazz". A null
     * title is rendered by the string template as "fip_null".
     */
    private inner class WebRadioParams(station: Station, action: RichMediaParams.Action) :
            RichMediaParams(
                action,
                REFRESH_DEFAULT,
                RichMediaAtInternetParams(
                    CONTENT_TYPE_WEBRADIO,
                    "${CONTENT_WEBRADIO_NAME}${station.title?.toLowerCase()}"
                )
            )

    /**
     * The name is the date at construction time, so every event built on the same day gets the
     * same name.
     */
    private inner class RichMediaAtInternetParams(
        contentType: String,
        contentRadio: String? = null
    ) : AtInternetParams(
        name = DATE_FORMAT.format(Date()),
        chapter1 = contentType,
        chapter2 = contentRadio
    )

    companion object {
        /**
         * Passed as the refresh value when a PLAY is sent through the live audio player.
         */
        private const val REFRESH_DEFAULT = 60

        private const val CONTENT_TYPE_LIVE = "Live"
        private const val CONTENT_TYPE_WEBRADIO = "Webradio"
        private const val CONTENT_WEBRADIO_NAME = "fip_"

        /**
         * The locale is fixed, so the date text does not depend on the device's language settings.
         */
        private val DATE_FORMAT = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.FRANCE
        )
    }
}
