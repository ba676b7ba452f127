/*
 * Supplies ApplicationSettings keys from string resources, using a Context that Koin injects
 * lazily.
 */
package com.talviren.fipandroid.preferences

import android.content.Context
import com.talviren.fipandroid.R
import com.talviren.fipandroid.domain.preference.ApplicationSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Settings implementation.
 */
class FipApplicationSettings : ApplicationSettings, KoinComponent {

    val context: Context by inject()

    /**
     * The resource is read again on each access and is not cached.
     */
    override val autoPlayKey: String
        get() = context.getString(R.string.settings_stream_auto_play_activation_key)

}
