/*
 * Feeds a paged list of Track items into a RecyclerView and diffs successive pages so only changed
 * rows are redrawn. Each row is inflated from the favorite track layout with the shared
 * FavoritesViewModel bound at creation, and TrackViewHolder then receives the track for its
 * position.
 */
package com.talviren.fipandroid.tracks.favorites.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.databinding.TrackItemFavoriteBinding
import com.talviren.fipandroid.tracks.favorites.FavoritesViewModel
import com.talviren.fipandroid.tracks.viewholder.TrackViewHolder

class FavoritesTracksAdapter(private val viewModel: FavoritesViewModel) :
    PagedListAdapter<Track, TrackViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Track>() {
            override fun areItemsTheSame(oldItem: Track, newItem: Track): Boolean {
                // Row identity rests on startTime alone, so two entries with the same start time
                // count as one row, and areContentsTheSame then compares them with equals to
                // decide whether to rebind.
                return oldItem.startTime == newItem.startTime
            }

            override fun areContentsTheSame(oldItem: Track, newItem: Track): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<TrackItemFavoriteBinding>(
            layoutInflater,
            R.layout.track_item_favorite, parent, false
        )
        // One view model serves every row, so it is bound once here rather than per position.
        binding.viewModel = viewModel
        return TrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        // getItem gives null for a placeholder position whose page has not loaded yet; such a row
        // stays unbound until the data arrives and the adapter binds it again.
        val track: Track? = getItem(position)
        track?.let {
            holder.bind(it)
        }
    }
}
