/*
 * Extension setters that write per-surface display flags into a custom action's extras bundle,
 * each defaulting to show when called without an argument. Two of them delegate to
 * NotificationHelper and WearHelper. The rest put a boolean under a fixed key in the player view
 * extra namespace.
 */
@file:JvmName("BundleActionExtraExtensionKt")

package com.talviren.player.action.plugins.favorite.extension

import android.os.Bundle
import com.talviren.player.utils.NotificationHelper
import com.talviren.player.utils.WearHelper

fun Bundle.putShowActionOnStandardNotification(show: Boolean = true) =
    NotificationHelper.setShowCustomActionOnStandardNotification(this, show)

fun Bundle.putShowActionOnWear(show: Boolean = true) =
    WearHelper.setShowCustomActionOnWear(this, show)

/**
 * These keys are plain strings, so whatever reads them must match the spelling exactly.
 */
fun Bundle.putShowActionOnPlayerCollapsed(show: Boolean = true) {
    putBoolean("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED", show)
}

fun Bundle.putShowActionOnPlayerExpandedToolbar(show: Boolean = true) {
    putBoolean(
        "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_TOOLBAR",
        show
    )
}

fun Bundle.putShowActionOnPlayerExpandedFeatures(show: Boolean = true) {
    putBoolean(
        "com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES",
        show
    )
}

fun Bundle.putShowActionOnPlayerExpandedBottom(show: Boolean = true) {
    putBoolean("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_BOTTOM", show)
}

/**
 * Despite the parameter name, this sets the icon-tint-primary flag rather than a visibility flag.
 */
fun Bundle.putShowActionOnPlayerIconTintPrimary(show: Boolean = true) {
    putBoolean("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_ICON_TINT_PRIMARY", show)
}
