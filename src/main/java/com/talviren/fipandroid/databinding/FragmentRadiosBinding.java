/*
 * Holds typed references to the views of the fragment_radios layout and offers static factories
 * that either inflate that layout or bind a view already inflated from it. The constructor stores
 * each view it is handed as given, in parameter order. FragmentRadiosBindingImpl and
 * FragmentRadiosBindingLandImpl decide which mapped slot fills which field, and each passes null
 * for some fields. The overloads without a component argument supply DataBindingUtil's default
 * component.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.shapeofview.shapes.DiagonalView;
import com.talviren.fipandroid.R;
import com.talviren.progresscirclebutton.ProgressFloatingActionButton;

public abstract class FragmentRadiosBinding extends ViewDataBinding {
  /**
   * FragmentRadiosBindingImpl passes null for this field and for landHeader, landscapeSide and
   * radiosCurrentTrackTitle, while FragmentRadiosBindingLandImpl fills all four; check for null
   * when the concrete class is not known.
   */
  @NonNull
  public final View collapsingHeader;

  /**
   * FragmentRadiosBindingLandImpl passes null for this field and for
   * homeAppBarLayoutContainerBackground, homeLiveVisualContainerLayout, radiosCurrentArrowNext and
   * radiosPlayerAnchor, while FragmentRadiosBindingImpl fills all five.
   */
  @NonNull
  public final AppCompatImageView coverBackgroundBlurview;

  @NonNull
  public final View homeAppBarLayout;

  @NonNull
  public final FrameLayout homeAppBarLayoutContainer;

  @NonNull
  public final ImageView homeAppBarLayoutContainerBackground;

  @NonNull
  public final DiagonalView homeCurrentSongHeader;

  @NonNull
  public final ConstraintLayout homeLiveVisualContainerLayout;

  @NonNull
  public final View landHeader;

  @NonNull
  public final View landscapeSide;

  @NonNull
  public final View liveCoverVisualContainer;

  @NonNull
  public final ImageView liveVisualCover;

  @NonNull
  public final ProgressFloatingActionButton playerFloatingPlayBnt;

  @NonNull
  public final ImageView radiosCurrentArrowNext;

  @NonNull
  public final TextView radiosCurrentTrackArtist;

  @NonNull
  public final ImageView radiosCurrentTrackLogo;

  @NonNull
  public final TextView radiosCurrentTrackSectionTitle;

  @NonNull
  public final TextView radiosCurrentTrackTitle;

  /**
   * Filled by both subclasses from slot 0, the root of the mapped tree.
   */
  @NonNull
  public final MotionLayout radiosFragmentMotionLayout;

  @NonNull
  public final View radiosPlayerAnchor;

  @NonNull
  public final ShimmerFrameLayout radiosShimmerViewContainer;

  @NonNull
  public final RecyclerView webRadiosRecyclerView;

  /**
   * Several parameters share the type View, ImageView or TextView, so a swapped argument still
   * compiles; callers must keep the field order. Both subclasses pass 0 for _localFieldCount.
   */
  protected FragmentRadiosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View collapsingHeader, AppCompatImageView coverBackgroundBlurview, View homeAppBarLayout,
      FrameLayout homeAppBarLayoutContainer, ImageView homeAppBarLayoutContainerBackground,
      DiagonalView homeCurrentSongHeader, ConstraintLayout homeLiveVisualContainerLayout,
      View landHeader, View landscapeSide, View liveCoverVisualContainer, ImageView liveVisualCover,
      ProgressFloatingActionButton playerFloatingPlayBnt, ImageView radiosCurrentArrowNext,
      TextView radiosCurrentTrackArtist, ImageView radiosCurrentTrackLogo,
      TextView radiosCurrentTrackSectionTitle, TextView radiosCurrentTrackTitle,
      MotionLayout radiosFragmentMotionLayout, View radiosPlayerAnchor,
      ShimmerFrameLayout radiosShimmerViewContainer, RecyclerView webRadiosRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingHeader = collapsingHeader;
    this.coverBackgroundBlurview = coverBackgroundBlurview;
    this.homeAppBarLayout = homeAppBarLayout;
    this.homeAppBarLayoutContainer = homeAppBarLayoutContainer;
    this.homeAppBarLayoutContainerBackground = homeAppBarLayoutContainerBackground;
    this.homeCurrentSongHeader = homeCurrentSongHeader;
    this.homeLiveVisualContainerLayout = homeLiveVisualContainerLayout;
    this.landHeader = landHeader;
    this.landscapeSide = landscapeSide;
    this.liveCoverVisualContainer = liveCoverVisualContainer;
    this.liveVisualCover = liveVisualCover;
    this.playerFloatingPlayBnt = playerFloatingPlayBnt;
    this.radiosCurrentArrowNext = radiosCurrentArrowNext;
    this.radiosCurrentTrackArtist = radiosCurrentTrackArtist;
    this.radiosCurrentTrackLogo = radiosCurrentTrackLogo;
    this.radiosCurrentTrackSectionTitle = radiosCurrentTrackSectionTitle;
    this.radiosCurrentTrackTitle = radiosCurrentTrackTitle;
    this.radiosFragmentMotionLayout = radiosFragmentMotionLayout;
    this.radiosPlayerAnchor = radiosPlayerAnchor;
    this.radiosShimmerViewContainer = radiosShimmerViewContainer;
    this.webRadiosRecyclerView = webRadiosRecyclerView;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentRadiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_radios through ViewDataBinding and returns the binding cast to
    // this abstract type.
    return ViewDataBinding.<FragmentRadiosBinding>inflateInternal(inflater, R.layout.fragment_radios, root, attachToRoot, component);
  }

  /**
   * No parent is given, so nothing is attached.
   */
  @NonNull
  public static FragmentRadiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRadiosBinding>inflateInternal(inflater, R.layout.fragment_radios, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_radios instead of inflating it again, using the
   * default component.
   */
  public static FragmentRadiosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadiosBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRadiosBinding)bind(component, view, R.layout.fragment_radios);
  }
}
