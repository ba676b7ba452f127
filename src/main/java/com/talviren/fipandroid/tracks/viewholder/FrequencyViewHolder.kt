package com.talviren.fipandroid.tracks.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.settings.frequency.Frequency

/**
 * Accepts any binding; bind works only if the layout declares its variable under the id used
 * below.
 */
class FrequencyViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(frequency: Frequency) {
        // 13 is the generated id of the layout's binding variable
        binding.setVariable(13, frequency)
    }

}
