/*
 * Same pattern for Track rows: the holder keeps an untyped binding, and bind only sets the model
 * variable, leaving rendering to the layout's expressions.
 */
package com.talviren.fipandroid.tracks.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.BR
import com.talviren.fipandroid.data.tracks.Track

class TrackViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(track: Track) {
        binding.setVariable(BR.model, track)
    }

}
