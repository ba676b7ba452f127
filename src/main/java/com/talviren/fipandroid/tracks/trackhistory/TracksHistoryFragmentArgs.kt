/*
 * Moves the track history screen's station id into and out of a Bundle under the key "stationId",
 * with -1 as the default.
 */
package com.talviren.fipandroid.tracks.trackhistory

import android.os.Bundle
import androidx.navigation.NavArgs

data class TracksHistoryFragmentArgs(
  val stationId: Int = -1
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("stationId", this.stationId)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TracksHistoryFragmentArgs {
      bundle.setClassLoader(TracksHistoryFragmentArgs::class.java.classLoader)
      val __stationId : Int
      // An absent key gives -1, which matches the constructor default, instead of the 0 that
      // getInt would return.
      if (bundle.containsKey("stationId")) {
        __stationId = bundle.getInt("stationId")
      } else {
        __stationId = -1
      }
      return TracksHistoryFragmentArgs(__stationId)
    }
  }
}
