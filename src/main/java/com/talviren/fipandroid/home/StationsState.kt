/*
 * Models the station list as one of three states. Each state exposes a station list and a
 * StationsStateType, so observers can switch on type. Only DefaultState carries stations;
 * LoadingState and ErrorState always expose an empty list.
 */
package com.talviren.fipandroid.home

import com.talviren.fipandroid.data.station.Station

sealed class StationsState {

    abstract val data: List<Station>
    abstract val type: StationsStateType

    class LoadingState : StationsState() {
        override val data: List<Station> = listOf()
        override val type = StationsStateType.LOADING
    }

    data class DefaultState(
        override val data: List<Station>
    ) : StationsState() {
        override val type = StationsStateType.DEFAULT
    }

    data class ErrorState(
        val errorMessage: String
    ) : StationsState() {
        override val data: List<Station> = listOf()
        override val type = StationsStateType.ERROR
    }
}
