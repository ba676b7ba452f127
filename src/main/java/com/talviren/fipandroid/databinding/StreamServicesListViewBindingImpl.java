/*
 * Concrete binding for the stream services list layout. The constructor maps four views from the
 * inflated tree, passes the back icon, connect text and title to the base, keeps the
 * ConstraintLayout root itself and calls invalidateAll. A view model set through setVariable or
 * setViewModel is only stored. executeBindings just clears mDirtyFlags, so a bind writes no view.
 * Access to mDirtyFlags is synchronized on this.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StreamServicesListViewBindingImpl extends StreamServicesListViewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.talviren.radio.fip.android.R.id.icn_back, 1);
    sViewsWithIds.put(com.talviren.fipandroid.R.id.text_title_onboarding, 2);
    // Slot 1 holds the back icon, slot 2 the title and slot 3 the connect text; slot 0 is the root
    // layout.
    sViewsWithIds.put(com.talviren.radio.fip.android.R.id.text_connect_spotify, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public StreamServicesListViewBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StreamServicesListViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 goes to textConnectSpotify and slot 2 to textTitleOnboarding, because the base
    // constructor's parameter order differs from slot order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 12 is the only variable accepted; returning false for any other id lets the caller detect
    // a variable this layout does not declare.
    if (12 == variableId) {
      setViewModel((com.talviren.fipandroid.tracks.favorites.export.ExportViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(
      @Nullable com.talviren.fipandroid.tracks.favorites.export.ExportViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is all this pass does, and it is what makes hasPendingBindings return
      // false after the first bind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
