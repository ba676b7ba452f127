/*
 * Declares the binding type for the frequency_item layout: three view references fixed at
 * construction, two bindable variables (a Frequency model and a FrequencyViewModel) whose setters
 * a subclass supplies, and static factories. The inflate and bind forms without a component
 * forward to the ones that take one, passing the default component, and those pass
 * R.layout.frequency_item to ViewDataBinding so the library builds the binding for that layout.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.talviren.fipandroid.settings.frequency.Frequency;
import com.talviren.fipandroid.settings.frequency.FrequencyViewModel;

public abstract class FrequencyItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView frequencyTxv;
  @NonNull
  public final android.view.View separator;
  @NonNull
  public final android.widget.TextView stationName;
  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * view arguments are stored as given.
   */
  protected FrequencyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.TextView frequencyTxv
    , android.view.View separator
    , android.widget.TextView stationName
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frequencyTxv = frequencyTxv;
    this.separator = separator;
    this.stationName = stationName;
  }
  @Nullable
  public Frequency getModel() {
    return mModel;
  }
  public abstract void setModel(@Nullable Frequency Model);

  @Nullable
  public FrequencyViewModel getViewModel() {
    return mViewModel;
  }
  public abstract void setViewModel(@Nullable FrequencyViewModel ViewModel);

  /**
   * Protected so subclass setters can assign them; the getters return them as they stand, null
   * until set.
   */
  @Nullable
  @Bindable
  protected FrequencyViewModel mViewModel;
  @Nullable
  @Bindable
  protected Frequency mModel;

  @NonNull
  public static FrequencyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Marked deprecated; the component argument may be null, and the parent and attachToRoot are
   * passed through to inflation.
   */
  @NonNull
  @Deprecated
  public static FrequencyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FrequencyItemBinding>inflateInternal(inflater, com.talviren.fipandroid.R.layout.frequency_item, root, attachToRoot, component);
  }
  @NonNull
  public static FrequencyItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, so the layout's root comes back on its own.
   */
  @NonNull
  @Deprecated
  public static FrequencyItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FrequencyItemBinding>inflateInternal(inflater, com.talviren.fipandroid.R.layout.frequency_item, null, false, component);
  }
  @NonNull
  public static FrequencyItemBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view that is already inflated; the cast holds only if the view came from
   * R.layout.frequency_item.
   */
  @NonNull
  @Deprecated
  public static FrequencyItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    return (FrequencyItemBinding)bind(component, view, com.talviren.fipandroid.R.layout.frequency_item);
  }
}
