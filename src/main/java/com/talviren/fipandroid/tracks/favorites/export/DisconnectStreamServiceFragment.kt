/*
 * Confirmation screen for disconnecting from the linked music streaming service. On view creation
 * it loads the title strings, hides the settings toolbar when opened from settings, and wires
 * three buttons that each go back and show that toolbar again; only sign-out first asks the view
 * model to disconnect. Each resume refreshes the connectivity status, and the observer turns the
 * reported service type into a title and icon on the view model's binding model.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.databinding.FragmentDisconnectStreamServicesBinding

import fr.talviren.external_media_sync.ApplicationType

import org.koin.android.viewmodel.ext.android.viewModel

class DisconnectStreamServiceFragment :
    BaseFragment<DisconnectStreamViewModel, FragmentDisconnectStreamServicesBinding>(R.layout.fragment_disconnect_stream_services) {
    private lateinit var strDeezer: String
    private lateinit var strDisconnectFrom: String
    private lateinit var strSpotify: String
    private val disconnectViewModel: DisconnectStreamViewModel by viewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit strings must be set before observeViewModel registers the observer,
        // because the observer concatenates them and would fail on an uninitialized property.
        strDisconnectFrom = getString(R.string.signout_export_title)
        strDeezer = getString(R.string.export_fav_deezer)
        strSpotify = getString(R.string.export_fav_spotify)
        // The settings toolbar is hidden only when the from-settings flag is true
        if (arguments?.getBoolean("fromSetting") == true) {
            this.lifecycleActivity?.let {
                it.findViewById<Toolbar>(R.id.settings_toolbar)?.visibility = View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.icn_back).setOnClickListener {
            this.lifecycleActivity?.let {
                it.onBackPressed()
                // The toolbar is shown again on the activity after going back because this screen
                // may have hidden it when opened from settings.
                it.findViewById<Toolbar>(R.id.settings_toolbar)?.visibility = View.VISIBLE
            }
        }
        requireView().findViewById<TextView>(R.id.btn_stay_connected).setOnClickListener {
            this.lifecycleActivity?.let {
                it.onBackPressed()
                it.findViewById<Toolbar>(R.id.settings_toolbar)?.visibility = View.VISIBLE
            }
        }
        requireView().findViewById<TextView>(R.id.btn_signout).setOnClickListener {
            // The disconnect is requested before navigating back; it does nothing unless a service
            // type has already been observed.
            disconnectViewModel.disconnectMusicService()
            this.lifecycleActivity?.let {
                it.onBackPressed()
                it.findViewById<Toolbar>(R.id.settings_toolbar)?.visibility = View.VISIBLE
            }

        }

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the status on every resume keeps the screen current after returning from
        // elsewhere; the value is posted, so the observer runs later on the main thread.
        disconnectViewModel.getUserConnectivityStatus()
    }

    private fun observeViewModel() {
        disconnectViewModel.serviceType.observe(viewLifecycleOwner, Observer { type: ApplicationType? ->
            type?.let {
                // A null type is skipped, and any type other than Deezer or Spotify leaves the
                // previous title and icon in place.
                when(it) {
                    ApplicationType.DEEZER -> {
                        // Example: the title becomes the sign-out title string, one space, then
                        // the Deezer name string.
                        disconnectViewModel.bindingModel.strDisconnectFrom = strDisconnectFrom + " " + strDeezer
                        disconnectViewModel.bindingModel.icnStreamService =  resources.getDrawable(R.drawable.ic_disconnect_deezer,null)
                    }
                    ApplicationType.SPOTIFY -> {
                        disconnectViewModel.bindingModel.strDisconnectFrom = strDisconnectFrom + " " + strSpotify
                        disconnectViewModel.bindingModel.icnStreamService = resources.getDrawable(R.drawable.ic_disconnect_spotify,null)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Returns the same lazily injected instance that the click handlers and the observer use, so
     * both share one view model.
     */
    override fun getViewModel(): DisconnectStreamViewModel = disconnectViewModel

}
