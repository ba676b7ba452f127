/*
 * Builds NavDirections for each navigation action leaving RadiosFragment. The constructor is
 * private, so callers use the companion factories. Only the tracks action carries an argument; the
 * others are argument-free ActionOnlyNavDirections.
 */
package com.talviren.fipandroid.radios

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talviren.fipandroid.R

/**
 * The Navigation Directions for navigating from RadiosFragment
 * via the navigation graph
 */
class RadiosFragmentDirections private constructor() {

    /**
     * As a data class it compares equal to another instance with the same stationId.
     */
    private data class ActionRadiosFragmentToTracksFragment(
        val stationId: Int = -1
    ) : NavDirections {

        /**
         * A fresh Bundle is built on each call. When the caller omits stationId, the default of -1
         * is written.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("stationId", this.stationId)
            return result
        }

        override fun getActionId(): Int {
            // The navigation graph must define this action id, or navigation with these directions
            // fails.
            return R.id.action_radiosFragment_to_tracksFragment
        }

    }

    companion object {

        // Add screens directions from RadiosFragment
        fun actionRadiosFragmentToTracksFragment(
            stationId: Int = -1
        ): NavDirections =
            ActionRadiosFragmentToTracksFragment(
                stationId
            )

        fun actionRadiosFragmentToFavoritesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_radiosFragment_to_favoritesFragment)

        fun actionRadiosFragmentToStandByFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_radiosFragment_to_standByFragment)

        fun actionRadiosFragmentToAlarmFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_radiosFragment_to_alarmFragment)

        fun actionRadiosFragmentToContactFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_radiosFragment_to_contactFragment)
    }
}
