/*
 * Looks up a single station by id from the stations domain as a Flowable.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.stations.StationsDomain
import io.reactivex.Flowable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetStationWithIdUseCase : KoinComponent {

    private val stationsDomain: StationsDomain by inject()

    /**
     * Takes an Int id, unlike the String id that GetRemoteStationsUseCase passes.
     */
    fun exec(stationId: Int): Flowable<Station> {
        return stationsDomain.getStation(stationId)
    }
}
