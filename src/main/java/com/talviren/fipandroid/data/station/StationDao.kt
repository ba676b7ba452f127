/*
 * Declares station storage: Flowable loads, a synchronous nullable lookup by id, and a vararg
 * batch save.
 */
package com.talviren.fipandroid.data.station

import io.reactivex.Flowable

interface StationDao {
    fun load(): Flowable<List<Station>>
    fun load(stationId: Int): Flowable<Station>
    fun loadSync(stationId: Int): Station?
    fun save(vararg station: Station): List<Long>
}
