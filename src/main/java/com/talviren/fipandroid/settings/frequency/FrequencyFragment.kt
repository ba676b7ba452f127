/*
 * Displays the list of frequencies. When the view is created it retitles the settings toolbar,
 * attaches the adapter to the recycler view and loads every Frequency entry. When the fragment
 * detaches it restores the settings title. The adapter is built lazily around the view model, so
 * it first comes into being during onViewCreated.
 */
package com.talviren.fipandroid.settings.frequency

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.databinding.FragmentFrequencyBinding
import com.talviren.fipandroid.settings.frequency.adapter.FrequencyAdapter
import org.koin.android.viewmodel.ext.android.viewModel

class FrequencyFragment : BaseFragment<FrequencyViewModel, FragmentFrequencyBinding>(R.layout.fragment_frequency) {

    private val frequencyViewModel: FrequencyViewModel by viewModel()

    /**
     * The lazy delegate keeps one adapter per fragment instance, so a recreated view reuses it
     * instead of building another.
     */
    private val frequencyAdapter: FrequencyAdapter by lazy {
        FrequencyAdapter(frequencyViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleActivity?.let { it.findViewById<Toolbar>(R.id.settings_toolbar)!!.title = getString(R.string.frequency_title) }
        with(requireView().findViewById<RecyclerView>(R.id.frequency_recycler_view)!!) {
            adapter = frequencyAdapter
        }
        frequencyAdapter.load(getFrequencies())
    }

    private fun getFrequencies(): List<Frequency> {
        // Follows declaration order, so the list starts with PARIS and ends with TOULOUSE, ten
        // rows in all.
        return Frequency.values().toList()
    }

    override fun getViewModel(): FrequencyViewModel = frequencyViewModel

    override fun onDetach() {
        super.onDetach()
        // Mirrors the title change in onViewCreated so that the parent settings screen gets its
        // own title back.
        lifecycleActivity?.let { it.findViewById<Toolbar>(R.id.settings_toolbar)!!.title = getString(R.string.settings) }
    }
}
