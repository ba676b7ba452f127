/*
 * Converts nullable counts between seconds and milliseconds, treating null as zero; division
 * truncates.
 */
package com.talviren.player.view.extension

private const val SECOND_IN_MILLIS = 1_000L

fun Long?.fromSecondsToMillis(): Long {
    return (this ?: 0L) * SECOND_IN_MILLIS
}

fun Long?.fromMillisToSeconds(): Long {
    return (this ?: 0L) / SECOND_IN_MILLIS
}
