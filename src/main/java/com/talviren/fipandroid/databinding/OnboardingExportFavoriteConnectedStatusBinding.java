/*
 * Declares the binding type for the onboarding_export_favorite_connected_status layout: eight view
 * references fixed at construction and one bindable variable, an OnBoardingExportViewModel, whose
 * setter a subclass supplies. The static factories come in pairs. The forms without a component
 * forward with DataBindingUtil.getDefaultComponent(). The forms that take one pass
 * R.layout.onboarding_export_favorite_connected_status to ViewDataBinding, which inflates or binds
 * the view and returns the result cast to this type.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel;

public abstract class OnboardingExportFavoriteConnectedStatusBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icnStreamService;
  @NonNull
  public final android.view.View separatorUserInfoContainer;
  @NonNull
  public final android.view.View separatorUserStatus;
  @NonNull
  public final android.widget.TextView txtConnectedUser;
  @NonNull
  public final android.widget.TextView txtDisconnectUser;
  @NonNull
  public final android.widget.TextView txtExportOtherwise;
  @NonNull
  public final android.widget.TextView txtTypeConnectedServices;
  @NonNull
  public final android.widget.LinearLayout userInfoContainer;
  /**
   * Each view argument is stored in the field of the same name; _localFieldCount goes to
   * ViewDataBinding as the number of observable fields a subclass tracks.
   */
  protected OnboardingExportFavoriteConnectedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView icnStreamService
    , android.view.View separatorUserInfoContainer
    , android.view.View separatorUserStatus
    , android.widget.TextView txtConnectedUser
    , android.widget.TextView txtDisconnectUser
    , android.widget.TextView txtExportOtherwise
    , android.widget.TextView txtTypeConnectedServices
    , android.widget.LinearLayout userInfoContainer
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnStreamService = icnStreamService;
    this.separatorUserInfoContainer = separatorUserInfoContainer;
    this.separatorUserStatus = separatorUserStatus;
    this.txtConnectedUser = txtConnectedUser;
    this.txtDisconnectUser = txtDisconnectUser;
    this.txtExportOtherwise = txtExportOtherwise;
    this.txtTypeConnectedServices = txtTypeConnectedServices;
    this.userInfoContainer = userInfoContainer;
  }
  @Nullable
  public OnBoardingExportViewModel getViewModel() {
    return mViewModel;
  }
  public abstract void setViewModel(@Nullable OnBoardingExportViewModel ViewModel);

  @Nullable
  @Bindable
  protected OnBoardingExportViewModel mViewModel;

  /**
   * The parent supplies layout parameters for the inflated root, and when attachToRoot is true the
   * view is also added to it.
   */
  @NonNull
  public static OnboardingExportFavoriteConnectedStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static OnboardingExportFavoriteConnectedStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<OnboardingExportFavoriteConnectedStatusBinding>inflateInternal(inflater, com.talviren.fipandroid.R.layout.onboarding_export_favorite_connected_status, root, attachToRoot, component);
  }
  /**
   * Forwards to the deprecated form with the default component, which inflates with no parent and
   * does not attach.
   */
  @NonNull
  public static OnboardingExportFavoriteConnectedStatusBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static OnboardingExportFavoriteConnectedStatusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<OnboardingExportFavoriteConnectedStatusBinding>inflateInternal(inflater, com.talviren.fipandroid.R.layout.onboarding_export_favorite_connected_status, null, false, component);
  }
  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static OnboardingExportFavoriteConnectedStatusBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Deprecated form; the cast holds only if the view was inflated from
   * onboarding_export_favorite_connected_status.
   */
  @NonNull
  @Deprecated
  public static OnboardingExportFavoriteConnectedStatusBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    return (OnboardingExportFavoriteConnectedStatusBinding)bind(component, view, com.talviren.fipandroid.R.layout.onboarding_export_favorite_connected_status);
  }
}
