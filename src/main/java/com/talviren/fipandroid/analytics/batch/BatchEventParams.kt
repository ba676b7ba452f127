/*
 * Holds a Batch event name and optional label, with hashCode and toString built from both fields.
 */
package com.talviren.fipandroid.analytics.batch

import java.util.Objects

open class BatchEventParams(
    val event: String,
    val label: String?,
) {
    override fun equals(other: Any?): Boolean {
        val that = other as? BatchEventParams
        return that != null && that.hashCode() == hashCode()
    }

    override fun hashCode(): Int = Objects.hash(event, label)

    override fun toString(): String = "{event=$event, label=$label}"
}
