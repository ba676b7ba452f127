/*
 * Concrete binding that pushes three values from the view model's binding model into the icon and
 * two text views. setViewModel and onFieldChange only OR bits into mDirtyFlags. executeBindings
 * takes and clears those bits under the lock, fetches bindingModel again, and re-registers the
 * observer in slot 0. Each view is then updated only when its mask meets a pending bit.
 * textDoneExportOther is located but never written.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel;
import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel;

/**
 * Binds viewModel.bindingModel icnStreamDone (BR 18), exportAutoText (3) and exportDateText (9).
 * Dirty bits: 0x1 bindingModel (all), 0x2 viewModel, 0x4 field 18, 0x8 field 3, 0x10 field 9,
 * 0x20 full invalidate.
 */
public class ExportFavoriteIsAutoActivatedViewBindingImpl extends ExportFavoriteIsAutoActivatedViewBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only this view is located by id, in slot 4; slots 1 to 3 are tagged views whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.text_done_exportOther, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ExportFavoriteIsAutoActivatedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ExportFavoriteIsAutoActivatedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field slot (slot 0), which updateRegistration later points at the current
    // bindingModel.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]);
    this.icnStreamDone.setTag(null);
    this.textExportAuto.setTag(null);
    this.textExportDate.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Each view mask below includes 0x20, so a full invalidate refreshes all three views.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 12 is the id of the viewModel variable
    if (12 == variableId) {
      setViewModel((OnBoardingExportViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable OnBoardingExportViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // notifyPropertyChanged(12) tells listeners on this binding that viewModel changed;
    // requestRebind schedules executeBindings.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0, the bindingModel, is the only observed object; a change from any other slot is
    // ignored.
    if (localFieldId != 0) {
      return false;
    }
    // Field id 0 means the whole object changed and sets 0x1, which every mask includes. For
    // example, fieldId 3 sets 0x8, and only the textExportAuto mask 0x2b contains it. An unknown
    // id marks nothing and returns false.
    long flag = fieldId == 0 ? 0x1L : fieldId == 18 ? 0x4L : fieldId == 3 ? 0x8L : fieldId == 9 ? 0x10L : 0;
    if (flag == 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnBoardingExportViewModel viewModel = mViewModel;
    OnBoardingBindingModel bindingModel = null;
    // 0x3f covers every bit, so any pending change refetches the model. updateRegistration moves
    // the slot-0 observer to this model, or drops it when the model is null.
    if ((dirtyFlags & 0x3fL) != 0) {
      if (viewModel != null) {
        bindingModel = viewModel.getBindingModel();
      }
      updateRegistration(0, bindingModel);
    }
    if ((dirtyFlags & 0x27L) != 0) {
      // With no model, the icon and both texts are set to null, which clears them.
      ImageViewBindingAdapter.setImageDrawable(this.icnStreamDone, bindingModel != null ? bindingModel.getIcnStreamDone() : null);
    }
    if ((dirtyFlags & 0x2bL) != 0) {
      TextViewBindingAdapter.setText(this.textExportAuto, bindingModel != null ? bindingModel.getExportAutoText() : null);
    }
    // 0x33 is 0x20, 0x10, 0x2 and 0x1; flags of 0x4 alone (field 18) leave the date text
    // untouched.
    if ((dirtyFlags & 0x33L) != 0) {
      TextViewBindingAdapter.setText(this.textExportDate, bindingModel != null ? bindingModel.getExportDateText() : null);
    }
  }
}
