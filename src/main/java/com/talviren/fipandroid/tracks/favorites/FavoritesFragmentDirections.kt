/*
 * Builds the navigation action from favorites to the stream onboarding screen, putting the
 * fromSetting flag into a Bundle under the "fromSetting" key; the flag defaults to false.
 */
package com.talviren.fipandroid.tracks.favorites

import android.os.Bundle

import androidx.navigation.NavDirections

import com.talviren.fipandroid.R

class FavoritesFragmentDirections private constructor() {
  companion object {
    fun actionFavoritesFragmentToOnBoardingStreamFragment(fromSetting: Boolean =
        false): NavDirections = ActionFavoritesFragmentToOnBoardingStreamFragment(fromSetting)
  }

  /**
   * Private data class, so callers see it only as NavDirections, and two actions with the same
   * flag compare equal.
   */
  private data class ActionFavoritesFragmentToOnBoardingStreamFragment(
    val fromSetting: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("fromSetting", this.fromSetting)
      return result
    }

    override fun getActionId(): Int = R.id.action_favoritesFragment_to_onBoardingStreamFragment
  }
}
