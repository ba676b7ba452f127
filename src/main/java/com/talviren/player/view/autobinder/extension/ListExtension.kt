/*
 * Adds an item to a mutable list only when it is non-null.
 */
package com.talviren.player.view.autobinder.extension

internal fun <T : Any> MutableList<T>.addNonNull(item: T?) {
    if (item != null) add(item)
}
