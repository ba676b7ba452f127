/*
 * Holds the observable state of the onboarding export screen for data binding. Each setter stores
 * the new value, then calls notifyPropertyChanged with the property's generated BR id so that
 * bound views re-read it. The notification fires on every assignment, even when the value is
 * unchanged.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.graphics.drawable.Drawable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.BR

class OnBoardingBindingModel : BaseObservable() {
  @get:Bindable
  var icnStreamService: Drawable? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.icnStreamService)
    }

  @get:Bindable
  var icnStreamDone: Drawable? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.icnStreamDone)
    }

  @get:Bindable
  var openedFromSetting = false
    set(isOpenedFromSetting) {
      field = isOpenedFromSetting
      notifyPropertyChanged(BR.openedFromSetting)
    }

  @get:Bindable
  var exportAutoText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(BR.exportAutoText)
    }

  @get:Bindable
  var exportDateText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(BR.exportDateText)
    }

  @get:Bindable
  var connectedToText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(BR.connectedToText)
    }

  var connectivityStatus: Boolean = false
    @Bindable get
    set(value) {
      field = value
      notifyPropertyChanged(BR.connectivityStatus)
    }
}
