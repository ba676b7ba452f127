/*
 * Builds navigation requests for the settings screen's three outgoing actions. The constructor is
 * private, so the companion's factories are the only entry point. The frequency and credits
 * actions carry no arguments. The onboarding action wraps a boolean flag in a Bundle.
 */
package com.talviren.fipandroid.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talviren.fipandroid.R

class SettingsPreferencesFragmentDirections private constructor() {

    companion object {
        fun actionSettingsFragmentToOnBoardingStreamFragment(fromSetting: Boolean = true): NavDirections =
            ActionSettingsFragmentToOnBoardingStreamFragment(fromSetting)

        fun actionSettingsFragmentToFrequencyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_frequencyFragment)

        fun actionSettingsFragmentToCreditsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_creditsFragment)
    }

    /**
     * Two instances with the same flag compare equal. The flag reaches the destination only
     * through getArguments, under the key "fromSetting".
     */
    private data class ActionSettingsFragmentToOnBoardingStreamFragment(
        val fromSetting: Boolean = true
    ) : NavDirections {
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("fromSetting", fromSetting)
        }

        override fun getActionId(): Int {
            return R.id.action_settingsFragment_to_onBoardingStreamFragment
        }
    }
}
