/*
 * Sealed base for progress-bar state: subtypes supply visibility, a drag flag, progress values on
 * a 0..max scale and two text labels.
 */
package com.talviren.player.view.binder.model

import kotlin.math.max
import kotlin.math.min

/**
 * Base class used to bind data to the progress bar.
 */
public sealed class ProgressDto {

    public abstract val isVisible: Boolean
    public abstract val isDraggable: Boolean
    public abstract val progress: Int
    public abstract val secondaryProgress: Int
    public abstract val max: Int
    public abstract val startLabel: String
    public abstract val endLabel: String

    /**
     * Clamps into 0..max; with max 700, 750 becomes 700 and -5 becomes 0.
     */
    protected fun trimProgress(progress: Int): Int {
        return max(0, min(max, progress))
    }
}
