/*
 * Wraps a list of radio items with a RadioStateType tag; loading and default states carry items,
 * while the error state holds only a message and an empty list.
 */
package com.talviren.fipandroid.radios.state

sealed class RadioState {
    abstract val stations: List<RadioItemType>
    abstract val type: RadioStateType

    data class LoadingState(override val stations: List<RadioItemType>) : RadioState() {
        override val type = RadioStateType.LOADING
    }

    data class DefaultState(override val stations: List<RadioItemType>) : RadioState() {
        override val type = RadioStateType.DEFAULT
    }

    data class ErrorState(val errorMessage: String) : RadioState() {
        override val stations: List<RadioItemType> = emptyList()
        override val type = RadioStateType.ERROR
    }
}
