/*
 * Key strings for a custom action's player icon resource and primary tint, and for where the
 * action is shown: the collapsed player, the expanded toolbar, the expanded features area or the
 * expanded bottom area.
 */
package com.talviren.player.view.utils

object PlayerViewControlsConstants {
    const val EXTRA_CUSTOM_ACTION_PLAYER_ICON_RES_ID = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_PLAYER_ICON_RES_ID"
    const val EXTRA_CUSTOM_ACTION_ICON_TINT_PRIMARY = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_ICON_TINT_PRIMARY"

    const val EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED"
    const val EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_TOOLBAR = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_TOOLBAR"
    const val EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES"
    const val EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_BOTTOM = "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_BOTTOM"

}
