/*
 * Declares Room queries for tracks, covering a station's history ordered by start time, favorite
 * listings and wiping the table. Blocking calls return lists, while Flowable and paging
 * DataSource.Factory results emit again when the table changes.
 */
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
     * With REPLACE, saving a track whose uuid already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg track: Track)

    @Update
    fun update(track: Track)

    /**
     * Returns tracks up to the given start time, oldest first, and blocks, so it must run off the
     * main thread.
     */
    @Query("SELECT * FROM tracks WHERE stationId = :stationId AND startTime <= :startTime ORDER BY startTime ASC")
    fun load(startTime: Int, stationId: Int): List<Track>

    @Query("DELETE FROM tracks")
    fun delete()

    @Query("SELECT * FROM tracks WHERE isFavorite = 1 ORDER BY startTime DESC")
    fun loadFavoritesTracks(): DataSource.Factory<Int, Track>

    @Query("SELECT * FROM tracks WHERE isFavorite = 1 ORDER BY startTime DESC")
    fun loadAllFavorites(): Flowable<List<Track>>

    /** Tracks of a station whose start time lies between 'from' and 'to', newest first **/
    @Query("SELECT * FROM tracks WHERE startTime BETWEEN :from AND :to AND stationId = :stationId ORDER BY startTime DESC")
    fun load(from: Int, to: Int, stationId: Int): Flowable<List<Track>>

    @Query("SELECT * FROM tracks WHERE stationId = :stationId ORDER BY startTime DESC")
    fun load(stationId: Int): DataSource.Factory<Int, Track>

}
