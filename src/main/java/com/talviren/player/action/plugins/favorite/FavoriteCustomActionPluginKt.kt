/*
 * Reads and writes the two boolean favorite flags that FavoriteCustomActionPlugin looks for in a
 * PlayableItem's extras bundle.
 */
@file:JvmName("FavoriteCustomActionPluginKt")

package com.talviren.player.action.plugins.favorite

import android.os.Bundle
import com.talviren.player.action.plugins.favorite.FavoriteCustomActionPlugin.Companion.PLAYABLE_ITEM_EXTRA_IS_AVAILABLE_KEY
import com.talviren.player.action.plugins.favorite.FavoriteCustomActionPlugin.Companion.PLAYABLE_ITEM_EXTRA_IS_FAVORITE_KEY

// A null receiver is replaced by a new bundle holding the favorite extras.
fun Bundle?.addActionFavoriteExtra(isAvailable: Boolean = false, isFavorite: Boolean = false): Bundle =
    (this ?: Bundle()).apply {
        putBoolean(PLAYABLE_ITEM_EXTRA_IS_AVAILABLE_KEY, isAvailable)
        putBoolean(PLAYABLE_ITEM_EXTRA_IS_FAVORITE_KEY, isFavorite)
    }

/**
 * A null bundle or an absent key both read as false, since Bundle.getBoolean defaults to false.
 */
fun Bundle?.isActionFavoriteAvailable(): Boolean {
    return this?.getBoolean(PLAYABLE_ITEM_EXTRA_IS_AVAILABLE_KEY) ?: false
}

/**
 * The same fallback applies: false when the bundle is null or the key was never put.
 */
fun Bundle?.isActionFavoriteIsFavorite(): Boolean {
    return this?.getBoolean(PLAYABLE_ITEM_EXTRA_IS_FAVORITE_KEY) ?: false
}
