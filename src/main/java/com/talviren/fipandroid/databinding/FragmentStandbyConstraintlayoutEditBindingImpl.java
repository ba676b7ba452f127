/*
 * Fills the edit-layout binding from two slots and passes its view model to the included picker
 * block. setViewModel and invalidateAll set flag bits and request a rebind. executeBindings takes
 * a snapshot of the bits, clears them, and passes the view model down when either bit was set. It
 * then always flushes the block's own bindings.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.standby.StandByViewModel;

/**
 * Slot 0 is the root ConstraintLayout, slot 1 the included picker block, which gets the view
 * model. Dirty bits: 0x1 view model, 0x2 full invalidation.
 */
public class FragmentStandbyConstraintlayoutEditBindingImpl extends FragmentStandbyConstraintlayoutEditBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots. The include is found under the root in slot 0 and its binding is stored in
        // slot 1.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"view_standby_edit_block"},
            new int[] {1},
            new int[] {R.layout.view_standby_edit_block});
        // Null because no views are looked up only by id.
        sViewsWithIds = null;
    }
    /**
     * Root view kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStandbyConstraintlayoutEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentStandbyConstraintlayoutEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ViewStandbyEditBlockBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must run before invalidateAll and any rebind, because the superclass constructor does
        // not register the block.
        setContainedBinding(this.standbyEditBlock);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs; 0x2 makes the next pass pass the view model down again.
            mDirtyFlags = 0x2L;
        }
        standbyEditBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested block also counts.
        return standbyEditBlock.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 12: view model variable id
        if (12 == variableId) {
            setViewModel((StandByViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StandByViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs 0x1 so an earlier full invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The block gets the same lifecycle owner as this binding.
        standbyEditBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StandByViewModel viewModel = mViewModel;
        // Mask 0x3 covers both bits; either one is enough to pass the current view model, even a
        // null one.
        if ((dirtyFlags & 0x3L) != 0) {
            standbyEditBlock.setViewModel(viewModel);
        }
        // Runs the block's bindings in this pass whether or not a bit was set.
        executeBindingsOn(standbyEditBlock);
    }
}
