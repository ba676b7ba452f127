package com.talviren.fipandroid.tracks.favorites.export

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ExportBindingModel : BaseObservable() {
    @get:Bindable
    var typeStreamService: String = ""
        set(value) {
            // The field is assigned before notifying so bound views read the new value.
            field = value
            // data binding id of typeStreamService
            notifyPropertyChanged(1)
        }
}
