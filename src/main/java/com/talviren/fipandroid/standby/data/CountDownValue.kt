/*
 * Holds a remaining time split into hours, minutes and seconds for display.
 */
package com.talviren.fipandroid.standby.data

data class CountDownValue(val hours: Long, val minutes: Long, val seconds: Long)
