/*
 * Drives the export-favorites screen: click handlers start a Spotify connection through
 * ExportViewModel and send analytics tags, and LiveData observers switch which container is
 * visible. onViewCreated reads the fromSetting argument first, because the done button's exit
 * route depends on it. It then wires the clicks and observers and sends a second analytics tag.
 * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.databinding.FragmentExportFavoritesBinding
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import fr.talviren.external_media_sync.ApplicationType
import kotlinx.android.synthetic.main.fragment_export_favorites.view.*
import org.koin.android.viewmodel.ext.android.viewModel

class ExportFavoritesFragment : BaseFragment<ExportViewModel, FragmentExportFavoritesBinding>(R.layout.fragment_export_favorites) {

    private val exportViewModel by viewModel<ExportViewModel>()
    /**
     * Stays false unless the arguments carry fromSetting = true.
     */
    private var isOpenedFromSetting = false

    companion object {
        private const val SCREEN_ONBOARDING_EXPORT_FAVORITE = "onboarding"
    }

    override fun getViewModel() = exportViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            isOpenedFromSetting = it.getBoolean("fromSetting")
        }

        requireView().text_connect_spotify.setOnClickListener {
            // If the fragment has no activity, nothing happens, because connectToSpotify needs
            // one.
            activity?.let {
                exportViewModel.applicationType = ApplicationType.SPOTIFY
                exportViewModel.connectToSpotify(it)
                exportViewModel.sendAnalyticsTag(
                    GestureAnalyticsTag.OnboardingExport(
                        "autorisation",
                        SCREEN_ONBOARDING_EXPORT_FAVORITE
                    )
                )
            }
        }
        requireView().icn_back.setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().text_done_export.setOnClickListener {
            // When opened from settings, a back press returns there. Otherwise the stack is popped
            // back to favoritesFragment, which stays on the stack because inclusive is false.
            if (isOpenedFromSetting) {
                activity?.onBackPressed()
            } else {
                findNavController().popBackStack(R.id.favoritesFragment, false)
            }
        }

        observeViewModel()
        // Sent on every view creation, after the observers are set up.
        exportViewModel.sendAnalyticsTag(GestureAnalyticsTag.OnboardingExport("choix", SCREEN_ONBOARDING_EXPORT_FAVORITE))

    }

    private fun observeViewModel() {
        exportViewModel.favoriteTracks.observe(viewLifecycleOwner) {
            // Each emission replaces the list; placeholders (rows not loaded yet) are left out.
            exportViewModel.lstTracks.clear()
            exportViewModel.lstTracks.addAll(it.filterNotNull())
        }

        exportViewModel.synchroStatus.observe(viewLifecycleOwner) { isSynchronized ->
            requireView().streamServicesListContainer.visibility = View.GONE
            requireView().loadingViewContainer.visibility = if (isSynchronized) View.VISIBLE else View.GONE
            requireView().exportDoneContainer.visibility = if (isSynchronized) View.GONE else View.VISIBLE
        }

        exportViewModel.serviceType.observe(viewLifecycleOwner) {
            when (it) {
                // SPOTIFY or DEEZER marks the user as connected, and any other value is ignored.
                // postValue applies the change later on the main thread.
                ApplicationType.SPOTIFY -> exportViewModel.isUserConnected.postValue(true)
                ApplicationType.DEEZER -> exportViewModel.isUserConnected.postValue(true)
                else -> {
                }
            }
        }
    }
}
