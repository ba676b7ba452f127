/*
 * Holds direct references to the views of the fragment_tracks_content layout and a bindable
 * TracksHistoryViewModel, and offers static factories that either inflate that layout or attach to
 * a view already inflated from it. Both paths end in ViewDataBinding, which supplies the concrete
 * subclass for the layout. FragmentTracksContentBindingImpl, in this document, fills these view
 * fields from its bindings array and implements setViewModel. Once a model is set, the subclass
 * writes station text into the views and sends clicks on the player container back to the view
 * model.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.shapeofview.shapes.DiagonalView;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel;
import com.talviren.progresscirclebutton.ProgressCircleButton;

/**
 * Abstract so that the layout-specific wiring lives in a subclass; every view field is final and
 * assigned once in the constructor.
 */
public abstract class FragmentTracksContentBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout fragmentTrackShimmerLayout;

  @NonNull
  public final View fragmentTrackShimmerTitle;

  @NonNull
  public final DiagonalView fragmentTracksDiagonalView;

  @NonNull
  public final ProgressCircleButton fragmentTracksFabPlayer;

  /**
   * The subclass attaches its only click callback to this container, so a tap asks the view model
   * to handle the player button for the current station's id.
   */
  @NonNull
  public final LinearLayout fragmentTracksLayoutPlayerContainer;

  @NonNull
  public final View fragmentTracksShimmerArtist;

  /**
   * Shows the binding model's player button text used as a format string with the station title
   * filled in, rebuilt on every rebind that touches the binding model.
   */
  @NonNull
  public final TextView fragmentTracksTextviewPlayStopStation;

  @NonNull
  public final TextView fragmentTracksTextviewPreviousTitle;

  @NonNull
  public final TextView fragmentTracksTextviewTimeOfDisplayedTracks;

  @NonNull
  public final ConstraintLayout homeTracksVisualContainerLayout;

  /**
   * Receives the station description, but only on rebinds that pass the 0x17 mask in the subclass.
   */
  @NonNull
  public final TextView radioBaseline;

  @NonNull
  public final ImageView tracksBackArrow;

  /**
   * This view and tracksRadioTitle receive the same station title in the same pass, so the two
   * always show matching text after a rebind.
   */
  @NonNull
  public final TextView tracksCollapsedRadioTitle;

  @NonNull
  public final CardView tracksCoverVisualContainer;

  @NonNull
  public final TextView tracksCurrentArtist;

  @NonNull
  public final TextView tracksCurrentTitle;

  /**
   * Root of the layout; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final MotionLayout tracksFragmentMotionLayout;

  @NonNull
  public final FrameLayout tracksHeader;

  @NonNull
  public final TextView tracksOnAirSectionTitle;

  @NonNull
  public final TextView tracksRadioTitle;

  @NonNull
  public final RecyclerView tracksRecyclerView;

  @NonNull
  public final ImageView tracksVisualCover;

  @Bindable
  protected TracksHistoryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the binding can watch at once; the
   * subclass passes 1, the slot used for the view model's binding model.
   */
  protected FragmentTracksContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout fragmentTrackShimmerLayout, View fragmentTrackShimmerTitle,
      DiagonalView fragmentTracksDiagonalView, ProgressCircleButton fragmentTracksFabPlayer,
      LinearLayout fragmentTracksLayoutPlayerContainer, View fragmentTracksShimmerArtist,
      TextView fragmentTracksTextviewPlayStopStation, TextView fragmentTracksTextviewPreviousTitle,
      TextView fragmentTracksTextviewTimeOfDisplayedTracks,
      ConstraintLayout homeTracksVisualContainerLayout, TextView radioBaseline,
      ImageView tracksBackArrow, TextView tracksCollapsedRadioTitle,
      CardView tracksCoverVisualContainer, TextView tracksCurrentArtist, TextView tracksCurrentTitle,
      MotionLayout tracksFragmentMotionLayout, FrameLayout tracksHeader,
      TextView tracksOnAirSectionTitle, TextView tracksRadioTitle, RecyclerView tracksRecyclerView,
      ImageView tracksVisualCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTrackShimmerLayout = fragmentTrackShimmerLayout;
    this.fragmentTrackShimmerTitle = fragmentTrackShimmerTitle;
    this.fragmentTracksDiagonalView = fragmentTracksDiagonalView;
    this.fragmentTracksFabPlayer = fragmentTracksFabPlayer;
    this.fragmentTracksLayoutPlayerContainer = fragmentTracksLayoutPlayerContainer;
    this.fragmentTracksShimmerArtist = fragmentTracksShimmerArtist;
    this.fragmentTracksTextviewPlayStopStation = fragmentTracksTextviewPlayStopStation;
    this.fragmentTracksTextviewPreviousTitle = fragmentTracksTextviewPreviousTitle;
    this.fragmentTracksTextviewTimeOfDisplayedTracks = fragmentTracksTextviewTimeOfDisplayedTracks;
    this.homeTracksVisualContainerLayout = homeTracksVisualContainerLayout;
    this.radioBaseline = radioBaseline;
    this.tracksBackArrow = tracksBackArrow;
    this.tracksCollapsedRadioTitle = tracksCollapsedRadioTitle;
    this.tracksCoverVisualContainer = tracksCoverVisualContainer;
    this.tracksCurrentArtist = tracksCurrentArtist;
    this.tracksCurrentTitle = tracksCurrentTitle;
    this.tracksFragmentMotionLayout = tracksFragmentMotionLayout;
    this.tracksHeader = tracksHeader;
    this.tracksOnAirSectionTitle = tracksOnAirSectionTitle;
    this.tracksRadioTitle = tracksRadioTitle;
    this.tracksRecyclerView = tracksRecyclerView;
    this.tracksVisualCover = tracksVisualCover;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind rather than writing views
   * directly.
   */
  public abstract void setViewModel(@Nullable TracksHistoryViewModel viewModel);

  @Nullable
  public TracksHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, so the returned root gets no layout params from a container.
   */
  @NonNull
  public static FragmentTracksContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent is used only to resolve layout params; with true the
   * inflated root is also added to it.
   */
  @NonNull
  public static FragmentTracksContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload and the next one are deprecated because they take an explicit binding component;
   * the non-deprecated overloads forward to them with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentTracksContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTracksContentBinding>inflateInternal(inflater, R.layout.fragment_tracks_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTracksContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTracksContentBinding>inflateInternal(inflater, R.layout.fragment_tracks_content, null, false, component);
  }

  /**
   * Binds to a view already inflated elsewhere; the cast in the two-argument form assumes the view
   * came from fragment_tracks_content.
   */
  @NonNull
  public static FragmentTracksContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTracksContentBinding)bind(component, view, R.layout.fragment_tracks_content);
  }
}
