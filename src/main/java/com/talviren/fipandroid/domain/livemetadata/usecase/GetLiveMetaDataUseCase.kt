/*
 * Passes station live-metadata requests straight to a Koin-injected LiveMetaDataDomain and returns
 * its Flowables unchanged.
 */
package com.talviren.fipandroid.domain.livemetadata.usecase

import com.talviren.fipandroid.data.livemetadata.LiveMetaData
import com.talviren.fipandroid.domain.livemetadata.LiveMetaDataDomain
import io.reactivex.Flowable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetLiveMetaDataUseCase : KoinComponent {

    /**
     * Koin resolves this on first access, so a LiveMetaDataDomain definition must exist before
     * either method is called.
     */
    private val liveDataDomain: LiveMetaDataDomain by inject()

    fun exec(stationId: Int): Flowable<LiveMetaData> =
        liveDataDomain.getLiveData(stationId)

    fun loadLiveMetaData(stationId: Int): Flowable<LiveMetaData> =
        liveDataDomain.getLiveDataWithoutReplay(stationId)
}
