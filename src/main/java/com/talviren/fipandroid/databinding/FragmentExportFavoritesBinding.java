/*
 * Declares the typed holder for fragment_export_favorites: two container layouts, a done text and
 * the binding of an included stream service list. It also holds an ExportViewModel variable. The
 * constructor stores the views and registers the included binding as contained in this one. The
 * factories inflate or bind R.layout.fragment_export_favorites with the default component, and a
 * subclass defines setViewModel.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.ExportViewModel;

/** Abstract binding of res/layout/fragment_export_favorites.xml (variable "viewModel"). */
public abstract class FragmentExportFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout exportDoneContainer;
  @NonNull
  public final LinearLayout loadingViewContainer;
  /**
   * A whole child binding rather than a view, so it has its own variables and dirty state.
   */
  @NonNull
  public final StreamServicesListViewBinding streamServicesListContainer;
  @NonNull
  public final TextView textDoneExport;

  /**
   * Set by the subclass's setViewModel; its executeBindings forwards this value to the included
   * binding.
   */
  @Bindable
  protected ExportViewModel mViewModel;

  protected FragmentExportFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout exportDoneContainer, LinearLayout loadingViewContainer,
      StreamServicesListViewBinding streamServicesListContainer, TextView textDoneExport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exportDoneContainer = exportDoneContainer;
    this.loadingViewContainer = loadingViewContainer;
    this.streamServicesListContainer = streamServicesListContainer;
    // Marks the included binding as owned by this one, so its rebind requests are routed through
    // this binding.
    setContainedBinding(this.streamServicesListContainer);
    this.textDoneExport = textDoneExport;
  }

  public abstract void setViewModel(@Nullable ExportViewModel viewModel);

  @Nullable
  public ExportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExportFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always uses the default component; unlike other holders, there is no component overload.
    return ViewDataBinding.<FragmentExportFavoritesBinding>inflateInternal(inflater, R.layout.fragment_export_favorites, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExportFavoritesBinding bind(@NonNull View view) {
    // The cast requires view to be a root inflated from this layout.
    return (FragmentExportFavoritesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_export_favorites);
  }
}
