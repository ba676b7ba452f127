package com.talviren.fipandroid.data.station

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface StationDao {
    @Query("SELECT * FROM Station")
    fun load(): Flowable<List<Station>>
    @Query("SELECT * FROM Station WHERE stationId = :stationId")
    fun load(stationId: Int): Flowable<Station>
    /**
     * Returns directly rather than through a Flowable; result may be null.
     */
    @Query("SELECT * FROM Station WHERE stationId = :stationId")
    fun loadSync(stationId: Int): Station?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(vararg station: Station): List<Long>
}
