/*
 * Gives typed, non-null references to the views of the fragment_contact layout, a nullable
 * ContactViewModel slot, and static factories that inflate that layout or bind an existing view.
 * Every factory ends in ViewDataBinding.inflateInternal or the bind helper with
 * R.layout.fragment_contact, and those build the concrete binding subclass and pass its
 * constructor the views it found. The overloads without a component only fill in DataBindingUtil's
 * default one. The model is read back through getViewModel, while setting it is left to the
 * subclass so it can mark its bindings dirty.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.contact.ContactViewModel;

public abstract class FragmentContactBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView addComment;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final AppCompatTextView contactMediatrice;

  @NonNull
  public final Toolbar contactToolbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView container1;

  @NonNull
  public final CardView container2;

  @NonNull
  public final ImageView diskyContactIcon;

  @NonNull
  public final CoordinatorLayout fragmentTracksFavoritesRootView;

  @NonNull
  public final AppCompatTextView improveApp;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected ContactViewModel mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass tracks, and each view argument is stored as given with no null check.
   */
  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView addComment, ImageView contactIcon, AppCompatTextView contactMediatrice,
      Toolbar contactToolbar, ConstraintLayout container, CardView container1, CardView container2,
      ImageView diskyContactIcon, CoordinatorLayout fragmentTracksFavoritesRootView,
      AppCompatTextView improveApp, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addComment = addComment;
    this.contactIcon = contactIcon;
    this.contactMediatrice = contactMediatrice;
    this.contactToolbar = contactToolbar;
    this.container = container;
    this.container1 = container1;
    this.container2 = container2;
    this.diskyContactIcon = diskyContactIcon;
    this.fragmentTracksFavoritesRootView = fragmentTracksFavoritesRootView;
    this.improveApp = improveApp;
    this.title = title;
  }

  /**
   * Implementations store the model and decide which dirty bits, if any, that sets before a
   * rebind.
   */
  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added as a child of root; with false, a
    // non-null root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_contact instead of creating a new
    // hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object
   * and is not recommended to be called.
   *
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view, and the result is cast to
    // this type.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
