/*
 * Binds the favorites row so that a click navigates from the radios screen to the favorites screen
 * through the generated action.
 */
package com.talviren.fipandroid.radios.adapter.viewholder

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.talviren.fipandroid.databinding.RadioItemFavoriteBinding
import com.talviren.fipandroid.radios.RadiosFragmentDirections

import org.koin.core.component.KoinComponent

class RadioFavoriteViewHolder(private val binding: RadioItemFavoriteBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    fun bind() {
        binding.itemFavoriteRoot.setOnClickListener {
            val action =
                RadiosFragmentDirections.actionRadiosFragmentToFavoritesFragment()
            // findNavController finds the controller that hosts the row's view, and navigate
            // throws if the current destination has no such action.
            Navigation.findNavController(binding.root).navigate(action)
        }
        binding.executePendingBindings()

    }
}
