/*
 * Runs the home screen: a list of web radios built from the view model's station state, and a live
 * header whose play button, cover art, titles and program name follow the player and live-metadata
 * states. onCreate builds the adapter, subscribes to radio state, starts station observation and,
 * on a fresh start only, acts on a deep link. onViewCreated wires the toolbar, list, scroll-driven
 * MotionLayout listener, click handlers and the player and metadata observers. Metadata updates go
 * through updateLiveVisual, updateMetaTitle, updateMetaSubTitle and updateMetaSection, which
 * cross-fade cover bitmaps and swap texts with chained fade-out and fade-in animations. As the
 * screen scrolls, the header fades out and, past a threshold, the app bar fades in.
 */
package com.talviren.fipandroid.radios

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.blunderer.easyanimatedvectordrawable.EasyAnimatedVectorDrawable
import com.facebook.shimmer.ShimmerFrameLayout
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseFragment
import com.talviren.fipandroid.common.ui.ToolbarConfiguration
import com.talviren.fipandroid.databinding.FragmentRadiosBinding
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.domain.player.usecase.StoreLastPlayedRadioUseCase
import com.talviren.fipandroid.domain.stations.FIP_NATIONAL_ID
import com.talviren.fipandroid.domain.stations.FipRadio
import com.talviren.fipandroid.livemetadata.LiveMetaState
import com.talviren.fipandroid.livemetadata.LiveMetaState.DefaultState
import com.talviren.fipandroid.livemetadata.LiveMetaState.ErrorState
import com.talviren.fipandroid.livemetadata.LiveMetaState.LoadingState
import com.talviren.fipandroid.livemetadata.LiveMetaState.ProgramState
import com.talviren.fipandroid.player.PlayerState
import com.talviren.fipandroid.radios.adapter.RadiosAdapter
import com.talviren.fipandroid.radios.state.RadioItemType
import com.talviren.fipandroid.radios.state.RadioState
import com.talviren.fipandroid.settings.SettingsActivity
import com.talviren.fipandroid.utils.DeeplinkFip
import com.talviren.fipandroid.utils.exhaustive
import com.talviren.fipandroid.utils.onAnimationEnd
import com.talviren.fipandroid.utils.onAnimationStart
import com.talviren.fipandroid.utils.onTransitionChange
import com.talviren.progresscirclebutton.ProgressFloatingActionButton
import jp.wasabeef.blurry.Blurry
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets its view model from Koin through viewModel() and other dependencies through inject(), which
 * KoinComponent makes available.
 */
