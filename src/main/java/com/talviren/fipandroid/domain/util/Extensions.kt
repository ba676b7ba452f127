package com.talviren.fipandroid.domain.util

/**
 * Returns the index of first occurrence of an element matching the [predicate] or `null` if no such element was found.
 */
inline fun <T> Iterable<T>.indexOfNullable(predicate: (T) -> Boolean): Int? =
        indexOfFirst(predicate).takeIf { it != -1 }
