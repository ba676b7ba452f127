/*
 * Holds the data-binding flag for the empty-favorites view; each assignment notifies bound views
 * through the generated BR id.
 */
package com.talviren.fipandroid.tracks.favorites

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talviren.fipandroid.BR

class FavoritesBindingModel : BaseObservable() {
    @get:Bindable
    var showNoFavoriteView : Boolean? = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showNoFavoriteView)
        }
}
