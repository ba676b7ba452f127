/*
 * Wraps Apollo GraphQL queries as RxJava Observables that subscribe on the computation scheduler.
 * The history query maps the timeline of a time range to tracks for a station. The song query
 * merges song data into the track it was given.
 */
package com.talviren.fipandroid.data.tracks

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.talviren.fipandroid.data.mapQueryToTracksList
import com.talviren.fipandroid.data.updateTrackFromSongQuery
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import unnamed.HistoryQuery
import unnamed.SongQuery

class TracksWebApi(private val apolloClient: ApolloClient) {
    fun getTracksHistory(from: Int, to: Int, stationId: Int): Observable<List<Track>?> {

        // The mapped list is null when the response has no data or no timeline.
        return Rx2Apollo.from(apolloClient.query(HistoryQuery.builder().start(from).end(to).stationId(stationId).build()))
                .subscribeOn(Schedulers.computation())
                .map { it.data()?.timeline()?.mapQueryToTracksList(stationId) }
    }

    fun getAdditionalTrackData(trackToUpdate: Track): Observable<Track> =
            Rx2Apollo.from(apolloClient.query(SongQuery.builder().uuid(trackToUpdate.uuid ?: "").build()))
                    .subscribeOn(Schedulers.computation())
                    .doOnError { }
                    .map { it.data()?.song().updateTrackFromSongQuery(trackToUpdate) }

    companion object {
        private val LOG_TAG = TracksWebApi::class.java.simpleName
    }

}