class RadiosFragment : BaseFragment<RadiosViewModel, FragmentRadiosBinding>(R.layout.fragment_radios),
    KoinComponent {

    companion object {
        /**
         * Scroll progress above which the app bar starts to appear; the remaining 0.1 of the range
         * is rescaled to 0..1.
         */
        private const val PROGRESS_THRESHOLD = 0.9f
        /**
         * Scales the app bar background's alpha so it appears faster than the title: at progress
         * 0.95 the title alpha is 0.5 and the background alpha is 0.75.
         */
        private const val ALPHA_RATIO = 1.5f
        /**
         * Blur radius handed to Blurry for the blurred cover background.
         */
        private const val RADIUS = 50
        /**
         * Length in milliseconds of the cover cross-fade run by TransitionDrawable.
         */
        private const val CROSS_FADER_DURATION = 2000
        /**
         * Length in milliseconds of each half of a text swap, so a full fade-out plus fade-in
         * takes 3000 ms.
         */
        private const val TITLE_FADER_DURATION = 1500L
    }

    /**
     * Navigation arguments; only the optional deeplink is read, and only in onCreate.
     */
    private val args: RadiosFragmentArgs by navArgs()
    private val radiosViewModel: RadiosViewModel by viewModel()
    /**
     * Used by the live play button to record which station was played last.
     */
    private val storeLastPlayedRadioUseCase: StoreLastPlayedRadioUseCase by inject()
    /**
     * Created in onCreate, which runs before onViewCreated attaches it to the list, so that order
     * has to hold.
     */
    private lateinit var radioAdapter: RadiosAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)

        radioAdapter = RadiosAdapter(radiosViewModel)
        // Stable ids are turned on before the adapter is attached to any RecyclerView, because
        // RecyclerView refuses the change once the adapter has observers.
        radioAdapter.setHasStableIds(true)
        // The radio-state subscription is made here, once per fragment instance, with the fragment
        // itself as lifecycle owner, so it survives view recreation without being added again.
        observeRadioState()
        radiosViewModel.observeStations()

        // A saved state means the fragment is being recreated, so the deep link was already
        // handled and is not replayed.
        if (savedInstanceState == null) {
            args.deeplink?.let {
                deeplinkNavigation(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureToolbar(
            requireView().findViewById<Toolbar>(R.id.radios_toolbar),
            ToolbarConfiguration(false, false, ""),
        )

        // The list's own size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when the data changes.
        requireView().findViewById<RecyclerView>(R.id.web_radios_recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.web_radios_recycler_view).adapter = radioAdapter
        // Needs the view hierarchy, so it can only be set up here and not in onCreate.
        startMotionLayoutListener()

        // Runs on every view creation, including when the user comes back to this screen from
        // another one.
        radiosViewModel.startPlayerIfAutoPlayUseCase()

        // Station id 7 is the main live station
        requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).setOnClickListener { _, _ ->
            radiosViewModel.togglePlayerLive()
            // Runs after every tap, whether the toggle starts or stops playback.
            storeLastPlayedRadioUseCase.exec(FIP_NATIONAL_ID)
        }

        // Safe call: the arrow may be missing from the inflated layout, and then no navigation is
        // wired.
        requireView().findViewById<ImageView>(R.id.radios_current_arrow_next)?.setOnClickListener {
            val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(FIP_NATIONAL_ID)
            // Shares the track logo with the tracks screen under the transition name
            // "track_image_transition", which the destination view has to use as well.
            val extras = FragmentNavigatorExtras(
                requireView().findViewById<ImageView>(R.id.radios_current_track_logo) to "track_image_transition"
            )
            // The NavController comes from the nav_host fragment in the fragment manager; either
            // !! throws if the manager or that fragment is missing.
            fragmentManager!!
                .findFragmentById(R.id.nav_host)!!
                .findNavController()
                .navigate(directions, extras)

            // The analytics tag is sent after navigate is called, so it is still sent if the
            // navigation itself does nothing visible.
            radiosViewModel.sendHomeAnalyticsTag(ScreenAnalyticsTag.LiveFip())
        }

        // Observed with the fragment as owner; when the view is recreated, LiveData ignores the
        // second registration of the same observer instance with the same owner.
        radiosViewModel.playerButtonState.observe(this, playerStateObserver)
        radiosViewModel.liveMetaState.observe(this, metaDataObserver)

        radiosViewModel.sendHomeAnalyticsTag(ScreenAnalyticsTag.Acceuil())
    }

    /**
     * Each branch except contacts sends an analytics tag. The result is always super's, whether or
     * not an item matched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_home_alarm -> {
                radiosViewModel.sendHomeAnalyticsTag(ScreenAnalyticsTag.Alarm())
                findNavController().navigate(R.id.alarmFragment)
            }
            R.id.menu_home_contacts -> findNavController().navigate(R.id.contactFragment)
            R.id.menu_home_settings -> {
                startSettingsActivity()
                radiosViewModel.sendHomeAnalyticsTag(ScreenAnalyticsTag.Settings("accueil_reglages"))
            }
            R.id.menu_home_timer -> {
                radiosViewModel.sendHomeAnalyticsTag(ScreenAnalyticsTag.StandBy())
                findNavController().navigate(R.id.standByFragment)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * With a deep link, it is attached under the key read from the deeplink string resource, so
     * SettingsActivity can read it back with that key. With no context, nothing is started.
     */
    private fun startSettingsActivity(deeplinkFip: DeeplinkFip? = null) {
        val intent = Intent(context, SettingsActivity::class.java)
        if (deeplinkFip != null) {
            intent.putExtra(getString(R.string.deeplink), deeplinkFip)
        }
        context?.startActivity(intent)
    }

    private fun observeRadioState() {
        // Every new RadioState is filtered, ranked and pushed to the adapter by updateData.
        radiosViewModel.radioStateObserver.observe(this) {
            updateData(it)
        }
    }

    /**
     * Declared as a property so the same instance is handed to observe on each view creation.
     */
    private val playerStateObserver = Observer<PlayerState> {
        updatePlayerButton(it)
    }

    /**
     * Null states are ignored. Each state type refreshes a different part of the header, and
     * states without a playing item mostly leave the current content in place.
     */
    private val metaDataObserver = Observer<LiveMetaState> { state ->
        state?.let {
            // DefaultState with an item refreshes everything and resets the section line to its
            // default text through updateMetaSection(null).
            when (it) {
                is DefaultState -> it.metaPlayingItem?.let { metaPlayingItem ->
                    requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = VISIBLE
                    updateLiveVisual(metaPlayingItem.cover)
                    updateMetaTitle(metaPlayingItem.title)
                    updateMetaSubTitle(metaPlayingItem.subTitile)
                    updateMetaSection(null)
                }
                is LoadingState -> if (it.metaPlayingItem == null) {
                    requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = INVISIBLE
                    updateLiveVisual(null)
                }
                is ErrorState -> it.metaPlayingItem?.let {
                    updateLiveVisual(null)
                }
                is ProgramState -> {
                    it.metaPlayingItem?.let { metaPlayingItem ->
                        updateMetaTitle(metaPlayingItem.title)
                        updateLiveVisual(metaPlayingItem.cover)
                    }
                    it.metaProgramItem?.let { metaProgramItem ->
                        updateMetaSection(metaProgramItem.name)
                    }
                }
            }
        }
    }

    /**
     * PLAYING shows the stop icon with no spinner, BUFFERING shows the stop icon with the loading
     * spinner, and every other state shows the play icon with no spinner.
     */
    private fun updatePlayerButton(playerState: PlayerState) {
        when (playerState) {
            PlayerState.PLAYING -> {
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).setImageType(
                    EasyAnimatedVectorDrawable.Type.STOP
                )
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).stopLoading()
            }
            PlayerState.BUFFERING -> {
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).setImageType(EasyAnimatedVectorDrawable.Type.STOP)
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).startLoading()
            }
            else -> {
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).setImageType(
                    EasyAnimatedVectorDrawable.Type.PLAY
                )
                requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).stopLoading()
            }
        }
    }

    private fun startMotionLayoutListener() {
        // Runs on every transition step. Example at progress 0.95: header views get alpha 0.05,
        // the app bar title 0.5, the nested app bar motion progress 0.5 and the background 0.75.
        requireView().findViewById<MotionLayout>(R.id.radios_fragment_motion_layout).onTransitionChange { motionLayout, _, _, _ ->
            updateAnimationAlpha(motionLayout.progress)
            if (motionLayout.progress > PROGRESS_THRESHOLD) {
                // The context check only guards the background update; the title and nested motion
                // layout are updated either way.
                context?.let {
                    requireView().findViewById<ImageView>(R.id.home_app_bar_layout_container_background)?.alpha =
                        (motionLayout.progress - PROGRESS_THRESHOLD) * ALPHA_RATIO / (1 - PROGRESS_THRESHOLD)
                }
                requireView().findViewById<TextView>(R.id.appbar_title).alpha =
                    (motionLayout.progress - PROGRESS_THRESHOLD) / (1 - PROGRESS_THRESHOLD)
                requireView().findViewById<MotionLayout>(R.id.app_bar_motion_layout).progress =
                    (motionLayout.progress - PROGRESS_THRESHOLD) / (1 - PROGRESS_THRESHOLD)
            } else {
                requireView().findViewById<ImageView>(R.id.home_app_bar_layout_container_background)?.alpha = 0f
                requireView().findViewById<MotionLayout>(R.id.app_bar_motion_layout).transitionToStart()
            }
        }
    }

    /**
     * Fades all header views linearly against scroll progress, for example alpha 0.7 at progress
     * 0.3. If the arrow is missing from the layout, no header view is faded.
     */
    private fun updateAnimationAlpha(progress: Float) {
        if (requireView().findViewById<ImageView>(R.id.radios_current_arrow_next) != null) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.radios_shimmer_view_container).alpha =
                (1.0f - progress)
            requireView().findViewById<TextView>(R.id.radios_current_track_artist).alpha =
                (1.0f - progress)
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).alpha =
                (1.0f - progress)
            requireView().findViewById<ImageView>(R.id.radios_current_track_logo).alpha =
                (1.0f - progress)
            requireView().findViewById<ImageView>(R.id.radios_current_arrow_next)?.alpha =
                (1.0f - progress)
            requireView().findViewById<View>(R.id.live_cover_visual_container).alpha =
                (1.0f - progress)
            requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).alpha =
                (1.0f - progress)
        }
    }

    /**
     * Ranks fix the list order no matter what order the stations arrive in.
     */
    private fun updateData(radioState: RadioState) {
        // The live station (id 7) is not listed among the web radios
        val radioStateList = radioState.stations.filter { it.data?.station?.stationId != FIP_NATIONAL_ID }

        // The rank is written onto the existing items. An item whose id matches none of the
        // branches, or whose data is null, keeps the rank it already had.
        radioStateList.forEach {
            when (it.data?.station?.stationId) {
                // Sorted by these ranks the order is rock, jazz, pop, groove, FIPMONDE, electro,
                // FIPNOUVAUTES and then reggae.
                FipRadio.FIPROCK.id -> it.rank = 1
                FipRadio.FIPJAZZ.id -> it.rank = 2
                FipRadio.FIPPOP.id -> it.rank = 3
                FipRadio.FIPGROOVE.id -> it.rank = 4
                FipRadio.FIPELECTRO.id -> it.rank = 6
                FipRadio.FIPMONDE.id -> it.rank = 5
                FipRadio.FIPREGGAE.id -> it.rank = 9
                FipRadio.FIPNOUVAUTES.id -> it.rank = 7
            }
        }

        notifyAdapter(radioStateList)
    }

    private fun notifyAdapter(radioStateList: List<RadioItemType>) {
        // sortedBy is stable, so items with equal ranks keep the order they arrived in. The whole
        // list is then redrawn.
        radioAdapter.updateData(radioStateList.sortedBy { it.rank })
        radioAdapter.notifyDataSetChanged()
    }

    /**
     * Fades the section line out, then fades it back in. The new text is set when the fade-in
     * starts, so the old text stays on screen during the fade-out. A null subtitle shows the
     * default section title.
     */
    private fun startProgramFadingEffect(subTitle: String?) {
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = TITLE_FADER_DURATION
        fadeInAnimation.onAnimationStart {
            // The shimmer placeholder is hidden once real text appears.
            requireView().findViewById<ShimmerFrameLayout>(R.id.radios_shimmer_view_container).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).text = subTitle ?: getString(
                R.string.current_track_section_title
            )
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = VISIBLE
        }

        val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeOutAnimation.duration = TITLE_FADER_DURATION
        // setAnimation only attaches the animation; start() then makes it begin on the next drawn
        // frame.
        requireView().findViewById<TextView>(R.id.radios_current_track_section_title)
            .setAnimation(fadeOutAnimation)

        // The fade-in is attached and started only after the fade-out ends. Starting both at once
        // would cancel the first. The leaving screen's view is still drawn (so its fade may end)
        // after this fragment has let go of it: then the fade stops there.
        fadeOutAnimation.onAnimationEnd {
            (view ?: return@onAnimationEnd).findViewById<TextView>(R.id.radios_current_track_section_title)
                .setAnimation(fadeInAnimation)
            fadeInAnimation.start()
        }

        fadeOutAnimation.start()
    }

    /**
     * Same chained fade as startProgramFadingEffect, applied to the artist line. The new title is
     * written at the start of the fade-in, while the view's alpha is 0, so the swap is not seen.
     */
    private fun startTitleFadingEffect(title: String) {
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = TITLE_FADER_DURATION
        fadeInAnimation.onAnimationStart {
            requireView().findViewById<ShimmerFrameLayout>(R.id.radios_shimmer_view_container).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.radios_current_track_artist).text = title
            requireView().findViewById<TextView>(R.id.radios_current_track_artist).visibility = VISIBLE
            // The section line is shown together with the title so the two appear as one block.
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = VISIBLE
        }

        val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeOutAnimation.duration = TITLE_FADER_DURATION
        requireView().findViewById<TextView>(R.id.radios_current_track_artist).setAnimation(fadeOutAnimation)

        fadeOutAnimation.onAnimationEnd {
            (view ?: return@onAnimationEnd).findViewById<TextView>(R.id.radios_current_track_artist).setAnimation(fadeInAnimation)
            fadeInAnimation.start()
        }

        fadeOutAnimation.start()
    }

    /**
     * A null title runs no animation and keeps the previous artist text; it only hides the shimmer
     * and shows the section line.
     */
    private fun updateMetaTitle(title: String?) {
        if (title != null) {
            startTitleFadingEffect(title)
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.radios_shimmer_view_container).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = VISIBLE
        }
    }

    /**
     * Fades only when the line holds something other than the default text. From the default, a
     * program name is set at once with no fade. Going back from a program name to null fades back
     * to the default text.
     */
    private fun updateMetaSection(subTitle: String?) {
        if (requireView().findViewById<TextView>(R.id.radios_current_track_section_title).text != getString(
                R.string.current_track_section_title
            )
        ) {
            startProgramFadingEffect(subTitle)
        } else {
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).text = subTitle ?: getString(
                R.string.current_track_section_title
            )
        }
    }

    /**
     * A null subtitle hides only the track title view; the section line keeps its current
     * visibility.
     */
    private fun updateMetaSubTitle(subTitile: String?) {
        subTitile?.let {
            requireView().findViewById<TextView>(R.id.radios_current_track_title)?.text = it
            requireView().findViewById<TextView>(R.id.radios_current_track_title)?.visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.radios_current_track_section_title).visibility = VISIBLE
        } ?: run {
            requireView().findViewById<TextView>(R.id.radios_current_track_title)?.visibility = INVISIBLE
        }
    }

    /**
     * The play button is always made visible, even for a null bitmap. A null bitmap leaves the
     * cover, container background and blur as they are.
     */
    private fun updateLiveVisual(drawableRes: Bitmap?) {
        requireView().findViewById<ProgressFloatingActionButton>(R.id.player_floating_play_bnt).visibility = VISIBLE
        val currentDrawable = requireView().findViewById<ImageView>(R.id.live_visual_cover).drawable
        // A cover already on screen is cross-faded to the new one. The first cover is set directly
        // because there is nothing to fade from.
        if (drawableRes != null) {
            if (currentDrawable != null) {
                newCoverFadingAnimation(currentDrawable, drawableRes)
            } else {
                requireView().findViewById<ImageView>(R.id.live_visual_cover).setImageBitmap(drawableRes)
            }

            // The same bitmap also becomes the container's background, unblurred.
            requireView().findViewById<ConstraintLayout>(R.id.home_live_visual_container_layout)?.apply {
                background = BitmapDrawable(resources, drawableRes)
            }

            // A blurred, tinted copy of the cover is drawn into the blur view when both the
            // context and that view exist.
            context?.let { ctx ->
                requireView().findViewById<AppCompatImageView>(R.id.cover_background_blurview)?.let {
                    Blurry.with(ctx)
                        .radius(RADIUS)
                        .color(ContextCompat.getColor(ctx, R.color.blurview_overlay))
                        .from(drawableRes)
                        .into(it)
                }
            }
        }
    }

    private fun newCoverFadingAnimation(currentDrawable: Drawable, drawableRes: Bitmap) {
        // Both slots are filled before the TransitionDrawable is built: slot 0 is the old image
        // and slot 1 the new one.
        val drawables = arrayOfNulls<Drawable>(2)
        // A BitmapDrawable, or the end layer of an earlier transition, gives its bitmap to the
        // start layer. Any other current drawable produces a layer with a null bitmap.
        val shownDrawable = (currentDrawable as? TransitionDrawable)?.getDrawable(1) ?: currentDrawable
        drawables[0] = BitmapDrawable(resources, (shownDrawable as? BitmapDrawable)?.bitmap)
        drawables[1] = BitmapDrawable(resources, (drawableRes))

        // TransitionDrawable first shows layer 0 and, once started, fades to layer 1. Because it
        // stays set on the ImageView, the next call unwraps its layer 1 as the old image.
        val transitionDrawable = TransitionDrawable(drawables)
        requireView().findViewById<ImageView>(R.id.live_visual_cover).setImageDrawable(transitionDrawable)
        transitionDrawable.startTransition(CROSS_FADER_DURATION)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflated after super so menu_home's items are added to whatever the parent has already
        // put in the menu.
        inflater.inflate(R.menu.menu_home, menu)
    }

    /**
     * Gives BaseFragment the same Koin-provided instance that this fragment uses.
     */
    override fun getViewModel(): RadiosViewModel = radiosViewModel

    override fun onResume() {
        super.onResume()
        // Scroll to top on resume
        requireView().findViewById<RecyclerView>(R.id.web_radios_recycler_view).smoothScrollToPosition(0)
    }

    /**
     * Called from onCreate, before the view exists, so every branch only calls the view model,
     * navigates or starts an activity, and none of them touches views.
     */
    private fun deeplinkNavigation(deeplinkFip: DeeplinkFip) {
        when (deeplinkFip) {
            is DeeplinkFip.PlayLive -> {
                // Live playback has its own view model call. Every other Play variant below passes
                // its radio's id to deeplinkHandleClickPlayRadio.
                radiosViewModel.deeplinkPlayerLive()
            }
            is DeeplinkFip.PlayJazz -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayRock -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayPop -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayGroove -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayElectro -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayReggae -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayDiscovery -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.PlayWorld -> {
                radiosViewModel.deeplinkHandleClickPlayRadio(deeplinkFip.radio.id)
            }
            is DeeplinkFip.Jazz -> {
                // The station variants, Live included, open the tracks screen for that radio's id,
                // through the same nav_host lookup as the arrow's click handler.
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Rock -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Pop -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Groove -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Electro -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Reggae -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Discovery -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.World -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Live -> {
                val directions = RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(deeplinkFip.radio.id)
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Favorites -> {
                // Favorites opens the favorites screen, which takes no arguments.
                val directions = RadiosFragmentDirections.actionRadiosFragmentToFavoritesFragment()
                fragmentManager!!
                    .findFragmentById(R.id.nav_host)!!
                    .findNavController()
                    .navigate(directions)
            }
            is DeeplinkFip.Frequencies -> {
                // Only Frequencies passes the deep link on to SettingsActivity; Settings opens it
                // with no extra.
                startSettingsActivity(deeplinkFip)
            }
            is DeeplinkFip.Settings -> {
                startSettingsActivity()
            }
            else -> Unit
        }.exhaustive
    }
}
