/*
 * Shows the contact screen. Once the view exists, it records a contact-screen analytics tag
 * through its view model, then finds the toolbar in the inflated layout and sets it up with the
 * localized contact title. The view model comes from Koin and is handed to the base fragment
 * through getViewModel.
 */
package com.talviren.fipandroid.contact

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.databinding.FragmentContactBinding
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag

import org.koin.android.viewmodel.ext.android.viewModel

class ContactFragment : BaseFragment<ContactViewModel, FragmentContactBinding>(R.layout.fragment_contact) {
    private val contactViewModel: ContactViewModel by viewModel()
    override fun getViewModel(): ContactViewModel = contactViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contactViewModel.sendHomeAnalyticsTag(GestureAnalyticsTag.ContactScreen())

        // requireView is valid here because onViewCreated runs only after the layout has been
        // inflated.
        val toolbarView: Toolbar = requireView().findViewById(R.id.contact_toolbar)
        val title = getString(R.string.contact)

        configureToolbar(toolbarView, ToolbarConfiguration(true, true, title))
    }
}
