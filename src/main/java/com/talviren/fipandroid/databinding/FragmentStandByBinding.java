/*
 * Holds the scroll view of the stand-by layout and the bindable view model slot. The subclass
 * supplies setViewModel and passes the value on to its include. Static factories create the
 * binding for fragment_stand_by or look one up. The overloads without a component delegate, with
 * the default binding component, to the deprecated overloads that take one.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.standby.StandByViewModel;

/**
 * Binding of fragment_stand_by: hands its StandByViewModel to the included edit-mode layout.
 */
public abstract class FragmentStandByBinding extends ViewDataBinding {
  /**
   * The only view this class exposes; the included edit layout is held by the subclass.
   */
  @NonNull
  public final NestedScrollView standbyNestedScrollView;

  /**
   * Written by the subclass's setViewModel, read back by getViewModel; null until one is set.
   */
  @Bindable
  protected StandByViewModel mViewModel;

  protected FragmentStandByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView standbyNestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.standbyNestedScrollView = standbyNestedScrollView;
  }

  public abstract void setViewModel(@Nullable StandByViewModel viewModel);

  @Nullable
  public StandByViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStandByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; the caller chooses the parent, the attach flag and the component.
    return ViewDataBinding.<FragmentStandByBinding>inflateInternal(inflater, R.layout.fragment_stand_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStandByBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut that delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandByBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach: the tree stands alone and gets no parent layout parameters.
    return ViewDataBinding.<FragmentStandByBinding>inflateInternal(inflater, R.layout.fragment_stand_by, null, false, component);
  }

  @NonNull
  public static FragmentStandByBinding bind(@NonNull View view) {
    // Looks up a binding for an inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStandByBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result for fragment_stand_by to this type.
    return (FragmentStandByBinding)bind(component, view, R.layout.fragment_stand_by);
  }
}
