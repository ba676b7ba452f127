/*
 * Bridges the local track DAO and the GraphQL web API for the tracks of each station. Most methods
 * pass straight through to the DAO. getHistoryTracks returns the DAO's stream for a time range and
 * starts a web fetch each time it is subscribed. The fetched tracks go through saveTracks, which
 * stores only start times not yet held for that station.
 */
package com.talviren.fipandroid.data.tracks

import androidx.paging.DataSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

open class TracksRepository(
        private val tracksDao: TracksDao,
        internal val tracksWebApi: TracksWebApi
) {
    fun getTrackDataSource(stationId: Int): DataSource.Factory<Int, Track> =
            tracksDao.load(stationId)

    fun deleteTracks() {
        tracksDao.delete()
    }

    fun updateTrack(track: Track) {
        tracksDao.update(track)
    }

    fun loadAllFavorites() =
            tracksDao.loadAllFavorites()

    // Serves the local history and refreshes it from the web API on subscribe.
    open fun getHistoryTracks(from: Int, to: Int, stationId: Int): Flowable<List<Track>> =
            tracksDao.load(from, to, stationId)
                    .doOnSubscribe {
                        // The fetch runs alongside the DAO stream and is never disposed here. Any
                        // new rows reach subscribers only through the DAO query, and errors are
                        // passed to onError.
                        tracksWebApi.getTracksHistory(from, to, stationId)
                                .observeOn(Schedulers.computation())
                                .subscribe({ list -> saveTracks(list!!, stationId) },
                                        ::onError)
                    }
                    .doOnError { }

    internal fun saveTracks(it: List<Track>, stationId: Int) {
        it.let {
            for (track in it) {
                // A track without startTime is skipped, so later tracks in the list are still
                // saved.
                val ts = track.startTime ?: continue
                // A track counts as already stored when the DAO finds a row with the same start
                // time for this station, so fetching overlapping ranges again adds no duplicates.
                if (tracksDao.load(ts, stationId).getOrNull(0) == null)
                    tracksDao.save(track)
            }
        }
    }



    fun saveTrack(track: Track) {
        tracksDao.save(track)
    }



    fun loadFavoritesTracks(): DataSource.Factory<Int, Track> =
            tracksDao.loadFavoritesTracks()

    internal fun onError(e: Throwable) {
    }

    /**
     * Asks the web API for song details looked up by the track's uuid and returns the updated
     * track.
     */
    fun updateLegacyDataTrack(trackToUpdate: Track): Observable<Track> {
        return tracksWebApi.getAdditionalTrackData(trackToUpdate)
    }

    companion object {
        private val LOG_TAG = TracksRepository::class.java.simpleName
    }

}
