/*
 * Builds the navigation request from the onboarding screen to the sign-out destination, carrying
 * one boolean flag. The companion factory wraps the flag in a private data class, which supplies
 * the action id and the argument bundle to the navigation component.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talviren.fipandroid.R

class OnBoardingExportFragmentDirections private constructor() {
  companion object {
    fun actionOnBoardingFragmentToSignoutStreamService(fromSetting: Boolean = false):
        NavDirections = ActionOnBoardingFragmentToSignoutStreamService(fromSetting)
  }

  private data class ActionOnBoardingFragmentToSignoutStreamService(
    val fromSetting: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_onBoardingFragment_to_signoutStreamService

    override fun getArguments(): Bundle {
                val __outBundle = Bundle()
                // The flag goes under the key "fromSetting", so the receiving side must read that
                // exact key.
                __outBundle.putBoolean("fromSetting", this.fromSetting)
                return __outBundle
            }
  }
}
