/*
 * Gives callers the stations domain's stationsObserver, an Observable of home station lists.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.domain.stations.StationsDomain
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetStationsStateUseCase: KoinComponent {

    private val stationDomain: StationsDomain by inject()

    /**
     * Reads stationsObserver, not the stationsForUpdateObserver stream that UpdateStationsUseCase
     * exposes.
     */
    fun exec(): Observable<List<HomeStationDto>> {
        return  stationDomain.stationsObserver
    }
}
