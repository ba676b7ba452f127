/*
 * Applies the DSL block to a fresh ListenerBuilder and sets the built dispatcher as the button's
 * click listener.
 */
package com.talviren.progresscirclebutton.listener

import com.talviren.progresscirclebutton.ProgressButton

fun ProgressButton<*>.setListener(block: ListenerBuilder.() -> Unit) {
    val listenerBuilder = ListenerBuilder().apply(block)
    setOnClickListener(listenerBuilder.build())
}
