/*
 * Exposes a station and a player button text to data binding. Each setter notifies its BR field on
 * every assignment, even when the value is equal.
 */
package com.talviren.fipandroid.tracks.trackhistory

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.BR
import com.talviren.fipandroid.data.station.Station

class TracksHistoryBindingModel : BaseObservable() {
    @Bindable
    var station: Station? = null
        set(value) {
            // Storing before notifying ensures bound views read the new value.
            field = value
            notifyPropertyChanged(BR.station)
        }

    @Bindable
    var playerButtonText: String = ""
        set(playerButtonTextValue) {
            field = playerButtonTextValue
            notifyPropertyChanged(BR.playerButtonText)
        }
}
