/*
 * Holds a Firebase event name and its optional Bundle of parameters, with hashCode and toString
 * built from both fields.
 */
package com.talviren.fipandroid.analytics.firebase

import android.os.Bundle
import java.util.Objects

open class FirebaseEventParams(
    val name: String,
    val params: Bundle?,
) {
    override fun equals(other: Any?): Boolean {
        val that = other as? FirebaseEventParams
        return that != null && that.hashCode() == hashCode()
    }

    override fun hashCode(): Int = Objects.hash(name, params)

    override fun toString(): String = "{name=$name, params=$params}"
}
