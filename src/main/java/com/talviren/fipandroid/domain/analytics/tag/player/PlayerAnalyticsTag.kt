/*
 * Tags for starting and stopping live playback, each exposing the station involved through the
 * shared base constructor.
 */
package com.talviren.fipandroid.domain.analytics.tag.player

import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag

sealed class PlayerAnalyticsTag(val station: Station) : AnalyticsTag {

    class LivePlay(station: Station) : PlayerAnalyticsTag(station)

    class LiveStop(station: Station) : PlayerAnalyticsTag(station)
}
