package com.talviren.fipandroid.data.tracks

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

@Dao
interface TracksDao {

    /**
     * REPLACE swaps in the whole new row. A track re-saved with isFavorite false loses its
     * favourite mark.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg track: Track)

    // Rows are matched by title (TracksDao_Impl), not by the uuid key.
    @Update
    fun update(track: Track)

    /**
     * Returns the tracks of the station that started exactly at startTime.
     */
    @Query("SELECT * FROM history_tracks WHERE startTime = :startTime AND stationId = :stationId")
    fun load(startTime: Int, stationId: Int): List<Track>

    @Query("DELETE FROM history_tracks")
    fun delete()

    /**
     * Same rows and order as loadAllFavorites, but paged instead of emitted as one list.
     */
    @Query("SELECT * FROM history_tracks WHERE isFavorite =1 ORDER BY creationDate DESC")
    fun loadFavoritesTracks(): DataSource.Factory<Int, Track>

    @Query("SELECT * FROM history_tracks WHERE isFavorite =1 ORDER BY creationDate DESC")
    fun loadAllFavorites(): Flowable<List<Track>>

    /** Tracks of a station whose start time lies between 'from' and 'to', in no set order **/
    @Query("SELECT * FROM history_tracks WHERE startTime >= :from AND startTime <= :to AND stationId = :stationId")
    fun load(from: Int, to: Int, stationId: Int): Flowable<List<Track>>

    /**
     * Paged history of one station, newest first, with no time bound.
     */
    @Query("SELECT * FROM history_tracks WHERE stationId = :stationId ORDER BY startTime DESC")
    fun load(stationId: Int): DataSource.Factory<Int, Track>

}
