/*
 * Fills the stand-by binding and passes its view model down to the included edit layout.
 * setViewModel and invalidateAll set flag bits and request a rebind. executeBindings takes a
 * snapshot of the bits, clears them, and passes the view model to the include only when bit 0x1 or
 * 0x2 was set. It then always flushes the include, so a call on this binding also updates the
 * nested one.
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
 * Slot 0 is the root, slot 1 the scroll view and slot 2 the included edit-mode layout, which gets
 * the view model. Dirty bits: 0x1 view model, 0x2 full invalidation.
 */
public class FragmentStandByBindingImpl extends FragmentStandByBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. The include sits inside the view in slot 1, the scroll view, and its
        // binding is stored in slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(1,
            new String[] {"fragment_standby_constraintlayout_edit"},
            new int[] {2},
            new int[] {R.layout.fragment_standby_constraintlayout_edit});
        // Null because no view is needed only by id; the scroll view is reached through its slot.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Nested binding built from slot 2. It is registered as contained and receives the view model,
     * the lifecycle owner and invalidations from this binding.
     */
    @NonNull
    private final FragmentStandbyConstraintlayoutEditBinding mboundView11;

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStandByBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentStandByBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both the root and the scroll view are cleared as mapped views.
        this.standbyNestedScrollView.setTag(null);
        this.mboundView11 = (FragmentStandbyConstraintlayoutEditBinding) bindings[2];
        // Registers the include so that this binding is its parent.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs; 0x2 lies inside mask 0x3, so the next pass passes the view
            // model down again.
            mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts.
        return mboundView11.hasPendingBindings();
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
            // ORs 0x1 so an earlier full invalidation is kept until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include observes with the same lifecycle as this binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observed change ever arrives here.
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
        // Taking the view model again needs either bit; for example, a pass after only
        // setViewModel has mask 0x1 and still passes it down.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView11.setViewModel(viewModel);
        }
        // Runs the include's bindings in this same pass, even when no bit was set.
        executeBindingsOn(mboundView11);
    }
}
