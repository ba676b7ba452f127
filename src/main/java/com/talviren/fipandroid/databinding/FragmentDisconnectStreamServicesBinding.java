/*
 * Gives typed, non-null references to the views of the fragment_disconnect_stream_services layout,
 * a nullable DisconnectStreamViewModel slot, and static factories that inflate that layout or bind
 * an existing view. Each factory ends in ViewDataBinding.inflateInternal or the bind helper with
 * R.layout.fragment_disconnect_stream_services, which build the concrete subclass from the located
 * views. The overloads without a component only supply DataBindingUtil's default one. The model is
 * read through getViewModel, and the subclass's setViewModel stores it and marks the views that
 * depend on it.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel;

public abstract class FragmentDisconnectStreamServicesBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSignout;

  @NonNull
  public final TextView btnStayConnected;

  @NonNull
  public final LinearLayout disconnectContainer;

  @NonNull
  public final ImageView icnBack;

  @NonNull
  public final ImageView icnService;

  @NonNull
  public final TextView textMsgSignout;

  @NonNull
  public final TextView textTitleSignout;

  @Bindable
  protected DisconnectStreamViewModel mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  protected FragmentDisconnectStreamServicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSignout, TextView btnStayConnected,
      LinearLayout disconnectContainer, ImageView icnBack, ImageView icnService,
      TextView textMsgSignout, TextView textTitleSignout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignout = btnSignout;
    this.btnStayConnected = btnStayConnected;
    this.disconnectContainer = disconnectContainer;
    this.icnBack = icnBack;
    this.icnService = icnService;
    this.textMsgSignout = textMsgSignout;
    this.textTitleSignout = textTitleSignout;
  }

  /**
   * Implementations store the model and mark the dependent views dirty so the next pass refreshes
   * them.
   */
  public abstract void setViewModel(@Nullable DisconnectStreamViewModel viewModel);

  @Nullable
  public DisconnectStreamViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDisconnectStreamServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the hierarchy is added to root; with false, a non-null root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentDisconnectStreamServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDisconnectStreamServicesBinding>inflateInternal(inflater, R.layout.fragment_disconnect_stream_services, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDisconnectStreamServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentDisconnectStreamServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDisconnectStreamServicesBinding>inflateInternal(inflater, R.layout.fragment_disconnect_stream_services, null, false, component);
  }

  @NonNull
  public static FragmentDisconnectStreamServicesBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static FragmentDisconnectStreamServicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is built for the view, and the result is cast to
    // this type.
    return (FragmentDisconnectStreamServicesBinding)bind(component, view, R.layout.fragment_disconnect_stream_services);
  }
}
