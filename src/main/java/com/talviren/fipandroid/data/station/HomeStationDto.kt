/*
 * Pairs a Station with its StationState, starting at NOT_READY.
 */
package com.talviren.fipandroid.data.station

import com.talviren.fipandroid.data.station.enum_.StationState

data class HomeStationDto(
    val station: Station,
    var state: StationState = StationState.NOT_READY
)
