/*
 * Holds an observable stream-service label; each assignment notifies data binding through
 * BR.typeStreamService so that bound views refresh.
 */
package com.talviren.fipandroid.tracks.favorites.export

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.BR

class ExportBindingModel : BaseObservable() {
    @get:Bindable
    var typeStreamService: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.typeStreamService)
        }
}
