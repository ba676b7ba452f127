/*
 * Holds the selected track and the state of the details bottom sheet as observable properties for
 * data binding. Setting selectedTrack also notifies showStreamServiceSection, because that value
 * is computed from the selected track.
 */
package com.talviren.fipandroid.tracks

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talviren.fipandroid.BR
import com.talviren.fipandroid.data.tracks.StreamService
import com.talviren.fipandroid.data.tracks.Track

class TrackBindingModel : BaseObservable() {

    @get:Bindable
    var selectedTrack: Track? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.selectedTrack)
            notifyPropertyChanged(BR.showStreamServiceSection)
        }

    @get:Bindable
    var tracksDetailsBottomSheetState: Int = BottomSheetBehavior.STATE_HIDDEN
        set(value) {
            field = value
            notifyPropertyChanged(BR.tracksDetailsBottomSheetState)
        }

    /**
     * True only when deezer, spotify and itunes are all non-null; any one of them missing, or no
     * selected track, gives false.
     */
    @get:Bindable
    val showStreamServiceSection: Boolean
        get() = selectedTrack?.deezer != null && selectedTrack?.spotify != null && selectedTrack?.itunes != null
}
