/*
 * Holds the views of the export-favorites onboarding layout and its bindable view model. Three of
 * the fields are nested bindings for included layouts; each one is registered as contained as soon
 * as it is stored. The toolbar and root layout are plain views. Static factories create the
 * binding for fragment_onboarding_export_favorites or look one up, using the default binding
 * component.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel;

/** Abstract binding of res/layout/fragment_onboarding_export_favorites.xml (variable "viewModel"). */
public abstract class FragmentOnboardingExportFavoritesBinding extends ViewDataBinding {
  /**
   * Nested binding of an included layout, not a plain view; like connectedView and
   * notConnectedView, it is registered as contained in the constructor.
   */
  @NonNull
  public final ExportFavoriteIsAutoActivatedViewBinding autoExportOnView;
  @NonNull
  public final OnboardingExportFavoriteConnectedStatusBinding connectedView;
  @NonNull
  public final Toolbar exportFavoritesToolbar;
  @NonNull
  public final CoordinatorLayout fragmentExportFavoritesRootView;
  @NonNull
  public final OnboardingExportFavoriteNotConnectedStatusBinding notConnectedView;

  /**
   * Stored by the subclass's setViewModel and returned unchanged by getViewModel; null until one
   * is set.
   */
  @Bindable
  protected OnBoardingExportViewModel mViewModel;

  protected FragmentOnboardingExportFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExportFavoriteIsAutoActivatedViewBinding autoExportOnView,
      OnboardingExportFavoriteConnectedStatusBinding connectedView, Toolbar exportFavoritesToolbar,
      CoordinatorLayout fragmentExportFavoritesRootView,
      OnboardingExportFavoriteNotConnectedStatusBinding notConnectedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoExportOnView = autoExportOnView;
    // Each include is registered right after its field is set, so this binding is its parent from
    // construction on.
    setContainedBinding(this.autoExportOnView);
    this.connectedView = connectedView;
    setContainedBinding(this.connectedView);
    this.exportFavoritesToolbar = exportFavoritesToolbar;
    this.fragmentExportFavoritesRootView = fragmentExportFavoritesRootView;
    this.notConnectedView = notConnectedView;
    setContainedBinding(this.notConnectedView);
  }

  public abstract void setViewModel(@Nullable OnBoardingExportViewModel viewModel);

  @Nullable
  public OnBoardingExportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnboardingExportFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag go straight to the inflater; the component is always the default
    // one.
    return ViewDataBinding.<FragmentOnboardingExportFavoritesBinding>inflateInternal(inflater, R.layout.fragment_onboarding_export_favorites, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingExportFavoritesBinding bind(@NonNull View view) {
    // Casts the binding found or created for this layout to the abstract type.
    return (FragmentOnboardingExportFavoritesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_onboarding_export_favorites);
  }
}
