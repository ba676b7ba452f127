/*
 * Fills the favorites binding from the inflated tree, keeps a bit mask of what has changed, and
 * applies those changes in executeBindings. Calls to setViewModel, invalidateAll and observed
 * changes on the binding model only set bits and request a rebind. The next executeBindings takes
 * a snapshot of the mask and clears it, then updates the empty view and passes the view model to
 * the details include. The binding model is observed through local field slot 0, which is
 * re-registered every time it is read.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.FavoritesBindingModel;
import com.talviren.fipandroid.tracks.favorites.FavoritesViewModel;
import com.talviren.fipandroid.utils.DataBindingAdapter;

/**
 * Shows the empty view from viewModel.bindingModel.showNoFavoriteView (BR 7) and hands the
 * viewModel to the details sheet. Dirty bits: 0x1 bindingModel (all), 0x2 viewModel, 0x4 field 7,
 * 0x8 full invalidate.
 */
public class FragmentFavoritesBindingImpl extends FragmentFavoritesBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The size 7 matches the slot count given to mapBindings; the include found under the root in
    // slot 0 is stored in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"fragment_tracks_details_content"},
        new int[] {2},
        new int[] {R.layout.fragment_tracks_details_content});
    // Views that have an id but no bound expression, placed at slots 3 to 5 so the constructor can
    // cast and pass them on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.favorites_toolbar, 3);
    sViewsWithIds.put(R.id.favorites_recycler_view, 4);
    sViewsWithIds.put(R.id.export_txv, 5);
  }
  /**
   * Starts with every bit set so the binding reports pending work even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used for observing the binding model registered in executeBindings.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (FragmentTracksDetailsContentBinding) bindings[2]);
    // Clearing these tags marks the root and the empty view as already mapped by this binding.
    this.fragmentTracksFavoritesRootView.setTag(null);
    this.noFavoriteView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, replacing any earlier bits; 0x8 lies inside both masks 0xf and
      // 0xa, so the next pass refreshes everything.
      mDirtyFlags = 0x8L;
    }
    tracksDetails.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work still pending only in the included details binding also counts as pending.
    return tracksDetails.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 12 is the id of the viewModel variable
    if (12 == variableId) {
      // A value of the wrong type throws ClassCastException; a null value is accepted and clears
      // the view model.
      setViewModel((FavoritesViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable FavoritesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    tracksDetails.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 (the binding model) is accepted, and only for a change to the whole object
    // (field 0) or to field 7. Field 7 sets 0x4, which falls inside mask 0xf but not 0xa, so only
    // the empty view is refreshed.
    if (localFieldId == 0 && (fieldId == 0 || fieldId == 7)) {
      synchronized(this) {
        mDirtyFlags |= fieldId == 0 ? 0x1L : 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FavoritesViewModel viewModel = mViewModel;
    FavoritesBindingModel bindingModel = null;
    Boolean showNoFavoriteView = null;
    // Any of the four bits makes the code read viewModel.getBindingModel() again.
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        bindingModel = viewModel.getBindingModel();
      }
      // Runs even when bindingModel is null, so the listener on the earlier binding model is
      // dropped.
      updateRegistration(0, bindingModel);
      if (bindingModel != null) {
        showNoFavoriteView = bindingModel.getShowNoFavoriteView();
      }
      // A null view model, null binding model or null flag all count as false.
      DataBindingAdapter.visibleElseGone(this.noFavoriteView, Boolean.TRUE.equals(showNoFavoriteView));
    }
    // 0xa is 0x2 | 0x8: the details include gets the view model again only when the view model
    // changed or after a full invalidation, not after a binding-model event.
    if ((dirtyFlags & 0xaL) != 0) {
      tracksDetails.setViewModel(viewModel);
    }
    // Flushes the nested binding now, so both update in the same pass.
    executeBindingsOn(tracksDetails);
  }
}
