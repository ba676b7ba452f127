/*
 * Binds the connected state of the onboarding export screen: an icon and a text come from the view
 * model's binding model, and a listener on that model refreshes only the view a later property
 * change affects. Setters and model callbacks OR bits into mDirtyFlags under the object lock, and
 * requestRebind schedules executeBindings. That pass takes the flags, reads the model once, and
 * rewrites each view whose mask overlaps the taken bits. The constructor assigns every view field
 * before invalidateAll sets the bit that both view masks include for the first pass.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;

public class OnboardingExportFavoriteConnectedStatusBindingImpl extends OnboardingExportFavoriteConnectedStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the array that mapBindings fills. Slots 0 to 2 hold
        // the root and the two views whose tags are cleared in the constructor, so they are not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_info_container, 3);
        sViewsWithIds.put(R.id.txt_connected_user, 4);
        sViewsWithIds.put(R.id.separator_user_info_container, 5);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.txt_disconnect_user, 6);
        sViewsWithIds.put(R.id.separator_user_status, 7);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.txt_export_otherwise, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OnboardingExportFavoriteConnectedStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one above the highest index used, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OnboardingExportFavoriteConnectedStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 holds the view model's binding
        // model, registered through updateRegistration in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // These views were located through their binding tags, which are no longer needed once the
        // references are held.
        this.icnStreamService.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtTypeConnectedServices.setTag(null);
        setRootTag(root);
        // Runs last because the pass it schedules writes to icnStreamService and
        // txtTypeConnectedServices, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough: 0x10 alone overlaps both view masks, 0x17
                // and 0x1b, so every view is rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or model change until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id of viewModel
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that the id names no variable of this layout.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel ViewModel) {
        // A null view model is accepted; executeBindings then passes null to both views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in both view masks, so a new view model refreshes the icon and the text and
            // moves the listener to its binding model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot, so any other id is declined.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBindingModel((com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole model changed; 6 affects the stream service icon, 15 the connected-to text
    private boolean onChangeViewModelBindingModel(com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel ViewModelBindingModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies in both masks, so a whole-model change redraws both views.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    // Example: a change to field 6 sets 0x4. 0x4 & 0x17 is nonzero and 0x4 & 0x1b
                    // is zero, so only the icon is redrawn.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to other properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a change arriving during the pass sets
            // fresh bits and requests its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel viewModel = mViewModel;
        // viewModel.bindingModel
        com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel viewModelDataBindingModel = null;
        // viewModel.bindingModel.icnStreamService
        android.graphics.drawable.Drawable viewModelDataBindingModelIcnStreamService = null;
        // viewModel.bindingModel.connectedToText
        java.lang.String viewModelDataBindingModelConnectedToText = null;

        // 0x1f covers every flag bit, so this block runs on any dirty state.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (viewModel != null) {
                    // read viewModel.bindingModel
                    viewModelDataBindingModel = viewModel.getBindingModel();
            }

            // Runs even when the model is null, so the listener leaves a replaced binding model
            // and attaches to the new one, or is removed.
            updateRegistration(0, viewModelDataBindingModel);


            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModelDataBindingModel != null) {
                        // read viewModel.bindingModel.connectedToText
                        viewModelDataBindingModelConnectedToText = viewModelDataBindingModel.getConnectedToText();
                    }
            }
            if ((dirtyFlags & 0x17L) != 0) {
                    if (viewModelDataBindingModel != null) {
                        // read viewModel.bindingModel.icnStreamService
                        viewModelDataBindingModelIcnStreamService = viewModelDataBindingModel.getIcnStreamService();
                    }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // With a null view model or binding model the drawable stays null, so the icon is
            // cleared rather than left stale.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icnStreamService, viewModelDataBindingModelIcnStreamService);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTypeConnectedServices, viewModelDataBindingModelConnectedToText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bindingModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.bindingModel.icnStreamService
        flag 3 (0x8L): viewModel.bindingModel.connectedToText
        flag 4 (0x10L): null
    flag mapping end*/
}
