package com.talviren.fipandroid.tracks.trackhistory

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.data.station.Station

class TracksHistoryBindingModel : BaseObservable() {
    @Bindable
    var station: Station? = null
        set(value) {
            // The field is assigned before notifying, so observers reading station in the change
            // callback see the new value.
            field = value
            // Generated binding id of "station"
            notifyPropertyChanged(10)
        }

    @Bindable
    var playerButtonText: String = ""
        set(playerButtonTextValue) {
            field = playerButtonTextValue
            // Generated binding id of "playerButtonText"
            notifyPropertyChanged(11)
        }
}
