/*
 * Holds only the bindable view model of the tracks layout; no views are exposed as fields. The
 * subclass supplies setViewModel. Static factories create the binding for fragment_tracks or look
 * one up. The overloads without a component delegate, with the default binding component, to the
 * deprecated overloads that take one.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel;

/**
 * Binding of fragment_tracks: hands its TracksHistoryViewModel to the included history content
 * and to the included track details sheet.
 */
public abstract class FragmentTracksBinding extends ViewDataBinding {

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; null until set.
   */
  @Bindable
  protected TracksHistoryViewModel mViewModel;

  /**
   * Takes only the base arguments, because the class has no view fields to fill.
   */
  protected FragmentTracksBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TracksHistoryViewModel viewModel);

  @Nullable
  public TracksHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_tracks; the caller chooses the parent, the attach flag
    // and the component.
    return ViewDataBinding.<FragmentTracksBinding>inflateInternal(inflater, R.layout.fragment_tracks, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach, so the tree is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentTracksBinding>inflateInternal(inflater, R.layout.fragment_tracks, null, false, component);
  }

  @NonNull
  public static FragmentTracksBinding bind(@NonNull View view) {
    // Finds the binding of an inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for fragment_tracks to this type.
    return (FragmentTracksBinding)bind(component, view, R.layout.fragment_tracks);
  }
}
