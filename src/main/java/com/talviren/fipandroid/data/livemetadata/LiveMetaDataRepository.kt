/*
 * Forwards each station's live-metadata request unchanged to LiveMetaDataWebApi and returns its
 * Flowable; the class and method are open for overriding.
 */
package com.talviren.fipandroid.data.livemetadata

import io.reactivex.Flowable

open class LiveMetaDataRepository(private val liveMetaDataWebApi: LiveMetaDataWebApi) {

    open fun getLiveMetaData(stationId: Int): Flowable<LiveMetaData> {
        return liveMetaDataWebApi.getLiveMetaDataFromApi(stationId)
    }

}
