/*
 * Binds a favorite radio item layout. The constructor maps the inflated view tree into an array,
 * hands four views to the base class and schedules a first bind with invalidateAll. On that bind,
 * executeBindings loads a fixed drawable into the cover at 400 by 400. The view model passed
 * through setVariable or setViewModel is only stored and feeds no view here. mDirtyFlags, guarded
 * by synchronizing on this, records whether a rebind is pending.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.fipandroid.R;

public class RadioItemFavoriteBindingImpl extends RadioItemFavoriteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 of the bindings array receive the description container and the color
        // view, found by id; slot 0 is the root and slot 1 the cover.
        sViewsWithIds.put(R.id.description_container, 2);
        sViewsWithIds.put(R.id.radio_color, 3);
    }

    public RadioItemFavoriteBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array that mapBindings fills, one slot for each view handed to the
        // super constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioItemFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.itemFavoriteRoot.setTag(null);
        this.radioCover.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the cover image is set on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value, leaving 0x2 as
                // the only bit, which is the one executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows this
        // binding ignores it.
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.radios.RadiosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.talviren.fipandroid.radios.RadiosViewModel ViewModel) {
        // Stores the view model without touching mDirtyFlags or requesting a rebind, so setting it
        // changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a bit set while bindings run is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after invalidateAll, since nothing else in this class sets bit 0x2.
            com.talviren.fipandroid.utils.DataBindingAdapter.loadResIntoImageView(this.radioCover, R.drawable.img_no_fav, 400, 400);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
