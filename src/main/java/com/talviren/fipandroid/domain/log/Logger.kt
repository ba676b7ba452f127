package com.talviren.fipandroid.domain.log

// These loggers are no-ops: nothing is written anywhere.

fun logV(tag: String, message: String?) {
}

fun logD(tag: String, message: String?) {
}

fun logI(tag: String, message: String?) {
}

fun logW(tag: String, message: String?) {
}

/**
 * The exception is dropped like the message; the default lets callers omit it.
 */
fun logE(tag: String, message: String?, exception: Exception? = null) {
}
