/*
 * Models live metadata as three states, each with a fixed LiveMetaDataStateType tag; only
 * DefaultState carries non-null metadata.
 */
package com.talviren.fipandroid.livemetadata

import com.talviren.fipandroid.data.livemetadata.LiveMetaData

sealed class LiveMetaDataState {
    abstract val type: LiveMetaDataStateType
    abstract val data: LiveMetaData?

    class LoadingState : LiveMetaDataState() {
        // LoadingState is a plain class, so two separate instances are never equal to each other.
        override val type = LiveMetaDataStateType.LOADING
        override val data = null
    }

    data class DefaultState(override val data: LiveMetaData) : LiveMetaDataState() {
        override val type = LiveMetaDataStateType.DEFAULT

    }

    data class ErrorState(val errorMessage: String) : LiveMetaDataState() {
        override val type = LiveMetaDataStateType.ERROR
        override val data = null
    }
}
