/*
 * Keeps the in-memory station list and tracks which station is playing. At construction it
 * subscribes to the repository's stations, wraps each one in HomeStationDto on the main thread,
 * stores the list and emits it on stationsObserver. getStationFromLocalStationsList and
 * setNextOrPreviousPlayingStation set currentPlayedStation and currentStationId.
 * updateCurrentPlayingStation then marks every other station STOPPED and emits the list on
 * stationsForUpdateObserver.
 */
package com.talviren.fipandroid.domain.stations

import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.data.station.StationRepository
import com.talviren.fipandroid.data.station.enum_.StationState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

const val FIP_NATIONAL_ID = 7

class StationsDomain(val stationRepository: StationRepository) {

    // TODO check null if possible
    var currentPlayedStation: HomeStationDto? = null

    /**
     * Starts with an empty list, so subscribers get a value before the repository answers.
     */
    val stationsObserver:BehaviorSubject<List<HomeStationDto>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Has no initial value and emits only when updateCurrentPlayingStation runs with a station
     * selected.
     */
    val stationsForUpdateObserver:BehaviorSubject<List<HomeStationDto>> = BehaviorSubject.create()

    var stations = listOf<HomeStationDto>()
    var currentStationId = FIP_NATIONAL_ID

    init {
        observeRadioStations()
    }

    private fun observeRadioStations() {
        getLocalStations()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { localStations -> localStations.map {  HomeStationDto(it) } }
            .subscribe {stationsDto ->
            stations = stationsDto
            stationsObserver.onNext(stations)
        }
    }

    fun updateCurrentPlayingStation() {
        if (currentPlayedStation != null) {
            // Mutates each HomeStationDto in place and discards the list that map returns.
            // Example: if station 61 is playing, every other entry becomes STOPPED, and entry 61
            // copies currentPlayedStation's state.
            stations.map {
                it.state =
                    if(it.station.stationId != currentPlayedStation!!.station.stationId)
                        StationState.STOPPED
                    else
                        currentPlayedStation!!.state
            }

            stationsForUpdateObserver.onNext(stations)
        }
    }

    fun getStationFromLocalStationsList(stationId: Int): Station {
        // first throws NoSuchElementException when no entry has this id, for example before the
        // list has loaded.
        val stationDto = stations.first {
            it.station.stationId == stationId
        }
        currentPlayedStation = stationDto
        currentStationId = stationDto.station.stationId
        return stationDto.station
    }

    fun getRemoteStation(stationId: String) {
        stationRepository.getStationsFromRemote(stationId)
    }

    fun getLocalStations() = stationRepository.getStations()

    fun getStation(stationId: Int) = stationRepository.getStation(stationId)

    fun setNextOrPreviousPlayingStation(isNext: Boolean) {
        if (currentPlayedStation != null) {
            val currentStationPosition =
                stations.map { it.station }.indexOfFirst { it.stationId == currentPlayedStation!!.station.stationId }

            val currentPlayedStationDto = if (isNext) {
                // Clamps at both ends. With 4 stations, next from index 3 stays at 3, and previous
                // from index 0 stays at 0.
                stations[if (currentStationPosition < (stations.size - 1)) currentStationPosition + 1 else currentStationPosition]

            } else {
                stations[if (currentStationPosition > 0) currentStationPosition - 1 else 0]
            }

            currentStationId = currentPlayedStationDto.station.stationId
            currentPlayedStation = currentPlayedStationDto
        }
    }
}
