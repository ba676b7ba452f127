/*
 * Describes a set of controls as one immutable value: a main action button state, an ordered list
 * of optional actions, two flags and an optional Bundle of extras.
 */
package com.talviren.player.view.binder.model

import android.os.Bundle

data class ControlsDto(
    val mainActionButton: MainActionButton,
    val optionalActions: List<OptionalAction>,
    val enableCastButton: Boolean,
    val swipeToDismissEnable: Boolean,
    val extras: Bundle?
) {

    /**
     * Six singleton states; the constructor flag marks the three Loading variants, so callers can
     * read isLoading without matching each case.
     */
    sealed class MainActionButton(val isLoading: Boolean) {
        object Play : MainActionButton(false)
        object PlayLoading : MainActionButton(true)
        object Pause : MainActionButton(false)
        object PauseLoading : MainActionButton(true)
        object Stop : MainActionButton(false)
        object StopLoading : MainActionButton(true)
    }
}
