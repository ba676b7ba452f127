package com.talviren.fipandroid.tracks.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.data.tracks.Track

/**
 * Accepts any binding; bind works only if the layout declares its variable under the id used
 * below.
 */
class TrackViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(track: Track) {
        // 13 is the generated id of the layout's binding variable
        binding.setVariable(13, track)
    }

}
