/*
 * Runs a lambda off the calling thread by wrapping it in SimpleBackgroundTask or
 * AsyncBackgroundTask and starting it on the given executor; the default creates a new cached
 * thread pool on every call.
 */
package com.talviren.player.provider.persistent.utils

import java.util.concurrent.Executor
import java.util.concurrent.Executors

fun Any.doInBackground(
    executor: Executor = Executors.newCachedThreadPool(),
    task: () -> Unit
) {
    doInBackground(executor, task, null)
}

fun Any.doInBackground(
    executor: Executor = Executors.newCachedThreadPool(),
    task: () -> Unit,
    onResult: (() -> Unit)? = null
) {
    SimpleBackgroundTask(task, onResult).executeOnExecutor(executor)
}

fun <T> Any.doInBackgroundWithResult(
    executor: Executor = Executors.newCachedThreadPool(),
    task: () -> T,
    onResult: ((T) -> Unit)? = null
) {
    // AsyncBackgroundTask hands the task's return value to onResult once the task finishes.
    AsyncBackgroundTask(task, onResult).executeOnExecutor(executor)
}
