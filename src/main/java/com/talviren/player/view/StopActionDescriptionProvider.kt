package com.talviren.player.view

import android.content.Context

/**
 * Used for providing the stop button content description.
 */
internal class StopActionDescriptionProvider(
    private val context: Context
) : () -> String {
    /**
     * The string is read from resources on every call, not cached.
     */
    override fun invoke(): String = context.getString(R.string.pv_accessibility_player_stop_action)
}
