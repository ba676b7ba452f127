/*
 * A static debugger facade for Java callers; each method here returns Unit and does nothing, and
 * verbose is a plain flag.
 */
package com.talviren.android.debug

import android.content.Context

object OverlayDebugger {

    @JvmStatic
    var verbose: Boolean = false

    @JvmStatic
    fun initialize(context: Context) = Unit

    @JvmStatic
    fun addModule(module: DebugModule) = Unit

    @JvmStatic
    fun onKeyDown(keyCode: Int) = Unit

    @JvmStatic
    fun onActivityResult(requestCode: Int) = Unit
}
