/*
 * Describes a named debug module whose callback receives initialization and visibility changes.
 * Instances can be made only through Builder, which checks that both values were set.
 */
package com.talviren.android.debug

class DebugModule private constructor(
    val name: String,
    val callback: Callback
) {

    var isInitialized = false
    class Builder {

        private var name: String? = null

        private var callback: Callback? = null

        fun name(value: String) = apply { this.name = value }

        fun callback(value: Callback) = apply { this.callback = value }

        /**
         * Throws IllegalStateException when name or callback was never set, checking the name
         * first.
         */
        fun build(): DebugModule {
            val name = name ?: throw IllegalStateException("Module must have a name.")
            val callback = callback ?: throw IllegalStateException("Module must have a callback.")
            return DebugModule(name, callback)
        }
    }

    interface Callback {
        fun onInitialize()
        fun onVisibilityChanged(isVisible: Boolean)
    }
}
