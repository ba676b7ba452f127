/*
 * Declares the typed holder for fragment_alarm, with its toolbar, a MonoAlarmView and an
 * AlarmViewModel variable. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_alarm. The bind overloads end in the library's bind with that layout id.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies both views through the protected constructor and decides what setViewModel does.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.alarm.AlarmViewModel;

import fr.talviren.alarm.ui.MonoAlarmView;

/**
 * Holder for the views of the fragment_alarm layout: its toolbar and the alarm view.
 */
public abstract class FragmentAlarmBinding extends ViewDataBinding {
  /**
   * Set from the subclass's bindings slot 1 and never reassigned.
   */
  @NonNull
  public final Toolbar alarmToolbar;

  /**
   * Set from slot 2; this holder only keeps the reference.
   */
  @NonNull
  public final MonoAlarmView singleAlarmView;

  /**
   * Holds what setViewModel last stored, or null until then, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected AlarmViewModel mViewModel;

  protected FragmentAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar alarmToolbar, MonoAlarmView singleAlarmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmToolbar = alarmToolbar;
    this.singleAlarmView = singleAlarmView;
  }

  public abstract void setViewModel(@Nullable AlarmViewModel viewModel);

  @Nullable
  public AlarmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed to the component overload, so both paths inflate the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlarmBinding>inflateInternal(inflater, R.layout.fragment_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must attach it.
    return ViewDataBinding.<FragmentAlarmBinding>inflateInternal(inflater, R.layout.fragment_alarm, null, false, component);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static FragmentAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be a root inflated from fragment_alarm.
    return (FragmentAlarmBinding)bind(component, view, R.layout.fragment_alarm);
  }
}
