/*
 * Observable holder for the disconnect screen's service icon and title text; each setter stores
 * the value and then notifies data binding through its generated BR id so that bound views
 * refresh.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.graphics.drawable.Drawable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.BR

class DisconnectStreamBindingModel : BaseObservable() {
    @get:Bindable
    var icnStreamService: Drawable? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.icnStreamService)
        }

    @get:Bindable
    var strDisconnectFrom: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.strDisconnectFrom)
        }
}
