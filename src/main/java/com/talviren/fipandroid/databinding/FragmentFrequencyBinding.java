/*
 * Holds the single recycler view of the frequency layout and the bindable view model slot. Static
 * factories create the binding for fragment_frequency or look one up for an inflated view. The
 * overloads that take no component pass the default binding component on to the deprecated
 * overloads that take one. The subclass supplies setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.settings.frequency.FrequencyViewModel;

/**
 * Binding of fragment_frequency: the list of frequencies and the FrequencyViewModel it is shown for.
 */
public abstract class FragmentFrequencyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView frequencyRecyclerView;

  /**
   * Set only by the subclass's setViewModel; getViewModel returns whatever was stored, which may
   * be null.
   */
  @Bindable
  protected FrequencyViewModel mViewModel;

  protected FragmentFrequencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView frequencyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frequencyRecyclerView = frequencyRecyclerView;
  }

  public abstract void setViewModel(@Nullable FrequencyViewModel viewModel);

  @Nullable
  public FrequencyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // An explicit component can be supplied here; the layout id is fixed to fragment_frequency.
    return ViewDataBinding.<FragmentFrequencyBinding>inflateInternal(inflater, R.layout.fragment_frequency, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attach, so the new tree is neither attached nor given
    // layout parameters from a parent.
    return ViewDataBinding.<FragmentFrequencyBinding>inflateInternal(inflater, R.layout.fragment_frequency, null, false, component);
  }

  @NonNull
  public static FragmentFrequencyBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrequencyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding is found or created for the view and layout to this type.
    return (FragmentFrequencyBinding)bind(component, view, R.layout.fragment_frequency);
  }
}
