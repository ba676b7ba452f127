package com.talviren.player.view

import android.content.Context

/**
 * Used for getting the play player action content description.
 */
internal class PlayActionDescriptionProvider(
    private val context: Context
) : () -> String {
    /**
     * The string is read from resources on every call, not cached.
     */
    override fun invoke(): String = context.getString(R.string.pv_accessibility_player_play_action)
}
