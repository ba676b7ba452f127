/*
 * Holds references to the views of the fragment_tracks_details_content layout and a bindable
 * TrackViewModel, with static factories that inflate the layout or attach to a view already
 * inflated from it. Every factory ends in ViewDataBinding, which supplies the layout-specific
 * subclass that implements setViewModel. This abstract type only stores the view fields and
 * returns mViewModel.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.DiagonalView;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.TrackViewModel;

public abstract class FragmentTracksDetailsContentBinding extends ViewDataBinding {
  @NonNull
  public final CardView fragmentTracksDetailsContentCardviewCoverContainer;

  @NonNull
  public final DiagonalView fragmentTracksDetailsContentLayoutDiagonalView;

  @NonNull
  public final LinearLayout fragmentTracksDetailsContentLayoutLabelAlbum;

  @NonNull
  public final AppCompatTextView fragmentTracksDetailsContentTextviewArtist;

  @NonNull
  public final AppCompatTextView fragmentTracksDetailsContentTextviewTrackTitle;

  @NonNull
  public final View fragmentTracksDetailsContentViewHeader;

  @NonNull
  public final View stretchView;

  /**
   * Set only through a subclass's setViewModel; getViewModel returns whatever was last set, which
   * may be null.
   */
  @Bindable
  protected TrackViewModel mViewModel;

  /**
   * Assigns each view once; the fields are final, so they cannot be swapped after construction.
   */
  protected FragmentTracksDetailsContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView fragmentTracksDetailsContentCardviewCoverContainer,
      DiagonalView fragmentTracksDetailsContentLayoutDiagonalView,
      LinearLayout fragmentTracksDetailsContentLayoutLabelAlbum,
      AppCompatTextView fragmentTracksDetailsContentTextviewArtist,
      AppCompatTextView fragmentTracksDetailsContentTextviewTrackTitle,
      View fragmentTracksDetailsContentViewHeader, View stretchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTracksDetailsContentCardviewCoverContainer = fragmentTracksDetailsContentCardviewCoverContainer;
    this.fragmentTracksDetailsContentLayoutDiagonalView = fragmentTracksDetailsContentLayoutDiagonalView;
    this.fragmentTracksDetailsContentLayoutLabelAlbum = fragmentTracksDetailsContentLayoutLabelAlbum;
    this.fragmentTracksDetailsContentTextviewArtist = fragmentTracksDetailsContentTextviewArtist;
    this.fragmentTracksDetailsContentTextviewTrackTitle = fragmentTracksDetailsContentTextviewTrackTitle;
    this.fragmentTracksDetailsContentViewHeader = fragmentTracksDetailsContentViewHeader;
    this.stretchView = stretchView;
  }

  /**
   * Callers supply the TrackViewModel through this method, and getViewModel reads back the stored
   * field.
   */
  public abstract void setViewModel(@Nullable TrackViewModel viewModel);

  @Nullable
  public TrackViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and the default component, passing through the deprecated overload
   * that takes a component.
   */
  @NonNull
  public static FragmentTracksDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent only resolves layout params unless attachToRoot is true, in which case the inflated
   * root is also added to it.
   */
  @NonNull
  public static FragmentTracksDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate overloads call inflateInternal with fragment_tracks_details_content,
   * the layout id this binding type is tied to; the non-deprecated overloads forward here with the
   * default component.
   */
  @NonNull
  @Deprecated
  public static FragmentTracksDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTracksDetailsContentBinding>inflateInternal(inflater, R.layout.fragment_tracks_details_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTracksDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTracksDetailsContentBinding>inflateInternal(inflater, R.layout.fragment_tracks_details_content, null, false, component);
  }

  /**
   * Binds to an existing view; the cast in the two-argument form assumes the view was inflated
   * from fragment_tracks_details_content.
   */
  @NonNull
  public static FragmentTracksDetailsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksDetailsContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTracksDetailsContentBinding)bind(component, view, R.layout.fragment_tracks_details_content);
  }
}
