package com.talviren.fipandroid.analytics.atinternet.gesture

import com.atinternet.tracker.Gesture
import com.talviren.fipandroid.analytics.atinternet.AtInternetParams
import java.util.Objects

/**
 * `Objects` used to send event to AT Internet
 * @param type Type of the gesture
 * @param params Parameters of the gesture
 */
open class AtInternetGestureParams(
    val type: Gesture.Action,
    val params: AtInternetParams,
) {

    override fun equals(other: Any?): Boolean {
        val data = other as? AtInternetGestureParams
        return data?.hashCode() == hashCode()
    }

    /**
     * Combines the action type with params, whose own hash covers name and all three chapters.
     */
    override fun hashCode(): Int = Objects.hash(type, params)

    override fun toString(): String {
        return "{" +
                "type=$type, " +
                "params=$params" +
                "}"
    }
}
