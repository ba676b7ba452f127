/*
 * Stateless singleton for when no progress applies: hidden, not draggable, every value zero and
 * both labels empty.
 */
package com.talviren.player.view.binder.model

/**
 * Represents an empty Progress state.
 */
public object ProgressEmptyDto : ProgressDto() {

    override val isVisible: Boolean = false
    override val isDraggable: Boolean = false
    override val progress: Int = 0
    override val secondaryProgress: Int = 0
    override val max: Int = 0
    override val startLabel: String = ""
    override val endLabel: String = ""
}
