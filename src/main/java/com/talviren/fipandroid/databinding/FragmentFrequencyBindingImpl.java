/*
 * Fills the frequency binding from a two-slot view map: the root frame layout in slot 0 and the
 * recycler view in slot 1. Only the flag mask is kept. setViewModel stores the reference without
 * marking anything dirty, and executeBindings just clears the mask because nothing is bound.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.settings.frequency.FrequencyViewModel;

/**
 * No expression reads the view model: the list is filled by FrequencyFragment's adapter.
 */
public class FragmentFrequencyBindingImpl extends FragmentFrequencyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frequency_recycler_view, 1);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits set at creation; the constructor's invalidateAll then narrows the mask to 0x2 until
     * the first pass clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFrequencyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentFrequencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit; it only keeps hasPendingBindings true until the
            // next executeBindings.
            mDirtyFlags = 0x2L;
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
        // 12: view model variable id
        if (12 == variableId) {
            setViewModel((FrequencyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FrequencyViewModel ViewModel) {
        // Sets no dirty bit, sends no property change and requests no rebind, so views are not
        // updated when the view model changes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all the pass does, so hasPendingBindings turns false after one
            // pass.
            mDirtyFlags = 0;
        }
    }
}
