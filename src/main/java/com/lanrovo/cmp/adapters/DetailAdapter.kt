package com.lanrovo.cmp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrovo.cmp.R
import com.lanrovo.cmp.adapters.holder.VendorDetailViewHolder

/**
 * Base of the consent detail lists: one detail row (title, details, status) per item.
 */
abstract class DetailAdapter : RecyclerView.Adapter<VendorDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorDetailViewHolder =
        VendorDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cmp_detail_item, parent, false))

    override fun onBindViewHolder(holder: VendorDetailViewHolder, position: Int) {
    }
}
