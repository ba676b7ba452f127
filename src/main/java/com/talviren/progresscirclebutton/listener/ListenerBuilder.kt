/*
 * Gathers optional click handlers through a DSL and packs them into a ButtonOnClickListener.
 */
package com.talviren.progresscirclebutton.listener

import com.talviren.progresscirclebutton.ProgressButton

class ListenerBuilder {

    /**
     * Each handler starts as null, and calling its setter again replaces the earlier block, so the
     * last call wins.
     */
    private var doOnPlay: ((progressButton: ProgressButton<*>) -> Unit)? = null
    private var doOnStop: ((progressButton: ProgressButton<*>) -> Unit)? = null
    private var doOnPause: ((progressButton: ProgressButton<*>) -> Unit)? = null
    private var doOtherwise: ((progressButton: ProgressButton<*>, imageType: Enum<*>) -> Unit)? = null

    fun doOnPlay(block: (progressButton: ProgressButton<*>) -> Unit) {
        doOnPlay = block
    }

    fun doOnStop(block: (progressButton: ProgressButton<*>) -> Unit) {
        doOnStop = block
    }

    fun doOnPause(block: (progressButton: ProgressButton<*>) -> Unit) {
        doOnPause = block
    }

    fun doOtherwise(block: (progressButton: ProgressButton<*>, imageType: Enum<*>) -> Unit) {
        doOtherwise = block
    }

    /**
     * Captures the handlers as they are at this moment. Setter calls made after build do not reach
     * a listener that was already built.
     */
    internal fun build(): ButtonOnClickListener {
        return ButtonOnClickListener(
            doOnPlay,
            doOnStop,
            doOnPause,
            doOtherwise
        )
    }
}
