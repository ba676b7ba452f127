package com.lanrovo.cmp.listener

/**
 * Told which item of a consent list was clicked.
 */
interface AdapterClickListener<T> {
    fun onClick(item: T)
}
