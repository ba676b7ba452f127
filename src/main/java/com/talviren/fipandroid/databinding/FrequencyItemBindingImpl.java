/*
 * Fills the frequency_item texts from a Frequency: frequence goes to frequencyTxv and city to
 * stationName. setModel sets bit 0x1 and requests a rebind, invalidateAll sets 0x4, and
 * executeBindings takes and clears the bits, then writes the texts when either bit in mask 0x5 is
 * set. No observable field is registered, so a change inside a Frequency shows only after setModel
 * is called again or the binding is invalidated.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.fipandroid.R;

public class FrequencyItemBindingImpl extends FrequencyItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator has no expression, so it is found by id and given slot 3, after the tagged
        // slots 0 to 2; that is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.separator, 3);
    }

    public FrequencyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FrequencyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false; slot 2 goes to frequencyTxv, slot 3 to the separator and slot 1 to
        // stationName.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.frequencyTxv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stationName.setTag(null);
        setRootTag(root);
        // Setting 0x4 first makes the first pass write both texts, since 0x4 & 0x5 is non-zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Id 13 is the model and id 12 the view model; any other id returns false.
        if (13 == variableId) {
            setModel((com.talviren.fipandroid.settings.frequency.Frequency) variable);
        } else if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.settings.frequency.FrequencyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talviren.fipandroid.settings.frequency.Frequency Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x1 & 0x5 is non-zero, so any new model, even null, rewrites both texts on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.settings.frequency.FrequencyViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is asked for, and
        // executeBindings reads only mModel.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a setModel call made during binding
        // raise 0x1 again for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talviren.fipandroid.settings.frequency.Frequency model = mModel;
        java.lang.String modelFrequence = null;
        java.lang.String modelCity = null;

        if ((dirtyFlags & 0x5L) != 0) {


            // With a null model both texts are set to null.
            if (model != null) {
                // read model.frequence
                modelFrequence = model.getFrequence();
                // read model.city
                modelCity = model.getCity();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frequencyTxv, modelFrequence);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationName, modelCity);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
