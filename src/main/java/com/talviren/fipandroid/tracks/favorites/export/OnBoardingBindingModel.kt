package com.talviren.fipandroid.tracks.favorites.export

import android.graphics.drawable.Drawable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * Each setter stores the value, then notifies its property's generated binding id so bound views
 * re-read it; a wrong id refreshes a different property.
 */
class OnBoardingBindingModel : BaseObservable() {
  @get:Bindable
  var icnStreamService: Drawable? = null
    set(value) {
      field = value
      notifyPropertyChanged(6)
    }

  @get:Bindable
  var icnStreamDone: Drawable? = null
    set(value) {
      field = value
      notifyPropertyChanged(18)
    }

  @get:Bindable
  var openedFromSetting = false
    set(isOpenedFromSetting) {
      field = isOpenedFromSetting
      notifyPropertyChanged(5)
    }

  @get:Bindable
  var exportAutoText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(3)
    }

  @get:Bindable
  var exportDateText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(9)
    }

  @get:Bindable
  var connectedToText: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(15)
    }

  var connectivityStatus: Boolean = false
    @Bindable get
    set(value) {
      field = value
      notifyPropertyChanged(17)
    }
}
