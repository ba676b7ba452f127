/*
 * Base type for the favorite-track row binding. It has the same seven views and the same two
 * bindable variables as the plain track row, but it is tied to the track_item_favorite layout.
 * mModel is the Track displayed and mViewModel the TrackViewModel. A subclass must implement both
 * setters and the binding itself. The static inflate methods load the layout with or without a
 * parent, and bind attaches to a view already inflated from it, using DataBindingUtil's default
 * component when none is given.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.data.tracks.Track;
import com.talviren.fipandroid.tracks.TrackViewModel;

public abstract class TrackItemFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView date;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trackCover;

  @NonNull
  public final CardView trackHolderImageCard;

  /**
   * It shares its name with the plain track row's field, but the two classes have no common base
   * below ViewDataBinding, so code handling both rows must go through each type separately.
   */
  @NonNull
  public final AppCompatImageButton trackItemAddFavoriteButton;

  /**
   * Stored only through the subclass's setModel; getModel returns whatever was last stored,
   * possibly null.
   */
  @Bindable
  protected Track mModel;

  @Bindable
  protected TrackViewModel mViewModel;

  /**
   * The views arrive already resolved from the inflated tree, in the order the subclass passes
   * them.
   */
  protected TrackItemFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artist, TextView date, View separator, TextView title, ImageView trackCover,
      CardView trackHolderImageCard, AppCompatImageButton trackItemAddFavoriteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artist = artist;
    this.date = date;
    this.separator = separator;
    this.title = title;
    this.trackCover = trackCover;
    this.trackHolderImageCard = trackHolderImageCard;
    this.trackItemAddFavoriteButton = trackItemAddFavoriteButton;
  }

  /**
   * Abstract so the subclass controls how storing a track schedules the views to be rewritten.
   */
  public abstract void setModel(@Nullable Track model);

  @Nullable
  public Track getModel() {
    return mModel;
  }

  public abstract void setViewModel(@Nullable TrackViewModel viewModel);

  @Nullable
  public TrackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TrackItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params to the inflated view even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackItemFavoriteBinding>inflateInternal(inflater, R.layout.track_item_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static TrackItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds the returned root view to a container.
    return ViewDataBinding.<TrackItemFavoriteBinding>inflateInternal(inflater, R.layout.track_item_favorite, null, false, component);
  }

  public static TrackItemFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackItemFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a track_item_favorite layout.
    return (TrackItemFavoriteBinding)bind(component, view, R.layout.track_item_favorite);
  }
}
