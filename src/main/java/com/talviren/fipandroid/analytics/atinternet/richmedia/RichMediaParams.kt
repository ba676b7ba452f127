/*
 * Holds the action, refresh and AT Internet parameters for one rich media event. Equality and
 * hashing are both derived from these three values.
 */
package com.talviren.fipandroid.analytics.atinternet.richmedia

import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import java.util.Objects

/**
 * Rich Media analytics parameters sent to AT Internet.
 */
open class RichMediaParams(
    val action: Action,
    val refresh: Int,
    val params: AtInternetParams
) {

    /**
     * Two instances count as equal whenever their hashes of action, refresh and params match.
     */
    override fun equals(other: Any?): Boolean = other is RichMediaParams && other.hashCode() == this.hashCode()

    override fun hashCode(): Int = Objects.hash(action, refresh, params)

    override fun toString(): String = "{action=$action, refresh=$refresh, params=$params}"

    enum class Action {
        PLAY,
        PAUSE,
        STOP
    }
}
