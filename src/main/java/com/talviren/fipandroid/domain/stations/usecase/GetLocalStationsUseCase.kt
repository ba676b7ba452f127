/*
 * Exposes the stations domain's stored local station list as a Flowable.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.domain.stations.StationsDomain
import io.reactivex.Flowable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetLocalStationsUseCase : KoinComponent {

    /**
     * Resolved lazily by Koin at first access, not when the use case is constructed.
     */
    private val stationsDomain: StationsDomain by inject()

    fun exec(): Flowable<List<Station>> {
        return stationsDomain.getLocalStations()
    }
}
