/*
 * Feeds paged Track items into a RecyclerView. Each row is inflated from track_item and handed the
 * shared TracksHistoryViewModel when it is created. It receives its own Track only at bind time,
 * through TrackViewHolder. The diff callback lets the paged list tell new, moved and changed rows
 * apart as pages arrive.
 */
package com.talviren.fipandroid.tracks.trackhistory.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.databinding.TrackItemBinding
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel
import com.talviren.fipandroid.tracks.viewholder.TrackViewHolder

class TracksHistoryAdapter(private val viewModel: TracksHistoryViewModel) : PagedListAdapter<Track, TrackViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Track>() {
            override fun areItemsTheSame(
                oldItem: Track, newItem: Track
            ): Boolean {
                // Identity is title plus startTime, so the same title played at two times counts
                // as two items. A track whose other fields change keeps its row and is only
                // rebound.
                return oldItem.title == newItem.title && oldItem.startTime == newItem.startTime
            }

            override fun areContentsTheSame(
                oldItem: Track, newItem: Track
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding: TrackItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.track_item, parent, false)
        binding.viewModel = viewModel
        return TrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val item = getItem(position)
        // Rows not loaded yet come back null, and such rows are left unbound.
        if (item != null) {
            holder.bind(item)
        }
    }

    fun getItemByPosition(position: Int): Track? {
        return getItem(position)
    }
}
