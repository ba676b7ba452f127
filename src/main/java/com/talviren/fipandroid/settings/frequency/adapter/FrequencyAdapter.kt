/*
 * Shows a list of Frequency items in a RecyclerView: each row is inflated through data binding,
 * given the adapter's single FrequencyViewModel, and bound to the item at its position. load swaps
 * the whole list, and getItemCount follows its size.
 */
package com.talviren.fipandroid.settings.frequency.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.R
import com.talviren.fipandroid.databinding.FrequencyItemBinding
import com.talviren.fipandroid.settings.frequency.Frequency
import com.talviren.fipandroid.settings.frequency.FrequencyViewModel
import com.talviren.fipandroid.tracks.viewholder.FrequencyViewHolder

class FrequencyAdapter(private val viewModel: FrequencyViewModel) : RecyclerView.Adapter<FrequencyViewHolder>() {

    private val frequencyList = mutableListOf<Frequency>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequencyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = DataBindingUtil.inflate<FrequencyItemBinding>(layoutInflater, R.layout.frequency_item, parent, false)
        // Every row gets the same view model instance, not one per item.
        itemBinding.viewModel = viewModel
        return FrequencyViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: FrequencyViewHolder, position: Int) {
        holder.bind(frequencyList[position])
    }

    fun load(tracks: List<Frequency>) {
        // Clearing then adding keeps the same list instance; notifyDataSetChanged then rebinds
        // every visible row, since no per-item difference is worked out.
        this.frequencyList.clear()
        this.frequencyList.addAll(tracks)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = frequencyList.size
}
