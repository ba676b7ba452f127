/*
 * Declares the typed holder for the contact_item layout, with its container view and a
 * RadiosViewModel variable. The inflate and bind factories use the default binding component and
 * R.layout.contact_item. Subclasses decide what setViewModel does with the model; getViewModel
 * returns whatever was last stored.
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
import com.talviren.fipandroid.radios.RadiosViewModel;

/**
 * Views and the single viewModel variable of contact_item.
 */
public abstract class ContactItemBinding extends ViewDataBinding {

  /**
   * Passed in by the subclass constructor from slot 0 of its bindings.
   */
  @NonNull
  public final View container;

  /**
   * Holds whatever the subclass's setViewModel last stored; it is null until then.
   */
  @Bindable
  protected RadiosViewModel mViewModel;

  protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable RadiosViewModel viewModel);

  @Nullable
  public RadiosViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ContactItemBinding bind(@NonNull View view) {
    // This overload has no @NonNull, but the cast still requires view to be a contact_item root.
    return (ContactItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.contact_item);
  }
}
