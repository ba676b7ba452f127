/*
 * Shared constants: an empty string, the two ends of the 0 to 1 alpha range, a messenger package
 * name and named positions one through nine.
 */
package com.talviren.fipandroid.utils

object Const {
    const val EMPTY = ""
    const val MAX_ALPHA_VALUE = 1f
    const val MIN_ALPHA_VALUE = 0f

    const val FB_MESSENGER_PACKAGE_NAME = "com.facebook.orca"

    const val FIRST_POSITION = 1
    const val SECOND_POSITION = 2
    const val THIRD_POSITION = 3
    const val FOURTH_POSITION = 4
    const val FIFTH_POSITION = 5
    const val SIXTH_POSITION = 6
    const val SEVENTH_POSITION = 7
    const val EIGHTH_POSITION = 8
    const val NINTH_POSITION = 9
}
