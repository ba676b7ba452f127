/*
 * Gives callers the stations domain's stationsForUpdateObserver, an Observable of home station
 * lists.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.domain.stations.StationsDomain
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateStationsUseCase : KoinComponent {
    private val stationDomain: StationsDomain by inject()

    /**
     * Only hands back the stream; this call changes no station state itself.
     */
    fun exec(): Observable<List<HomeStationDto>> {
        return stationDomain.stationsForUpdateObserver
    }
}
