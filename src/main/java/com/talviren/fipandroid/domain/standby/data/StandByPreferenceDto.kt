/*
 * Pairs a stand-by time with its activation flag, defaulting to 0 and false.
 */
package com.talviren.fipandroid.domain.standby.data

data class StandByPreferenceDto(val time: Long = 0, val isActivated: Boolean = false)
