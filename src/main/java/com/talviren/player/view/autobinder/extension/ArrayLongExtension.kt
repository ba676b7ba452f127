/*
 * Picks the array element nearest a value, keeping the earliest on ties, or returns the value
 * itself when the array is empty.
 */
package com.talviren.player.view.autobinder.extension

import kotlin.math.abs

fun Array<Long>.closest(value: Long) = when {
    isEmpty() -> value
    else -> fold(
        firstOrNull() to Long.MAX_VALUE
    ) { acc, it ->
        val distance = abs(value - it)
        when {
            acc.second > distance -> it to distance
            else -> acc
        }
    }.first ?: value
}
