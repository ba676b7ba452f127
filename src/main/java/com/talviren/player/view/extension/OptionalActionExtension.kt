/*
 * Reads display flags for custom player actions from their extras Bundle, with each accessor
 * checking one fixed key. All of them go through one private helper, so a missing Bundle or an
 * absent key reads as false.
 */
package com.talviren.player.view.extension

import android.os.Bundle
import com.talviren.player.view.binder.model.OptionalAction

/**
 * You can use these extensions methods for [OptionalAction.Custom]s extras Bundle.
 */
internal fun OptionalAction.Custom.isShowOnPlayerCollapsed(): Boolean {
    return extras.getExtraBooleanValue("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_COLLAPSED")
}

internal fun OptionalAction.Custom.isShowOnPlayerExpandedBottom(): Boolean {
    return extras.getExtraBooleanValue("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_BOTTOM")
}

internal fun OptionalAction.Custom.isShowOnPlayerExpandedFeatures(): Boolean {
    return extras.getExtraBooleanValue("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_FEATURES")
}

internal fun OptionalAction.Custom.isShowOnPlayerExpandedToolbar(): Boolean {
    return extras.getExtraBooleanValue("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_SHOW_ON_PLAYER_EXPANDED_TOOLBAR")
}

internal fun OptionalAction.Custom.isIconTintPrimary(): Boolean {
    return extras.getExtraBooleanValue("com.talviren.player.view.extra.EXTRA_CUSTOM_ACTION_ICON_TINT_PRIMARY")
}

/**
 * The receiver is nullable so accessors can pass extras straight through. A null Bundle
 * short-circuits to defaultValue, and a Bundle without the key also yields defaultValue, which is
 * false here.
 */
private fun Bundle?.getExtraBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
    return this?.getBoolean(key, defaultValue) ?: defaultValue
}
