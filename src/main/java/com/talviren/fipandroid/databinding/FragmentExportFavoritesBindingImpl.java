/*
 * Concrete binding for the export favorites screen that manages an included child binding
 * alongside its own flags. invalidateAll, hasPendingBindings and setLifecycleOwner each also act
 * on the child. executeBindings hands mViewModel to the child when this binding's viewModel or
 * full-invalidate bit is set. It then runs the child's own pending bindings.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.ExportViewModel;

/**
 * Hands the viewModel to the included service list. Dirty bits: 0x1 viewModel, 0x2 full invalidate.
 */
public class FragmentExportFavoritesBindingImpl extends FragmentExportFavoritesBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the five binding slots. setIncludes(0, ...) says the include sits under the root
    // (slot 0) and fills slot 1 with a stream_services_list_view binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"stream_services_list_view"},
        new int[] {1},
        new int[] {R.layout.stream_services_list_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loadingViewContainer, 2);
    sViewsWithIds.put(R.id.exportDoneContainer, 3);
    // Slots 2 to 4 are found by id, which completes the five slots passed to mapBindings.
    sViewsWithIds.put(R.id.text_done_export, 4);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentExportFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentExportFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slots 3, 2, 1 and 4.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (StreamServicesListViewBinding) bindings[1]
        , (android.widget.TextView) bindings[4]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well means a full rebind also refreshes the included list.
    streamServicesListContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding or the child has unexecuted changes.
    return streamServicesListContainer.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 12 is the id of the viewModel variable
    if (12 == variableId) {
      setViewModel((ExportViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ExportViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child is given the same lifecycle owner as this binding.
    streamServicesListContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field slots, so any field change is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 is the viewModel bit or full invalidate; after the constructor (flags 0x2), the child
    // receives mViewModel, which is null if none was set yet.
    if ((dirtyFlags & 0x3L) != 0) {
      streamServicesListContainer.setViewModel(mViewModel);
    }
    // Runs on every pass, even when this binding's flags were 0, so changes in the child alone
    // still get applied.
    executeBindingsOn(streamServicesListContainer);
  }
}
