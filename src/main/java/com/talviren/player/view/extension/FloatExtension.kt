package com.talviren.player.view.extension

import androidx.core.math.MathUtils

/**
 * Return constrained [Float] between [minimumValue] and [maximumValue]
 *
 * @param minimumValue the lower bound of the range
 * @param maximumValue the upper bound of the range
 */
fun Float.clamp(minimumValue: Float, maximumValue: Float): Float {
    // Bounds are inclusive: 2.5f.clamp(0f, 1f) gives 1f.
    return MathUtils.clamp(this, minimumValue, maximumValue)
}

/**
 * Return this fraction of [startValue] and [endValue]
 *
 * @param startValue the start value
 * @param endValue the end value
 */
fun Float.fraction(startValue: Float, endValue: Float): Float {
    // For example, 15 between 10 and 20 gives 0.5. The result is not clamped, and equal bounds
    // divide by zero.
    return (this - startValue) / (endValue - startValue)
}
