/*
 * Binds one station row. The station and position go into the layout's binding variables, and a
 * click on the description opens that station's tracks screen with a shared cover transition and
 * sends an analytics tag. The station state then drives the animated playing indicator, the color
 * overlay and the play/stop button with its loading ring. Each state branch sets the indicator,
 * overlay and button again, so a recycled view shows the current state.
 */
package com.talviren.fipandroid.radios.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView

import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.station.HomeStationDto
import com.talviren.fipandroid.data.station.enum_.StationState
import com.talviren.fipandroid.databinding.RadioItemBinding
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.radios.RadiosFragmentDirections
import com.talviren.progresscirclebutton.ProgressCircleButton
import com.talviren.progresscirclebutton.ProgressFloatingActionButton

import java.util.Locale

import org.koin.core.component.KoinComponent

class RadioViewHolder(
    private val binding: RadioItemBinding
) : RecyclerView.ViewHolder(binding.root),
    KoinComponent {

    fun bind(position: Int, stationState: HomeStationDto?) {

        // A null state or a null station returns before anything is bound or any listener is set.
        val station = stationState?.station ?: return

        // model and position are read by the layout's binding expressions; executePendingBindings
        // at the end applies them.
        binding.model = station
        binding.position = position

        // The listener is replaced on every bind, so it always captures the station currently
        // shown.
        binding.radioDescriptionContainer.setOnClickListener {
            val action =
                RadiosFragmentDirections.actionRadiosFragmentToTracksFragment(
                    station.stationId
                )

            // The cover view is paired with a transition name that the tracks screen must use for
            // the shared-element animation to run.
            val extras = FragmentNavigatorExtras(
                itemView.findViewById<AppCompatImageView>(R.id.radio_cover) to "track_cover_transition",
            )

            val navController = Navigation.findNavController(binding.root)

            // Only navigate from the radios screen, to avoid double navigation
            if (navController.currentDestination?.id == R.id.radiosFragment) {
                Navigation.findNavController(binding.root).navigate(action, extras)
                // A null title becomes "", lowercased with the default locale, so "Jazz" is sent
                // as "jazz".
                val title = station.title ?: ""
                // The view model is set by the adapter when the holder is created; if it is null,
                // the safe call skips the tag.
                binding.viewModel?.sendHomeAnalyticsTag(
                    tag = ScreenAnalyticsTag.WebRadio(page = title.lowercase(Locale.getDefault()))
                )
            }
        }

        val drawable = itemView.findViewById<ImageView>(R.id.playingRadioInfosImage)
        // The indicator image must hold an AnimationDrawable, or this cast throws.
        val frameAnimation = drawable.drawable as AnimationDrawable

        // station.color, when set, must be a string Color.parseColor accepts, such as "#RRGGBB",
        // or bind throws.
        station.color?.let { color ->
            itemView.findViewById<View>(R.id.radio_item_view_overlaypalyingradio)
                .setBackgroundColor(Color.parseColor(color))
        }

        // stationState is known to be non-null here because of the early return above.
        when (stationState.state) {

            StationState.PLAYING -> {
                itemView.findViewById<ImageView>(R.id.playingRadioInfosImage).visibility =
                    View.VISIBLE

                itemView.findViewById<View>(R.id.radio_item_view_overlaypalyingradio).visibility =
                    View.VISIBLE

                // The animation is started only while playing; buffering hides the image without
                // stopping it.
                frameAnimation.start()

                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .setImageType(
                        ProgressFloatingActionButton.TYPE_STOP
                    )
                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .stopLoading()
            }

            StationState.BUFFERING -> {
                itemView.findViewById<ImageView>(R.id.playingRadioInfosImage).visibility =
                    View.INVISIBLE

                itemView.findViewById<View>(R.id.radio_item_view_overlaypalyingradio).visibility =
                    View.INVISIBLE

                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .setImageType(
                        ProgressFloatingActionButton.TYPE_STOP
                    )

                // The loading ring takes the station's color only in the buffering state, just
                // before loading starts.
                station.color?.let { color ->
                    itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                        .setLoadingColor(
                            Color.parseColor(color)
                        )
                }

                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .startLoading()
            }

            else -> {
                itemView.findViewById<ImageView>(R.id.playingRadioInfosImage).visibility =
                    View.GONE

                itemView.findViewById<View>(R.id.radio_item_view_overlaypalyingradio).visibility =
                    View.INVISIBLE

                frameAnimation.stop()

                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .setImageType(
                        ProgressFloatingActionButton.TYPE_PLAY
                    )

                itemView.findViewById<ProgressCircleButton>(R.id.radio_item_progresscirclebutton)
                    .stopLoading()
            }
        }
        // Applies the pending binding changes now instead of on the next frame, so the row shows
        // the new station at once.
        binding.executePendingBindings()
    }
}
