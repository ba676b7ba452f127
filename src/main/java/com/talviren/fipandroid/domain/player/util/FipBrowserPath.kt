/*
 * Gives the live path with its trailing slash, "LIVE/".
 */
package com.talviren.fipandroid.domain.player.util

object FipBrowserPath {

     private const val LIVE_PATH = "LIVE"
    val livePath get() = "$LIVE_PATH/"
}
