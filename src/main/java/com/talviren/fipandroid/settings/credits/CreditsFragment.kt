/*
 * Shows the credits screen, with its view model obtained through Koin and handed to the base
 * class. When the view is created it retitles the settings toolbar owned by the host activity,
 * fills in the version text and makes the terms-of-use text open a link. When the fragment
 * detaches it puts the generic settings title back.
 */
package com.talviren.fipandroid.settings.credits

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.databinding.FragmentCreditsBinding
import org.koin.android.viewmodel.ext.android.viewModel

class CreditsFragment : BaseFragment<CreditsViewModel, FragmentCreditsBinding>(R.layout.fragment_credits) {

    private val creditsViewModel: CreditsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If lifecycleActivity is null the title stays as it is. Otherwise the toolbar must exist
        // in the activity, or the non-null assertion throws.
        lifecycleActivity?.let { it.findViewById<Toolbar>(R.id.settings_toolbar)!!.title = getString(R.string.settings_about_credits_title) }
        requireView().findViewById<AppCompatTextView>(R.id.credits_version)!!.text = getString(R.string.credits_version, "6.0.1")
        requireView().findViewById<AppCompatTextView>(R.id.credits_terms_of_use)!!.setOnClickListener {
            // The link is read from a string resource and opened by whichever app handles
            // ACTION_VIEW for that URI.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.credits_url))))
        }
    }

    override fun getViewModel(): CreditsViewModel = creditsViewModel

    override fun onDetach() {
        super.onDetach()
        // Without this reset, the settings screen would keep showing the credits title after
        // returning.
        lifecycleActivity?.let { it.findViewById<Toolbar>(R.id.settings_toolbar)!!.title = getString(R.string.settings) }
    }
}
