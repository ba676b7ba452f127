/*
 * Declares the views and the RadiosViewModel slot for a favorite radio row, with static factories
 * that inflate radio_item_favorite or attach to a view built from it. Overloads without a
 * component argument forward DataBindingUtil's default component. A subclass implements
 * setViewModel, and getViewModel returns the stored slot.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.radios.RadiosViewModel;

@SuppressWarnings("unchecked")
public abstract class RadioItemFavoriteBinding extends ViewDataBinding {

  /**
   * Four non-null view references, which the constructor assigns once from the mapped layout.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final LinearLayout itemFavoriteRoot;

  @NonNull
  public final View radioColor;

  @NonNull
  public final AppCompatImageView radioCover;

  /**
   * Null until a subclass's setViewModel stores a value.
   */
  @Bindable
  protected RadiosViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
   * fields.
   */
  protected RadioItemFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout descriptionContainer, LinearLayout itemFavoriteRoot, View radioColor,
      AppCompatImageView radioCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionContainer = descriptionContainer;
    this.itemFavoriteRoot = itemFavoriteRoot;
    this.radioColor = radioColor;
    this.radioCover = radioCover;
  }

  public abstract void setViewModel(@Nullable RadiosViewModel viewModel);

  @Nullable
  public RadiosViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RadioItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the component-taking overload; root receives the view only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RadioItemFavoriteBinding>inflateInternal(inflater, R.layout.radio_item_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static RadioItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the row detached, without parent layout parameters.
    return ViewDataBinding.<RadioItemFavoriteBinding>inflateInternal(inflater, R.layout.radio_item_favorite, null, false, component);
  }

  public static RadioItemFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioItemFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the given view instead of inflating; the layout id selects which binding is built for
    // it.
    return (RadioItemFavoriteBinding)bind(component, view, R.layout.radio_item_favorite);
  }
}
