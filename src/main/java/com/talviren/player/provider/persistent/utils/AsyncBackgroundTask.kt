package com.talviren.player.provider.persistent.utils

import android.os.AsyncTask

/**
 * A utility class aimed to facilitate writing asynchronous tasks in background. This background
 * task executes a given task and call the [onResult] function to notify the caller about success.
 * other exception case is not considered.
 * @param T the type of [task] return value. Use Void version [SimpleBackgroundTask] if you're
 * interested in a background task that always return null.
 * @param task task to execute in background.
 * @param onResult a callback to notify the caller about the task completion.
 */
internal class AsyncBackgroundTask<T>(
    private val task: () -> T,
    private val onResult: ((T) -> Unit)?
) :
    AsyncTask<Void, Void, T>() {

    /**
     * Runs on an executor thread, so task must not touch views. An exception thrown by task skips
     * onResult.
     */
    override fun doInBackground(vararg params: Void): T {
        return task()
    }

    /**
     * AsyncTask calls this on the main thread, and only when the task was not cancelled.
     */
    override fun onPostExecute(result: T) {
        onResult?.invoke(result)
    }
}
