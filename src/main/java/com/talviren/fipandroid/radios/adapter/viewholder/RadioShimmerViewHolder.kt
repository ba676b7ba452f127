/*
 * Holds the loading placeholder row, which needs no bind step.
 */
package com.talviren.fipandroid.radios.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.koin.core.component.KoinComponent

class RadioShimmerViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), KoinComponent
