/*
 * Exposes the preference key under which the auto-play flag is stored.
 */
package com.talviren.fipandroid.domain.preference

interface ApplicationSettings {
    val autoPlayKey: String
}
