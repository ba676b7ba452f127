/*
 * Base type for the stream services list screen binding. It holds the back icon, connect text and
 * title views as final fields, along with a bindable ExportViewModel, and leaves setViewModel to
 * the subclass. Every static inflate and bind method loads or attaches the
 * stream_services_list_view layout. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated ones, which call into ViewDataBinding.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.ExportViewModel;

public abstract class StreamServicesListViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icnBack;

  @NonNull
  public final TextView textConnectSpotify;

  @NonNull
  public final TextView textTitleOnboarding;

  @Bindable
  protected ExportViewModel mViewModel;

  /**
   * The view arguments must already be resolved from the inflated tree; _localFieldCount goes
   * straight to ViewDataBinding as the number of observable fields it tracks.
   */
  protected StreamServicesListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icnBack, TextView textConnectSpotify, TextView textTitleOnboarding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnBack = icnBack;
    this.textConnectSpotify = textConnectSpotify;
    this.textTitleOnboarding = textTitleOnboarding;
  }

  /**
   * Abstract so the subclass decides whether storing the view model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable ExportViewModel viewModel);

  @Nullable
  public ExportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StreamServicesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params to the inflated view even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamServicesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StreamServicesListViewBinding>inflateInternal(inflater, R.layout.stream_services_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static StreamServicesListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamServicesListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<StreamServicesListViewBinding>inflateInternal(inflater, R.layout.stream_services_list_view, null, false, component);
  }

  public static StreamServicesListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StreamServicesListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a stream_services_list_view layout.
    return (StreamServicesListViewBinding)bind(component, view, R.layout.stream_services_list_view);
  }
}
