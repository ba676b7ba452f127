/*
 * Shows one station's track history as a paged list, under a header with the live track, the
 * station colour and a play/stop button. onViewCreated attaches the adapter and observers, then
 * passes the "stationId" argument to the view model, which feeds the paged list, station, live
 * metadata and button state back through LiveData. The embedded YouTube player starts up only on
 * the first selected track; onInitializationSuccess cues that track's video, and later selections
 * cue directly. Scrolling shows the first visible track's time and moves the player button between
 * the end and the centre.
 */
package com.talviren.fipandroid.tracks.trackhistory

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.blunderer.easyanimatedvectordrawable.EasyAnimatedVectorDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.data.station.Station
import com.talviren.fipandroid.databinding.FragmentTracksBinding
import com.talviren.fipandroid.domain.log.logW
import com.talviren.fipandroid.livemetadata.LiveMetaDataState
import com.talviren.fipandroid.player.PlayerState
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.tracks.trackhistory.adapter.TracksHistoryAdapter
import com.talviren.fipandroid.utils.DateUtil
import com.talviren.fipandroid.utils.onTransitionChange
import com.talviren.fipandroid.utils.removeBlinkOnNotify
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_tracks.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class TracksHistoryFragment :
    BaseFragment<TracksHistoryViewModel, FragmentTracksBinding>(R.layout.fragment_tracks),
    YouTubePlayer.OnInitializedListener {
    /**
     * Null until onInitializationSuccess stores the player; observeSelectedTrack uses null as the
     * cue to call initialize instead of cueVideo.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private lateinit var youtubePlayerView: YouTubePlayerSupportFragment
    override fun getViewModel(): TracksHistoryViewModel = tracksViewModel
    private val picasso: Picasso by inject()
    private val tracksViewModel: TracksHistoryViewModel by viewModel()
    /**
     * Lazy, so the adapter is built on its first use in onViewCreated, and the same adapter serves
     * both submitList and the scroll listener's item lookups.
     */
    private val tracksAdapter by lazy { TracksHistoryAdapter(tracksViewModel) }

    companion object {
        /**
         * Track start times are in seconds and DateUtil gets milliseconds, so a startTime of
         * 1_600_000_000 becomes 1_600_000_000_000.
         */
        private const val MILLI_SEC_UNIT = 1000
        const val TRACK_COVER_TRANSITION_NAME = "track_cover_transition"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared elements move into place with the platform move transition when this fragment
        // enters.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracks_recycler_view.adapter = tracksAdapter
        tracks_recycler_view.removeBlinkOnNotify()
        // Observers
        tracksViewModel.stationState.observe(this, stationObserver)
        tracksViewModel.metaDataState.observe(this, metaObserver)
        tracksViewModel.playerButtonState.observe(this, playerButtonStateObserver)
        // Fetch arguments
        arguments?.let { arguments ->
            val radioId = arguments.getInt("stationId")
            // getInt returns 0 when "stationId" is absent; all three requests use the same id, and
            // without arguments nothing is loaded.
            tracksViewModel.configureTracksHistoryPagedList(radioId)
            tracksViewModel.observeStation(radioId)
            tracksViewModel.observeLiveMeta(radioId)
        }
        startMotionLayoutListener()
        tracks_back_arrow.setOnClickListener {
            findNavController().popBackStack()
        }
        // The cast throws if the layout has no fragment with this id or it is another type.
        youtubePlayerView =
            childFragmentManager.findFragmentById(R.id.youtubePlayerView) as YouTubePlayerSupportFragment
        // Resetting here makes the first selection on a new view initialize the player again.
        youTubePlayer = null
        tracksViewModel.tracksPagedList.observe(
            viewLifecycleOwner,
            Observer { list ->
                stopShimmer()
                // Every emission hides the shimmer, so it disappears as soon as the first page
                // arrives.
                tracksAdapter.submitList(list)
            }
        )
        observeTrackListScroll()
        observeSelectedTrack()
        observeAddRemoveTrackToFavoriteEvent()
    }

    private fun observeSelectedTrack() {
        tracksViewModel.selectedTrack.observe(viewLifecycleOwner,
            Observer {
                // initialize only starts the player; the video for this selection is cued in
                // onInitializationSuccess, which reads baseBindingModel.selectedTrack, not this
                // emitted value.
                if (youTubePlayer == null) {
                    youtubePlayerView.initialize(FipApplication.instance.getString(R.string.google_api_key), this)
                } else {
                    // A track without a YouTube id leaves the current video in place.
                    it.youtube?.id?.let { idYouTube -> youTubePlayer?.cueVideo(idYouTube) }
                }
            })
    }

    private fun observeAddRemoveTrackToFavoriteEvent() {
        tracksViewModel.addRemoveTrackToFavoriteState.observe(viewLifecycleOwner,
            Observer {
                // true means the track was added, false that it was removed.
                if (it) {
                    Snackbar.make(
                        fragment_tracks_root_view,
                        getString(R.string.track_added_to_favorite), Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    Snackbar.make(
                        fragment_tracks_root_view,
                        getString(R.string.track_removed_from_favorite), Snackbar.LENGTH_SHORT
                    ).show()
                }
            })
    }

    private fun changePlayerButtonGravity(gravityValue: Int) {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // CENTER_VERTICAL (0x10) is already part of BOTTOM (0x50), so the button always sits at
        // the bottom, and gravityValue only sets the horizontal side, e.g. CENTER gives
        // centre-bottom and END gives end-bottom.
        val gravity = gravityValue or Gravity.CENTER_VERTICAL or Gravity.BOTTOM
        params.gravity = gravity
        fragment_tracks_layout_player_container.layoutParams = params
    }

    /**
     * Update station color in view
     */
    private fun updateStation(station: Station?) {
        station?.color?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. A null station or colour leaves all
            // colours unchanged.
            val color = Color.parseColor(it)
            tracks_on_air_section_title.setTextColor(color)
            // Each button state (loading, with progress, without progress) takes the colour, so
            // the tint holds whichever state it is in.
            fragment_tracks_fab_player.setBackgroundColorDuringLoading(color)
            fragment_tracks_fab_player.setBackgroundColorWithProgress(color)
            fragment_tracks_fab_player.setBackgroundColorWithoutProgress(color)
            fragment_tracks_fab_player.setLoadingColor(color)
            fragment_tracks_layout_player_container.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    private val stationObserver = Observer<RadioItemType> {
        // Other RadioItemType variants are ignored and the current colours stay.
        if (it is RadioItemType.DefaultType) {
            updateStation(it.data.station)
        }
    }

    /**
     * Update metadata in view
     */
    private fun updateMetaData(title: String? = null, subTitle: String? = null, cover: String? = null) {
        // Null arguments blank the texts; with a null cover Picasso makes no request and only
        // shows the grey placeholder.
        tracks_current_artist.text = title
        tracks_current_title.text = subTitle
        // Skipped while the fragment has no activity, so no cover or placeholder is set then.
        activity?.applicationContext?.let {
            picasso.load(cover)
                .placeholder(
                    ColorDrawable(
                        ContextCompat.getColor(
                            it,
                            R.color.grey_100
                        )
                    )
                )
                .into(tracks_visual_cover)
        }
    }

    private val metaObserver = Observer<LiveMetaDataState> {
        when (it) {
            is LiveMetaDataState.DefaultState -> {
                // Real metadata replaces the shimmers, which LoadingState shows together with
                // blanked fields.
                fragment_tracks_shimmer_artist.visibility = View.GONE
                fragment_track_shimmer_title.visibility = View.GONE
                updateMetaData(title = it.data.title, subTitle = it.data.subTitle, cover = it.data.cover)
            }
            is LiveMetaDataState.LoadingState -> {
                fragment_tracks_shimmer_artist.visibility = View.VISIBLE
                fragment_track_shimmer_title.visibility = View.VISIBLE
                updateMetaData()
            }
            // An error leaves the header as it is.
            is LiveMetaDataState.ErrorState -> Unit
        }
    }

    /**
     * Update player button in view
     */
    private val playerButtonStateObserver = Observer<PlayerState>() {
        // Both PLAYING and BUFFERING show STOP, and only BUFFERING spins the loader; every other
        // state shows PLAY with the loader stopped.
        when (it) {
            PlayerState.PLAYING -> {
                fragment_tracks_fab_player.setImageType(EasyAnimatedVectorDrawable.Type.STOP)
                fragment_tracks_fab_player.stopLoading()
                tracksViewModel.bindingModel.playerButtonText = getString(R.string.stop_station)
            }
            PlayerState.BUFFERING -> {
                fragment_tracks_fab_player.setImageType(EasyAnimatedVectorDrawable.Type.STOP)
                fragment_tracks_fab_player.startLoading()
                tracksViewModel.bindingModel.playerButtonText = getString(R.string.stop_station)
            }
            else -> {
                fragment_tracks_fab_player.setImageType(EasyAnimatedVectorDrawable.Type.PLAY)
                fragment_tracks_fab_player.stopLoading()
                tracksViewModel.bindingModel.playerButtonText = getString(R.string.play_station)
            }
        }
    }


    private fun observeTrackListScroll() {
        tracks_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleitemPosition = layoutManager.findFirstVisibleItemPosition()
                val track = tracksAdapter.getItemByPosition(firstVisibleitemPosition)
                // An empty list or a track without a start time returns early, leaving the label
                // and button as they were.
                val startTime = track?.startTime ?: return
                activity?.applicationContext?.let {
                    fragment_tracks_textview_time_of_displayed_tracks.text =
                        DateUtil.convertTimeStampToTrackHistoryDate(
                            it, startTime * MILLI_SEC_UNIT.toLong()
                        )
                    val firstCompletlyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Position 0 fully visible means the list is at its top, which hides the
                    // play/stop text and pushes the button to the end;
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item fits whole,
                    // which also takes the else branch.
                    if (firstCompletlyVisibleItemPosition > 0) {
                        fragment_tracks_textview_play_stop_station.visibility = View.VISIBLE
                        changePlayerButtonGravity(Gravity.CENTER)
                    } else {
                        fragment_tracks_textview_play_stop_station.visibility = View.GONE
                        changePlayerButtonGravity(Gravity.END)
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        })
    }

    private fun stopShimmer() {
        fragment_track_shimmer_layout.visibility = View.GONE
        // Hiding the layout and stopping its animation are both needed, since a hidden shimmer
        // otherwise keeps animating.
        fragment_track_shimmer_layout.stopShimmer()
    }

    private fun startMotionLayoutListener() {
        // Progress runs from 0 to 1, so the title fades from opaque to clear, e.g. progress 0.25
        // gives alpha 0.75.
        tracks_fragment_motion_layout.onTransitionChange { _, _, _, progress ->
            tracks_radio_title.alpha = 1 - progress
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        youTubePlayer = player
        // Fullscreen is allowed to control the system UI.
        youTubePlayer?.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI)
        tracksViewModel.baseBindingModel.selectedTrack?.youtube?.id?.let {
            // A restored player keeps its restored video, so only a fresh one is cued; play runs
            // either way, but only when the selected track has a YouTube id.
            if (!wasRestored) {
                player?.cueVideo(it)
            }
            player?.play()
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        // Failure is only logged; youTubePlayer stays null, so the next selected track calls
        // initialize again.
        logW("initialize", result.toString())
    }
}
