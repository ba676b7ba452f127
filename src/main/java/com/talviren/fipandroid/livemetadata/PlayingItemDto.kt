/*
 * Now-playing display data; title, subtitle and cover bitmap may each be null.
 */
package com.talviren.fipandroid.livemetadata

import android.graphics.Bitmap

data class PlayingItemDto(
    val title: String?,
    val subTitile: String?,
    val cover: Bitmap?,
)
