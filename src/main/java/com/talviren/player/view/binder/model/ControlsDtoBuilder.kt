/*
 * Collects control settings through mutable properties and add calls; build() then puts the
 * current values into a new ControlsDto.
 */
package com.talviren.player.view.binder.model

import android.os.Bundle
import com.talviren.player.view.binder.model.ControlsDto.MainActionButton

class ControlsDtoBuilder {

    /**
     * These defaults hold when the lambda sets nothing: Play, no cast button, swipe to dismiss on,
     * no extras.
     */
    var mainActionButton: MainActionButton = MainActionButton.Play
    private val optionalActions = mutableListOf<OptionalAction>()
    var enableCastButton: Boolean = false
    var swipeToDismissEnable: Boolean = true
    var extras: Bundle? = null

    /**
     * Actions keep the order of add calls, and duplicates are kept.
     */
    fun add(action: OptionalAction) {
        optionalActions.add(action)
    }

    internal fun build() = ControlsDto(
        mainActionButton,
        optionalActions,
        enableCastButton,
        swipeToDismissEnable,
        extras
    )
}
