/*
 * Runs an Apollo StationQuery for one id through the Rx2 adapter and maps each response to a list
 * of Station on the computation scheduler.
 */
package com.talviren.fipandroid.data.station

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.talviren.fipandroid.data.mapQueryToFipStationAndSubStationList

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import unnamed.StationQuery

open class StationWebApi(private val apolloClient: ApolloClient) {

    /**
     * The element type allows null, but the map below always yields a list, so the null check in
     * StationRepository never skips a save.
     */
    fun getStations(stationId: String)
            : Observable<List<Station>?> {
        return Rx2Apollo.from(apolloClient.query(StationQuery.builder().id(stationId).build()))
            .subscribeOn(Schedulers.computation())
            .map { response ->
                val station = response.data()?.station()
                // No station (unknown id) gives an empty list: an Rx map must not return null.
                station?.mapQueryToFipStationAndSubStationList() ?: emptyList()
            }
    }
}
