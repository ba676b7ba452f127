package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel;

/**
 * Slot 0 is the root, slots 1 and 2 the included content and details sheet, which get the view
 * model and are bound with this binding. Dirty bits: 0x1 view model, 0x2 full invalidation.
 */
public class FragmentTracksBindingImpl extends FragmentTracksBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"fragment_tracks_content", "fragment_tracks_details_content"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_tracks_content, R.layout.fragment_tracks_details_content});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final FragmentTracksContentBinding mboundView01;
    @NonNull
    private final FragmentTracksDetailsContentBinding mboundView02;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTracksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTracksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (FragmentTracksContentBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (FragmentTracksDetailsContentBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mboundView01.hasPendingBindings() || mboundView02.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 12: view model variable id
        if (12 == variableId) {
            setViewModel((TracksHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TracksHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TracksHistoryViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView01.setViewModel(viewModel);
            mboundView02.setViewModel(viewModel);
        }
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
}
