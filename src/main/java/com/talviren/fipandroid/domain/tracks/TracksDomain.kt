/*
 * Wraps TracksRepository and turns times into second-based windows for history queries, passing
 * other track calls straight through. The live history stream follows the station's live metadata,
 * rebuilding its query window from each new server time. Paging back loads one fixed hour before a
 * given end time. Both windows share one rounding rule, so their bounds fall on the same 5-second
 * steps.
 */
package com.talviren.fipandroid.domain.tracks

import androidx.paging.DataSource
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.data.tracks.TracksRepository
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.Date

class TracksDomain(
    private val tracksRepository: TracksRepository,
    private val liveMetaDataDomain: LiveMetaDataDomain
) {
    fun getTrackDataSource(stationId: Int) = tracksRepository.getTrackDataSource(stationId)
    fun deleteTracks() = tracksRepository.deleteTracks()
    fun updateTrack(track: Track) = tracksRepository.updateTrack(track)

    private val tracksHistory = mutableMapOf<Int, Flowable<List<Track>>>()

    fun getTracksHistoryUpdatable(stationId: Int): Flowable<List<Track>> {
        var flowable = tracksHistory[stationId]
        if (flowable == null) {
            // distinctUntilChanged drops repeated equal metadata, so the query is not rebuilt for
            // it. switchMap disposes the previous repository query when a new window arrives.
            // replay(1).refCount() shares one upstream among concurrent subscribers and gives late
            // subscribers the latest list.
            flowable = liveMetaDataDomain.getLiveData(stationId)
                .distinctUntilChanged()
                .map { getHistoryTimestampRange(it.serverTime) }
                .switchMap { outTimeStamp ->
                    tracksRepository.getHistoryTracks(
                        outTimeStamp.first,
                        outTimeStamp.second,
                        stationId
                    )
                }.replay(1).refCount()
        }
        return flowable
    }

    private fun getHistoryTimestampRange(serverTime: Date?): Pair<Int, Int> {
        // A null server time falls back to the device clock. Example: 10_000_000 ms gives in 2_805
        // and out 10_005 (seconds), since both 2_800_000 and 10_000_000 are exact multiples of
        // 5_000 and move one step up.
        val time = serverTime?.time ?: Date().time
        val inTime = getRoundedTimestamp(TIMESTAMP_ROUNDING, time - TIMESTAMP_RANGE_FIRST_LOAD)
            .div(MILLSECONDS_UNIT)
        val outTime = getRoundedTimestamp(TIMESTAMP_ROUNDING, time)
            .div(MILLSECONDS_UNIT)
        return Pair(inTime.toInt(), outTime.toInt())
    }

    // Rounds down to a multiple of roundTo; an exact multiple is moved one step up
    private fun getRoundedTimestamp(roundTo: Long, time: Long): Long {
        // Example: 12_345 gives 12_345 - 2_345 + 0 = 10_000, while 10_000 gives 10_000 + 5_000 =
        // 15_000.
        return time - (time % roundTo) + if (time % roundTo == 0L) roundTo else 0L
    }

    fun loadAllFavorites(): Flowable<List<Track>> {
        return tracksRepository.loadAllFavorites()
    }

    /**
     * endTime is in seconds. Example: 3_600 becomes 3_600_000 ms, and the window is in 5 to out
     * 3_605.
     */
    fun loadMoreTracks(stationId: Int, endTime: Long): Flowable<List<Track>> {
        val time = endTime * MILLSECONDS_UNIT
        val inTime = getRoundedTimestamp(TIMESTAMP_ROUNDING, time - TIMESTAMP_RANGE_PAGING)
            .div(MILLSECONDS_UNIT)
        val outTime = getRoundedTimestamp(TIMESTAMP_ROUNDING, time).div(MILLSECONDS_UNIT)
        return tracksRepository.getHistoryTracks(inTime.toInt(), outTime.toInt(), stationId)
    }

    fun loadFavoritesTracks() = tracksRepository.loadFavoritesTracks()

    fun updateLegacyDataTrack(trackToUpdate: Track) =
        tracksRepository.updateLegacyDataTrack(trackToUpdate)

    /**
     * The rounding and ranges are in milliseconds. MILLSECONDS_UNIT converts between seconds and
     * milliseconds.
     */
    companion object {
        private const val TIMESTAMP_ROUNDING = 5000L
        private const val TIMESTAMP_RANGE_FIRST_LOAD = 2 * 60 * 60 * 1000L
        private const val TIMESTAMP_RANGE_PAGING = 60 * 60 * 1000L
        private const val MILLSECONDS_UNIT = 1000
    }
}
