/*
 * Shows the favorite tracks in a list, sets the empty-state flag and sends a screen analytics tag
 * each time the favorites change, and plays the selected track's video in an embedded YouTube
 * player. The player is created lazily: the first selection starts initialization with this
 * fragment as listener, and onInitializationSuccess stores the player and cues the track read from
 * the view model's base binding model, while later selections cue directly. Removal from favorites
 * is reported with a snackbar, and the export link navigates to the stream onboarding screen.
 */
package com.talviren.fipandroid.tracks.favorites

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.databinding.FragmentFavoritesBinding
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.domain.log.logW
import com.talviren.fipandroid.tracks.favorites.adapter.FavoritesTracksAdapter

import org.koin.android.viewmodel.ext.android.viewModel

class FavoritesFragment : BaseFragment<FavoritesViewModel, FragmentFavoritesBinding>(R.layout.fragment_favorites),
    YouTubePlayer.OnInitializedListener {

    private val favoritesViewModel: FavoritesViewModel by viewModel()
    private lateinit var youtubePlayerView: YouTubePlayerSupportFragment
    /**
     * Built lazily, so the adapter is first created in onViewCreated, when it is attached to the
     * recycler view.
     */
    private val favoritesTracksHistoryAdapter: FavoritesTracksAdapter by lazy {
        FavoritesTracksAdapter(
            favoritesViewModel
        )
    }
    /**
     * Null until YouTube initialization succeeds; this null check decides whether a selection
     * initializes the player or only cues a video.
     */
    private var youTubePlayer: YouTubePlayer? = null

    override fun getViewModel(): FavoritesViewModel {
        return favoritesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        youtubePlayerView = (childFragmentManager.findFragmentById(R.id.youtubePlayerView) as YouTubePlayerSupportFragment)
        // Reset on every view creation, so the first selection after the view is recreated
        // initializes the player again instead of cueing on a player stored earlier.
        youTubePlayer = null

        val favoritesRecyclerView: RecyclerView = requireView().findViewById(R.id.favorites_recycler_view)
        favoritesRecyclerView.adapter = favoritesTracksHistoryAdapter

        // update the list with the favorite tracks
        favoritesViewModel.favoriteTracks.observe(viewLifecycleOwner) { tracks ->
            favoritesTracksHistoryAdapter.submitList(tracks)
            // The empty flag and the analytics branch use the same emptiness test, so they always
            // agree, and a tag is sent again on every list emission.
            favoritesViewModel.bindingModel.showNoFavoriteView = tracks.isEmpty()
            if ( tracks.isEmpty() ){
                favoritesViewModel.sendAnalyticsTag(ScreenAnalyticsTag.Favorite("aucun_favoris"))
            }else{
                favoritesViewModel.sendAnalyticsTag(ScreenAnalyticsTag.Favorite("tous_mes_favoris"))
            }
        }

        favoritesViewModel.syncMusicApp()
        observeSelectedTrack()
        observeRemoveTrackFromFavorite()

        requireView().findViewById<AppCompatTextView>(R.id.export_txv).setOnClickListener {
            favoritesViewModel.sendAnalyticsTag(ScreenAnalyticsTag.Favorite("exporter"))
            findNavController().navigate(R.id.onBoardingStreamFragment)
        }
    }

    private fun observeSelectedTrack(){
        favoritesViewModel.selectedTrack.observe(viewLifecycleOwner) { track ->
            if (youTubePlayer == null) {
                // The track that triggered this call is not passed on; onInitializationSuccess
                // reads the selected track from baseBindingModel instead.
                youtubePlayerView.initialize(
                    FipApplication.instance.getString(R.string.google_api_key),
                    this
                )
            } else {
                // Once the player exists, a track without a YouTube id leaves the current video
                // unchanged.
                track.youtube?.id?.let { id ->
                    youTubePlayer?.cueVideo(id)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        configureToolbar(
            requireView().findViewById<Toolbar>(R.id.favorites_toolbar),
            ToolbarConfiguration(
                isTitleShown = true,
                isBackButtonShown = true,
                title = getString(R.string.favorites)
            )
        )
    }

    private fun observeRemoveTrackFromFavorite(){
        // Every emission shows the removal message; the emitted value is not inspected.
        favoritesViewModel.addRemoveTrackToFavoriteState.observe(viewLifecycleOwner){
            Snackbar.make(
                requireView().findViewById<CoordinatorLayout>(R.id.fragment_tracks_favorites_root_view),
                getString(R.string.track_removed_from_favorite_list),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        youTubePlayer = player
        youTubePlayer?.let {
            it.setFullscreenControlFlags(2)
            val videoId = favoritesViewModel.baseBindingModel.selectedTrack?.youtube?.id
            videoId?.let {id ->
                if (!wasRestored) {
                    it.cueVideo(id)
                }
                it.play()
            }
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider?,
        result: YouTubeInitializationResult?
    ) {
        // Failure is only logged; youTubePlayer stays null, so the next selection tries to
        // initialize again.
        logW("initialize", result.toString())
    }

}
