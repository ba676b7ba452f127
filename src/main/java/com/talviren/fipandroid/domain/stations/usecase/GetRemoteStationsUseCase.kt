/*
 * Asks the stations domain to fetch a remote station by its string id.
 */
package com.talviren.fipandroid.domain.stations.usecase

import com.talviren.fipandroid.domain.stations.StationsDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetRemoteStationsUseCase : KoinComponent {
    private val stationsDomain: StationsDomain by inject()

    /**
     * Returns Unit, so the caller gets no station or status back from this call.
     */
    fun exec(stationId: String) {
        stationsDomain.getRemoteStation(stationId)
    }
}
