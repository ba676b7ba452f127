/*
 * Tags which of the three RadioState kinds a state is.
 */
package com.talviren.fipandroid.radios.state

enum class RadioStateType {
    LOADING, DEFAULT, ERROR
}
