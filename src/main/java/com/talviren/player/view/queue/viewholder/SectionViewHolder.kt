/*
 * Shows a queue section header with a title and a subtitle. Both text styles are applied once when
 * the holder is built. bind only refills the two texts, so the styles carry over when the holder
 * is reused for another section.
 */
package com.talviren.player.view.queue.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talviren.player.view.R
import com.talviren.player.view.binder.model.QueueAppearanceDto
import com.talviren.player.view.binder.model.QueueDto
import com.talviren.player.view.extension.setAppearance
import com.talviren.player.view.extension.setTextElseGone

/**
 *
 *  [RecyclerView.ViewHolder] representing queue section data
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class SectionViewHolder(
    queueAppearance: QueueAppearanceDto,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.queue_item_section_title_textview)

    private val subTitleTextView: TextView = itemView.findViewById(
        R.id.queue_item_section_subtitle_textview,
    )

    init {
        titleTextView.setAppearance(queueAppearance.queueSectionTitleTextAppearanceRes)
        subTitleTextView.setAppearance(queueAppearance.queueSectionSubTitleTextAppearanceRes)
    }

    /**
     *
     * Bind the queue section dto model to view holder parts.
     *
     * @param dto  queue section dto model.
     *
     */
    fun bind(
        dto: QueueDto.ItemDto.Section,
    ) {
        // Both texts are set on every bind, so a reused holder keeps nothing from the section it
        // showed before.
        titleTextView.setTextElseGone(dto.title)
        subTitleTextView.setTextElseGone(dto.subTitle)
    }
}
