/*
 * Runs a NavDirections action on the NavController found from the view; fails if none exists.
 */
package com.talviren.fipandroid.utils

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

object Navigator {

    fun navigate(action: NavDirections, view: View) {
        Navigation.findNavController(view).navigate(action)
    }

}
