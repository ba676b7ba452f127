/*
 * Declares the typed holder for export_favorite_is_auto_activated_view: a done icon, three text
 * views and an OnBoardingExportViewModel variable. A concrete subclass passes the views in through
 * the protected constructor and defines setViewModel. The factories inflate or bind that layout
 * with the default binding component. getViewModel returns the model last stored by the subclass.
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
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel;

/** Abstract binding of res/layout/export_favorite_is_auto_activated_view.xml (variable "viewModel"). */
public abstract class ExportFavoriteIsAutoActivatedViewBinding extends ViewDataBinding {
  /**
   * Each view field is final, set once from the subclass's bindings array.
   */
  @NonNull
  public final ImageView icnStreamDone;
  @NonNull
  public final TextView textDoneExportOther;
  @NonNull
  public final TextView textExportAuto;
  @NonNull
  public final TextView textExportDate;

  /**
   * Read by the subclass's executeBindings to reach the binding model; it is null until
   * setViewModel runs.
   */
  @Bindable
  protected OnBoardingExportViewModel mViewModel;

  /**
   * Parameter order differs from slot order: the subclass passes slots 1, 4, 2 and 3.
   */
  protected ExportFavoriteIsAutoActivatedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icnStreamDone, TextView textDoneExportOther, TextView textExportAuto, TextView textExportDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnStreamDone = icnStreamDone;
    this.textDoneExportOther = textDoneExportOther;
    this.textExportAuto = textExportAuto;
    this.textExportDate = textExportDate;
  }

  public abstract void setViewModel(@Nullable OnBoardingExportViewModel viewModel);

  @Nullable
  public OnBoardingExportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExportFavoriteIsAutoActivatedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ExportFavoriteIsAutoActivatedViewBinding>inflateInternal(inflater, R.layout.export_favorite_is_auto_activated_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExportFavoriteIsAutoActivatedViewBinding bind(@NonNull View view) {
    // The cast requires view to be the root of this layout.
    return (ExportFavoriteIsAutoActivatedViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.export_favorite_is_auto_activated_view);
  }
}
