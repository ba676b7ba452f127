/*
 * Holds a station's stream plus optional display text and three mutable, nullable timing values.
 */
package com.talviren.fipandroid.domain.player.data

data class PlayerDto(
    val stationId: Int,
    val title: String?,
    val subTitle: String?,
    val visualUrl: String?,
    val stream: String,
    var startTime: Long?,
    var endTime: Long?,
    var serverTime: Long?,
)
