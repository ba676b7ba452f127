/*
 * Declares the typed text views and the view model slot for the not-connected onboarding export
 * layout, plus static entry points that inflate that layout or attach to a view built from it.
 * Overloads without a component argument forward DataBindingUtil's default component to their
 * component-taking twins, which pass the layout id to ViewDataBinding. The concrete subclass
 * supplies setViewModel.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel;

@SuppressWarnings("unchecked")
public abstract class OnboardingExportFavoriteNotConnectedStatusBinding extends ViewDataBinding {

  @NonNull
  public final TextView textConnectAccount;

  @NonNull
  public final TextView textDescriptionOnboarding;

  @NonNull
  public final TextView textExportWithOthersWay;

  @NonNull
  public final TextView textTitleOnboarding;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; null until a value is
   * set.
   */
  @Bindable
  protected OnBoardingExportViewModel mViewModel;

  /**
   * The subclass passes in the four text views after mapping the layout, and _localFieldCount
   * sizes the table of observed fields in ViewDataBinding.
   */
  protected OnboardingExportFavoriteNotConnectedStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textConnectAccount, TextView textDescriptionOnboarding,
      TextView textExportWithOthersWay, TextView textTitleOnboarding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textConnectAccount = textConnectAccount;
    this.textDescriptionOnboarding = textDescriptionOnboarding;
    this.textExportWithOthersWay = textExportWithOthersWay;
    this.textTitleOnboarding = textTitleOnboarding;
  }

  public abstract void setViewModel(@Nullable OnBoardingExportViewModel viewModel);

  @Nullable
  public OnBoardingExportViewModel getViewModel() {
    // Returns whatever was last stored, which may be null.
    return mViewModel;
  }

  @NonNull
  public static OnboardingExportFavoriteNotConnectedStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingExportFavoriteNotConnectedStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingExportFavoriteNotConnectedStatusBinding>inflateInternal(inflater, R.layout.onboarding_export_favorite_not_connected_status, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingExportFavoriteNotConnectedStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingExportFavoriteNotConnectedStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout parameters.
    return ViewDataBinding.<OnboardingExportFavoriteNotConnectedStatusBinding>inflateInternal(inflater, R.layout.onboarding_export_favorite_not_connected_status, null, false, component);
  }

  public static OnboardingExportFavoriteNotConnectedStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingExportFavoriteNotConnectedStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already exists instead of inflating one; the layout id tells
    // ViewDataBinding which binding to build.
    return (OnboardingExportFavoriteNotConnectedStatusBinding)bind(component, view, R.layout.onboarding_export_favorite_not_connected_status);
  }
}
