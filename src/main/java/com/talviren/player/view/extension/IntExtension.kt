package com.talviren.player.view.extension

import androidx.core.math.MathUtils

/**
 * Return constrained [Int] between [minimumValue] and [maximumValue]
 *
 * @param minimumValue the lower bound of the range
 * @param maximumValue the upper bound of the range
 */
fun Int.clamp(minimumValue: Int, maximumValue: Int): Int {
    // Bounds are inclusive: 12.clamp(0, 10) gives 10.
    return MathUtils.clamp(this, minimumValue, maximumValue)
}
