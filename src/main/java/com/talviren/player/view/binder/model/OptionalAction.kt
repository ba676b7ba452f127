/*
 * Defines a closed set of actions: singletons, five with a Disable twin, plus a Custom type with
 * its own identifier, label, icon and optional extras.
 */
package com.talviren.player.view.binder.model

import android.os.Bundle
import androidx.annotation.DrawableRes

/**
 * List of all possible actions handled by App
 */
sealed class OptionalAction {
    object Next : OptionalAction()
    object NextDisable : OptionalAction()
    object Previous : OptionalAction()
    object PreviousDisable : OptionalAction()
    object Forward : OptionalAction()
    object ForwardDisable : OptionalAction()
    object Backward : OptionalAction()
    object BackwardDisable : OptionalAction()
    object Queue : OptionalAction()
    object QueueDisable : OptionalAction()
    object ReturnToLive : OptionalAction()
    object Replay : OptionalAction()
    /**
     * Equality includes extras, and Bundle compares by reference, so separate but equal-looking
     * extras make two Custom values unequal.
     */
    data class Custom(
        val action: String,
        val label: CharSequence,
        @DrawableRes val iconResId: Int,
        val extras: Bundle? = null
    ) : OptionalAction()
}
