package com.talviren.player.provider.persistent.utils

import android.os.AsyncTask

/**
 * A utility class aimed to facilitate writing asynchronous tasks in background. This background
 * task executes a given task and call the [onResult] function to notify the caller about success.
 * other exception case is not considered.
 * @param task task to execute in background.
 * @param onResult a callback to notify the caller about the task completion.
 */
internal class SimpleBackgroundTask(
    private val task: () -> Unit,
    private val onResult: (() -> Unit)?
) :
    AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void): Void? {
        task()
        // Void has no instance, so null is the only possible result.
        return null
    }

    /**
     * The elvis gives Unit when no callback was passed, matching the declared return type.
     */
    override fun onPostExecute(result: Void?) = onResult?.invoke() ?: Unit
}
