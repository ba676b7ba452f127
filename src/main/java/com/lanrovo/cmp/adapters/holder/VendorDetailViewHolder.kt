/*
 * Looks up the title, details and status TextViews of one inflated detail row once, when the
 * holder is built, so each bind reuses them.
 */
package com.lanrovo.cmp.adapters.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrovo.cmp.R

class VendorDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mTitle: TextView = itemView.findViewById(R.id.cmp_detail_title)
    val mDetails: TextView = itemView.findViewById(R.id.cmp_detail_details)
    val mStatus: TextView = itemView.findViewById(R.id.cmp_detail_status)
}
