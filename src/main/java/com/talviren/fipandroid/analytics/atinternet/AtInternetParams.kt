package com.talviren.fipandroid.analytics.atinternet

import java.util.Objects

/**
 * `Objects` used to send event to AT Internet
 * @param name Name of the action for the Touch
 * @param chapter1 Split parameters separating each page / chapter
 * @param chapter2 Split parameters separating each page / chapter
 * @param chapter3 Split parameters separating each page / chapter
 */
open class AtInternetParams(
    val name: String?,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        val data = other as? AtInternetParams
        return data?.hashCode() == hashCode()
    }

    /**
     * Covers all four fields in declaration order. Null chapters hash without error, so partly
     * filled params are valid.
     */
    override fun hashCode(): Int = Objects.hash(name, chapter1, chapter2, chapter3)

    override fun toString(): String {
        return "{" +
                "name=$name, " +
                "chapter1=$chapter1, " +
                "chapter2=$chapter2, " +
                "chapter3=$chapter3" +
                "}"
    }
}
