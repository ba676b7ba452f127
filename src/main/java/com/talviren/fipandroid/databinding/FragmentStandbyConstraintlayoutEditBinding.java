/*
 * Holds the included picker block of the stand-by edit layout and the bindable view model slot.
 * The subclass supplies setViewModel and passes the value on to that block. Static factories
 * create the binding for fragment_standby_constraintlayout_edit or look one up, with the default
 * binding component unless one is given. Unlike the other abstract bindings here, the constructor
 * only stores the nested block; the subclass registers it as contained.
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
import com.talviren.fipandroid.standby.StandByViewModel;

/**
 * Binding of fragment_standby_constraintlayout_edit: hands its StandByViewModel to the included
 * picker block.
 */
public abstract class FragmentStandbyConstraintlayoutEditBinding extends ViewDataBinding {
  /**
   * Nested binding of the included view_standby_edit_block layout, not a plain view.
   */
  @NonNull
  public final ViewStandbyEditBlockBinding standbyEditBlock;

  /**
   * Set by the subclass's setViewModel and returned as is by getViewModel; null until set.
   */
  @Bindable
  protected StandByViewModel mViewModel;

  protected FragmentStandbyConstraintlayoutEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStandbyEditBlockBinding standbyEditBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standbyEditBlock = standbyEditBlock;
  }

  public abstract void setViewModel(@Nullable StandByViewModel viewModel);

  @Nullable
  public StandByViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStandbyConstraintlayoutEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandbyConstraintlayoutEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; the parent, the attach flag and the component come from the caller.
    return ViewDataBinding.<FragmentStandbyConstraintlayoutEditBinding>inflateInternal(inflater, R.layout.fragment_standby_constraintlayout_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStandbyConstraintlayoutEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut that delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandbyConstraintlayoutEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach, so no parent layout parameters are applied.
    return ViewDataBinding.<FragmentStandbyConstraintlayoutEditBinding>inflateInternal(inflater, R.layout.fragment_standby_constraintlayout_edit, null, false, component);
  }

  @NonNull
  public static FragmentStandbyConstraintlayoutEditBinding bind(@NonNull View view) {
    // Uses the default component to find the binding of an inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandbyConstraintlayoutEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result for this layout to the abstract type.
    return (FragmentStandbyConstraintlayoutEditBinding)bind(component, view, R.layout.fragment_standby_constraintlayout_edit);
  }
}
