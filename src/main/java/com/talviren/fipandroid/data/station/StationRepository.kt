/*
 * Serves stations from StationDao and fills it from StationWebApi, so fetched stations reach
 * callers only through the DAO.
 */
package com.talviren.fipandroid.data.station

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class StationRepository(
    private val stationDao: StationDao,
    private val stationWebApi: StationWebApi
) {

    fun getStations(): Flowable<List<Station>> {
        return stationDao.load()
    }

    /**
     * Returns nothing and keeps no handle to the subscription; each non-null emitted list is saved
     * on the computation scheduler.
     */
    fun getStationsFromRemote(stationId: String) {
        stationWebApi.getStations(stationId)
            .observeOn(Schedulers.computation())
            .subscribe { stations ->
                stations?.let { saveStations(stations) }
            }
    }

    private fun saveStations(stations: List<Station>) {
        stationDao.save(*stations.toTypedArray())
    }

    /**
     * Blocks the caller and may return null, unlike the Flowable from getStation.
     */
    fun getStationById(stationId: Int): Station? {
        return stationDao.loadSync(stationId)
    }

    fun getStation(stationId: Int): Flowable<Station> {
        return stationDao.load(stationId)
    }
}
