/*
 * Gives typed, non-null references to the views of the fragment_credits layout together with a
 * nullable CreditsViewModel slot, plus static factories that inflate that layout or bind an
 * existing view. Every factory reaches ViewDataBinding.inflateInternal or the bind helper with
 * R.layout.fragment_credits, which build the concrete subclass and hand it the located views. The
 * overloads without a component only supply DataBindingUtil's default one. The model is read
 * through getViewModel, while setViewModel is abstract and left to the subclass.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.settings.credits.CreditsViewModel;

public abstract class FragmentCreditsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout creditsAppbar;

  @NonNull
  public final AppCompatTextView creditsEditorContent;

  @NonNull
  public final AppCompatTextView creditsEditorTitle;

  @NonNull
  public final ImageView creditsLogo;

  @NonNull
  public final ImageView creditsRfLogo;

  @NonNull
  public final AppCompatTextView creditsTermsOfUse;

  @NonNull
  public final AppCompatTextView creditsTitle;

  @NonNull
  public final AppCompatTextView creditsVersion;

  @Bindable
  protected CreditsViewModel mViewModel;

  /**
   * Receives views the subclass has already found; _localFieldCount is how many observable fields
   * the subclass tracks, and the views are stored without null checks.
   */
  protected FragmentCreditsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout creditsAppbar, AppCompatTextView creditsEditorContent,
      AppCompatTextView creditsEditorTitle, ImageView creditsLogo, ImageView creditsRfLogo,
      AppCompatTextView creditsTermsOfUse, AppCompatTextView creditsTitle,
      AppCompatTextView creditsVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditsAppbar = creditsAppbar;
    this.creditsEditorContent = creditsEditorContent;
    this.creditsEditorTitle = creditsEditorTitle;
    this.creditsLogo = creditsLogo;
    this.creditsRfLogo = creditsRfLogo;
    this.creditsTermsOfUse = creditsTermsOfUse;
    this.creditsTitle = creditsTitle;
    this.creditsVersion = creditsVersion;
  }

  /**
   * The subclass decides whether storing a model marks any binding dirty.
   */
  public abstract void setViewModel(@Nullable CreditsViewModel viewModel);

  @Nullable
  public CreditsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new hierarchy becomes a child of root; otherwise root, if not
    // null, only supplies layout parameters.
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
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditsBinding>inflateInternal(inflater, R.layout.fragment_credits, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must add getRoot() to a container itself.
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
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditsBinding>inflateInternal(inflater, R.layout.fragment_credits, null, false, component);
  }

  @NonNull
  public static FragmentCreditsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_credits instead of inflating a new one.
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
  public static FragmentCreditsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view, and the result is cast to
    // this type.
    return (FragmentCreditsBinding)bind(component, view, R.layout.fragment_credits);
  }
}
