/*
 * Shows a list of station rows or loading placeholders, followed by a contact row and a favorites
 * row. getItemViewType turns each item's state type into a layout id, and onCreateViewHolder uses
 * that same id to choose the holder class. onBindViewHolder then picks the bind call from the
 * holder's class. updateData is the only place the dataset changes: it appends the two fixed rows,
 * diffs the result against the current list, then swaps the contents and dispatches the changes.
 */
package com.talviren.fipandroid.radios.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.talviren.fipandroid.R
import com.talviren.fipandroid.databinding.ContactItemBinding
import com.talviren.fipandroid.databinding.RadioItemBinding
import com.talviren.fipandroid.databinding.RadioItemFavoriteBinding
import com.talviren.fipandroid.radios.RadiosViewModel
import com.talviren.fipandroid.radios.adapter.viewholder.ContactViewHolder
import com.talviren.fipandroid.radios.adapter.viewholder.RadioFavoriteViewHolder
import com.talviren.fipandroid.radios.adapter.viewholder.RadioShimmerViewHolder
import com.talviren.fipandroid.radios.adapter.viewholder.RadioViewHolder
import com.talviren.fipandroid.radios.state.RadioItemStateType
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.utils.inflateView

class RadiosAdapter(
    private val viewModel: RadiosViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that every position passed in by RecyclerView indexes into; only updateData
     * replaces its contents.
     */
    private val dataset = ArrayList<RadioItemType>()


    /**
     * viewType is the layout id returned by getItemViewType, so these branches must cover the same
     * ids; any other id gets a plain station row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.radio_item_favorite -> {
                val itemBinding = inflateView(
                    R.layout.radio_item_favorite, parent, false
                ) as RadioItemFavoriteBinding
                itemBinding.viewModel = viewModel
                RadioFavoriteViewHolder(itemBinding)
            }

            R.layout.contact_item -> {
                val itemBinding = inflateView(
                    R.layout.contact_item, parent, false
                ) as ContactItemBinding
                itemBinding.viewModel = viewModel
                ContactViewHolder(itemBinding)
            }

            // The placeholder is inflated without a binding or view model because its holder has
            // nothing to bind.
            R.layout.radio_item_placeholder -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.radio_item_placeholder, parent, false)
                RadioShimmerViewHolder(view)
            }
            else -> {
                val itemBinding = inflateView(
                    R.layout.radio_item, parent, false
                ) as RadioItemBinding
                itemBinding.viewModel = viewModel
                RadioViewHolder(itemBinding)
            }
        }
    }

    /**
     * Placeholder holders match no branch and are left as inflated; item.data may be null, and
     * RadioViewHolder.bind then returns without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataset[position]
        when (holder) {
            is RadioViewHolder -> {
                holder.bind(position, item.data)
            }
            is RadioFavoriteViewHolder -> {
                holder.bind()
            }
            is ContactViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun getItemCount() = dataset.size

    /**
     * Rows with no station id along the chain get 0L, so several rows can share that id.
     */
    override fun getItemId(position: Int): Long {
        return dataset[position].data?.station?.stationId?.toLong() ?: 0L
    }

    /**
     * Returning layout ids as view types lets onCreateViewHolder inflate the matching layout
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataset[position].type) {
            RadioItemStateType.LOADING -> R.layout.radio_item_placeholder
            RadioItemStateType.FAVORITE -> R.layout.radio_item_favorite
            RadioItemStateType.CONTACT -> R.layout.contact_item
            else -> R.layout.radio_item
        }
    }

    /**
     * For example, three stations in give five items: the stations at 0 to 2, contact at 3 and
     * favorites at 4.
     */
    fun updateData(newData: List<RadioItemType>) {
        val fullData = ArrayList<RadioItemType>(newData)
        // The contact and favorite entries always close the list
        fullData.add(fullData.size, RadioItemType.ContactType())
        fullData.add(fullData.size, RadioItemType.FavoriteType())
        // The diff must run before dataset is cleared, because the callback keeps a reference to
        // dataset as its old list and would otherwise compare against an empty list.
        val diffResult = DiffUtil.calculateDiff(DataDiffCallback(fullData, dataset))
        dataset.clear()
        dataset.addAll(fullData)
        // Dispatching after the swap keeps getItemCount in line with the positions the diff
        // reports.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Both identity and contents use RadioItemType's equals, so an item counts as kept only when
     * it compares equal to an old one; otherwise DiffUtil reports a removal plus an insertion.
     */
    private class DataDiffCallback(
        private val newItems: List<RadioItemType>,
        private val oldItems: List<RadioItemType>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newItems[newItemPosition] == oldItems[oldItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newItems[newItemPosition] == oldItems[oldItemPosition]
    }
}
