/*
 * Tags which kind of entry a radio list item holds.
 */
package com.talviren.fipandroid.radios.state

enum class RadioItemStateType {
    LOADING, FALLBACK, DEFAULT, FAVORITE, CONTACT, ERROR
}
