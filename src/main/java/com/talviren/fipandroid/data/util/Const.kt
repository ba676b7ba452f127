/*
 * Shared constants: a fixed station id and the large cover image size.
 */
package com.talviren.fipandroid.data.util

object Const {
    const val FIP_STATION_ID = 7

    object ImageResize {
        const val COVER_RADIO_LARGE_WIDTH = 400
        const val COVER_RADIO_LARGE_HEIGHT = 400
    }
}
