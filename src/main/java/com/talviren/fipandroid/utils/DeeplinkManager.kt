/*
 * Maps an incoming deeplink to a DeeplinkFip destination by comparing only the URI host with
 * string resources. Branches are tried top to bottom, the first match wins, and any unmatched
 * host, a null host included, falls back to Live.
 */
package com.talviren.fipandroid.utils

import android.content.Context
import android.net.Uri
import com.talviren.fipandroid.R

/**
 * The Context is used only to read the deeplink host strings from resources on each call.
 */
class DeeplinkManager(val context: Context) {

    /**
     * Return the deeplinkFip associated to a deeplink uri
     */
    fun getDeeplinkByUri(uri: Uri): DeeplinkFip {
        // Scheme, path and query are ignored, and hosts are compared with case-sensitive String
        // equality. Favorites, Settings, Frequencies and PlayLive are referenced without a
        // constructor call, while every other branch builds a new instance on each call.
        return when {
            uri.host == context.getString(R.string.deeplink_favorites) -> DeeplinkFip.Favorites
            uri.host == context.getString(R.string.deeplink_settings) -> DeeplinkFip.Settings
            uri.host == context.getString(R.string.deeplink_frequencies) -> DeeplinkFip.Frequencies
            uri.host == context.getString(R.string.deeplink_playlive) -> DeeplinkFip.PlayLive
            // If two resources held the same string, the earlier branch here would shadow the
            // later one.
            uri.host == context.getString(R.string.deeplink_playjazz) -> DeeplinkFip.PlayJazz()
            uri.host == context.getString(R.string.deeplink_playrock) -> DeeplinkFip.PlayRock()
            uri.host == context.getString(R.string.deeplink_playpop) -> DeeplinkFip.PlayPop()
            uri.host == context.getString(R.string.deeplink_playgroove) -> DeeplinkFip.PlayGroove()
            uri.host == context.getString(R.string.deeplink_playelectro) -> DeeplinkFip.PlayElectro()
            uri.host == context.getString(R.string.deeplink_playreggae) -> DeeplinkFip.PlayReggae()
            uri.host == context.getString(R.string.deeplink_playdiscovery) -> DeeplinkFip.PlayDiscovery()
            uri.host == context.getString(R.string.deeplink_playworld) -> DeeplinkFip.PlayWorld()
            uri.host == context.getString(R.string.deeplink_jazz) -> DeeplinkFip.Jazz()
            uri.host == context.getString(R.string.deeplink_rock) -> DeeplinkFip.Rock()
            uri.host == context.getString(R.string.deeplink_pop) -> DeeplinkFip.Pop()
            uri.host == context.getString(R.string.deeplink_groove) -> DeeplinkFip.Groove()
            uri.host == context.getString(R.string.deeplink_electro) -> DeeplinkFip.Electro()
            uri.host == context.getString(R.string.deeplink_reggae) -> DeeplinkFip.Reggae()
            uri.host == context.getString(R.string.deeplink_discovery) -> DeeplinkFip.Discovery()
            uri.host == context.getString(R.string.deeplink_world) -> DeeplinkFip.World()
            else -> DeeplinkFip.Live()
        }.exhaustive
    }
}
