/*
 * Event that carries new live metadata for one station id.
 */
package com.talviren.fipandroid.domain.player.util

import com.talviren.fipandroid.data.livemetadata.LiveMetaData

data class NotifyForMetaDataChanges(val liveMetaData: LiveMetaData, val stationId : Int)
