/*
 * Returns the home station the stations domain currently records as played.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.domain.stations.StationsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetPlayingStationUseCase: KoinComponent {

    private val stationDomain: StationsDomain by inject()

    /**
     * Reads the property once per call, so the caller gets a snapshot that does not follow later
     * changes.
     */
    fun exec(): HomeStationDto? {
        return  stationDomain.currentPlayedStation
    }
}
