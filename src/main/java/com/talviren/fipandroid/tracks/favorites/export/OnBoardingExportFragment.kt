/*
 * Shows the favorites-export onboarding screen. It loads display strings, wires several clickable
 * texts to navigation or to a plain-text share, and fills the view model's binding model from two
 * LiveData streams. Each onResume asks the view model for the user's connectivity status, and the
 * answer comes back through serviceType. The serviceType observer picks Deezer or Spotify texts
 * and icons and records the connected service name that the disconnect click later puts in its
 * analytics tag. The favoriteTracks observer copies each delivered paged list into lstTracks,
 * which shareWithOtherWay turns into the shared message.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList

import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.databinding.FragmentOnboardingExportFavoritesBinding
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag

import fr.talviren.external_media_sync.ApplicationType

import org.koin.android.viewmodel.ext.android.viewModel

class OnBoardingExportFragment :
    BaseFragment<OnBoardingExportViewModel, FragmentOnboardingExportFavoritesBinding>(R.layout.fragment_onboarding_export_favorites) {

    /**
     * Koin provides this view model, scoped to the fragment; the getViewModel override and the
     * private viewModel property both return this same instance.
     */
    private val onBoardingViewModel by viewModel<OnBoardingExportViewModel>()
    override fun getViewModel() = onBoardingViewModel
    private val viewModel: OnBoardingExportViewModel
        /**
         * JvmName keeps this property's getter from compiling to the same JVM signature as the
         * getViewModel() override above.
         */
        @JvmName("onBoardingExportViewModel") get() = onBoardingViewModel
    private lateinit var strConnecTo: String
    private lateinit var strDeezer: String
    private lateinit var strSpotify: String
    private lateinit var strExportDoneText: String
    /**
     * Assigned only when the service observer receives DEEZER or SPOTIFY; the disconnect click
     * reads it for its analytics label.
     */
    private lateinit var strconnectedStream: String
    private lateinit var strDateExport: String

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // These strings must be resolved before observeViewModel runs, because the observers and
        // the export date text concatenate them.
        strConnecTo = getString(R.string.export_fav_connected_to)
        strDeezer = getString(R.string.export_fav_deezer)
        strSpotify = getString(R.string.export_fav_spotify)
        strExportDoneText = getString(R.string.export_auto_activated)
        strDateExport = getString(R.string.export_date)

        // If there is no arguments bundle, openedFromSetting keeps whatever value the binding
        // model already has, and the toolbar is left unconfigured.
        arguments?.let {
            val openSettingScreen = it.getBoolean("fromSetting")
            viewModel.bindingModel.openedFromSetting = openSettingScreen
            // The titled toolbar is set up only when the screen was not reached from settings.
            if (!openSettingScreen)
                configureToolbar(requireView().findViewById<Toolbar>(R.id.export_favorites_toolbar),
                    ToolbarConfiguration(
                        true,
                        true,
                        getString(R.string.export_fav_title_toolbar)
                    )
                )
        }

        requireView().findViewById<TextView>(R.id.text_connect_account)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findNavController().navigate(R.id.ExportFavoriteFragment)
                }
            })

        requireView().findViewById<TextView>(R.id.txt_disconnect_user)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.sendAnalyticsTag(
                        GestureAnalyticsTag.OnboardingExport(
                            " $strconnectedStream",
                            "deconnexion"
                        )
                    )
                    findNavController().navigate(R.id.DisconnectStreamServiceFragment)
                }
            })

        // This view and the two below all start the same manual share of the favorite tracks.
        requireView().findViewById<TextView>(R.id.txt_export_otherwise)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareWithOtherWay()
                }
            })

        requireView().findViewById<TextView>(R.id.text_export_with_others_way)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareWithOtherWay()
                }
            })

        requireView().findViewById<TextView>(R.id.text_done_exportOther)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareWithOtherWay()
                }
            })

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The status is queried on every resume, so returning from the connect or disconnect
        // screens reached above refreshes the displayed service.
        viewModel.getUserConnectivityStatus()
    }

    private fun observeViewModel() {
        // The last export date is read once per view creation, prefixed with the export date
        // label, and is not refreshed on resume.
        val lastDateExportMade = viewModel.getLastDateExportMadeUseCase()
        viewModel.bindingModel.exportDateText = "$strDateExport $lastDateExportMade"
        viewModel.serviceType.observe(viewLifecycleOwner, object : Observer<ApplicationType> {
            override fun onChanged(type: ApplicationType?) {
                // For any value other than DEEZER or SPOTIFY, including null, the user is shown as
                // disconnected, and the previous texts, icons and strconnectedStream are left as
                // they were.
                when (type) {
                    ApplicationType.DEEZER -> {
                        strconnectedStream = strDeezer
                        viewModel.bindingModel.connectivityStatus = true
                        viewModel.bindingModel.connectedToText = "$strConnecTo $strDeezer"
                        viewModel.bindingModel.icnStreamService =
                            resources.getDrawable(R.drawable.ic_logo_deezer, null)
                        viewModel.bindingModel.icnStreamDone =
                            resources.getDrawable(R.drawable.img_export_deezer_done, null)
                        viewModel.bindingModel.exportAutoText = "$strExportDoneText $strDeezer"
                        viewModel.sendAnalyticsTag(
                            GestureAnalyticsTag.OnboardingExport(
                                "export_connecte",
                                ""
                            )
                        )
                    }
                    ApplicationType.SPOTIFY -> {
                        strconnectedStream = strSpotify
                        viewModel.bindingModel.connectivityStatus = true
                        viewModel.bindingModel.connectedToText = "$strConnecTo $strSpotify"
                        viewModel.bindingModel.icnStreamService =
                            resources.getDrawable(R.drawable.ic_logo_spotify, null)
                        viewModel.bindingModel.icnStreamDone =
                            resources.getDrawable(R.drawable.img_export_spotify_done, null)
                        viewModel.bindingModel.exportAutoText = "$strExportDoneText $strSpotify"
                        viewModel.sendAnalyticsTag(
                            GestureAnalyticsTag.OnboardingExport(
                                "export_connecte",
                                ""
                            )
                        )
                    }
                    else -> {
                        viewModel.bindingModel.connectivityStatus = false
                        viewModel.sendAnalyticsTag(
                            GestureAnalyticsTag.OnboardingExport(
                                "export_deconnecte",
                                ""
                            )
                        )
                    }
                }
            }
        })

        // lstTracks keeps the latest list snapshot, which shareWithOtherWay reads when the user
        // chooses to share.
        viewModel.favoriteTracks.observe(viewLifecycleOwner, object : Observer<PagedList<Track>> {
            override fun onChanged(t: PagedList<Track>?) {
                val pagedLst = t
                // Replace the previous content so a re-delivered list is not appended twice
                viewModel.lstTracks.clear()
                viewModel.lstTracks.addAll(pagedLst!!)
            }
        })
    }

    private fun shareWithOtherWay() {
        viewModel.sendAnalyticsTag(
            GestureAnalyticsTag.OnboardingExport(" export_manuel", "")
        )
        // The message is part1, then one "title by author" line per track, then a blank line and
        // part2. For example, tracks (A, X) and (B, Y) give part1 + "A by X\nB by Y\n" + "\n" +
        // part2. A null track prints "null by null", because the safe calls yield null inside the
        // string templates.
        var shareMsg = getString(R.string.export_other_way_msg_part1)
        val msgPart2 = getString(R.string.export_other_way_msg_part2)
        val strBy = " ${getString(R.string.by)} "
        viewModel.lstTracks.forEach {
            shareMsg += "${it?.title}$strBy${it?.author}\n"
        }
        shareMsg += "\n$msgPart2"
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMsg)
            type = "text/plain"
        }
        // The chooser has no title and lists the apps that accept a text/plain ACTION_SEND.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
