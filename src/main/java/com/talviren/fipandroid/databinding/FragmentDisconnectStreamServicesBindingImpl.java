/*
 * Concrete binding for fragment_disconnect_stream_services that shows a stream service icon and a
 * disconnect title taken from the view model's binding model. The constructor collects eight views
 * with mapBindings and calls invalidateAll. executeBindings reads viewModel.getBindingModel(),
 * registers it as local field 0 so its property changes come back through onFieldChange, and sets
 * icnService and textTitleSignout only when their dirty bits ask for it. Replacing the view model
 * and changes inside the binding model both become dirty bits; a true result from onFieldChange
 * makes the base class request a rebind.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.radio.fip.android.R;

public class FragmentDisconnectStreamServicesBindingImpl extends FragmentDisconnectStreamServicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, icnService and textTitleSignout, are absent here because they are found
        // by binding tags, as is the root in slot 0.
        sViewsWithIds.put(R.id.icn_back, 3);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.disconnectContainer, 4);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.text_msg_signout, 5);
        sViewsWithIds.put(R.id.btn_signout, 6);
        sViewsWithIds.put(R.id.btn_stay_connected, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDisconnectStreamServicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDisconnectStreamServicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the registration for the binding model observed in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the three tagged views before setRootTag marks the root with
        // this binding.
        this.icnService.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitleSignout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; both view masks in executeBindings include it, so
                // the icon and the title are both set on the first pass.
                mDirtyFlags = 0x10L;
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
        // Variable id 12 matches notifyPropertyChanged(12) in setViewModel; other ids return
        // false, and a wrong type fails the cast.
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a new view model; both masks 0x17 and 0x1b include it, so the icon and the
            // title are both refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the binding model registered in executeBindings; no other local
                // field exists.
                return onChangeViewModelBindingModel((com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamBindingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBindingModel(com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamBindingModel ViewModelBindingModel, int fieldId) {
        // fieldId 0 means every property changed and maps to 0x1, which both masks include; ids 6
        // and 14 are mapped to 0x4 and 0x8, the icnStreamService and strDisconnectFrom bits in the
        // flag table below; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelBindingModelIcnStreamService = null;
        com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamBindingModel viewModelBindingModel = null;
        com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel viewModel = mViewModel;
        java.lang.String viewModelBindingModelStrDisconnectFrom = null;

        // 0x1f is all five bits, so any change re-reads the binding model; for example dirty 0x8
        // after only strDisconnectFrom changed passes here, fails 0x17 (0x8 & 0x17 = 0) and passes
        // 0x1b, so only the title is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (viewModel != null) {
                // read viewModel.bindingModel
                viewModelBindingModel = viewModel.getBindingModel();
            }
            // Registering on each pass follows a replaced binding model; with a null model any
            // earlier registration is dropped and both views receive null values.
            updateRegistration(0, viewModelBindingModel);


            // 0x17 = 0x10 | 0x4 | 0x2 | 0x1: full rebind, icon change, new view model or changed
            // binding model.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (viewModelBindingModel != null) {
                        // read viewModel.bindingModel.icnStreamService
                        viewModelBindingModelIcnStreamService = viewModelBindingModel.getIcnStreamService();
                    }
            }
            // 0x1b = 0x10 | 0x8 | 0x2 | 0x1, the same set with the title bit in place of the icon
            // bit.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModelBindingModel != null) {
                        // read viewModel.bindingModel.strDisconnectFrom
                        viewModelBindingModelStrDisconnectFrom = viewModelBindingModel.getStrDisconnectFrom();
                    }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // A null drawable, from a missing model or a missing icon, is passed through and
            // clears the image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icnService, viewModelBindingModelIcnStreamService);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text matches the
            // current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleSignout, viewModelBindingModelStrDisconnectFrom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bindingModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.bindingModel.icnStreamService
        flag 3 (0x8L): viewModel.bindingModel.strDisconnectFrom
        flag 4 (0x10L): null
    flag mapping end*/
}
