/*
 * Models each entry of a radio list as a sealed hierarchy: every subtype pins its
 * RadioItemStateType tag, holds station data only for the fallback and default kinds, and starts
 * with rank 0.
 */
package com.talviren.fipandroid.radios.state

import com.talviren.fipandroid.data.station.HomeStationDto

sealed class RadioItemType {
    abstract val data: HomeStationDto?
    abstract val type: RadioItemStateType
    /**
     * Mutable and nullable, yet every subtype sets it to 0 at creation.
     */
    abstract var rank: Int?

    class LoadingType : RadioItemType() {
        override val data: HomeStationDto? = null
        override val type = RadioItemStateType.LOADING
        override var rank: Int? = 0
    }

    class FavoriteType : RadioItemType() {
        override val data: HomeStationDto? = null
        override val type = RadioItemStateType.FAVORITE
        override var rank: Int? = 0
    }

    class ContactType : RadioItemType() {
        override val data: HomeStationDto? = null
        override val type = RadioItemStateType.CONTACT
        override var rank: Int? = 0
    }

    /**
     * Equality and hashCode use only data, so two items with the same station but different ranks
     * are equal.
     */
    data class FallbackType(override val data: HomeStationDto) : RadioItemType() {
        override val type = RadioItemStateType.FALLBACK
        override var rank: Int? = 0
    }

    data class DefaultType(override val data: HomeStationDto) : RadioItemType() {
        override val type = RadioItemStateType.DEFAULT
        override var rank: Int? = 0
    }

    data class ErrorType(val errorMessage: String) : RadioItemType() {
        override val data: HomeStationDto? = null
        override val type = RadioItemStateType.ERROR
        override var rank: Int? = 0
    }
}
