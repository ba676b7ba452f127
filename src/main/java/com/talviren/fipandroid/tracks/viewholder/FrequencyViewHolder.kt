/*
 * Holds one row for a Frequency item. bind only sets the layout's model variable, so any binding
 * layout that declares a model variable can back this holder.
 */
package com.talviren.fipandroid.tracks.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.BR
import com.talviren.fipandroid.settings.frequency.Frequency

class FrequencyViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(frequency: Frequency) {
        binding.setVariable(BR.model, frequency)
    }

}
