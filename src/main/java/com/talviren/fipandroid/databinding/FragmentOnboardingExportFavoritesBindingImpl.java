/*
 * Binds the onboarding export-favorites screen to an OnBoardingExportViewModel. Three FrameLayout
 * containers each wrap one included child binding, and each container's visibility flag comes from
 * the binding model's connectivityStatus and openedFromSetting values. Setters and change
 * callbacks only OR bits into mDirtyFlags under the object lock and then request a rebind.
 * executeBindings later takes and clears those bits in one step, reads the model and sets the
 * visibility flags. It then hands the view model to the three child bindings and runs their own
 * pending bindings last. The bindingModel is registered as observed field 0 on each such pass, so
 * its property changes come back through onFieldChange.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.fipandroid.R;

public class FragmentOnboardingExportFavoritesBindingImpl extends FragmentOnboardingExportFavoritesBinding  {

    /**
     * Slots 1, 2 and 3 each host one included layout, and the child bindings land in slots 4, 5
     * and 6. The 8 matches the slot count passed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"onboarding_export_favorite_not_connected_status"},
            new int[] {4},
            new int[] {R.layout.onboarding_export_favorite_not_connected_status});
        sIncludes.setIncludes(2, 
            new String[] {"onboarding_export_favorite_connected_status"},
            new int[] {5},
            new int[] {R.layout.onboarding_export_favorite_connected_status});
        sIncludes.setIncludes(3, 
            new String[] {"export_favorite_is_auto_activated_view"},
            new int[] {6},
            new int[] {R.layout.export_favorite_is_auto_activated_view});
        // The toolbar is found by id and placed in slot 7; slot 0 is the root CoordinatorLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.export_favorites_toolbar, 7);
    }
    /**
     * Containers for the three includes, whose only bound property is visibility: 1 wraps the
     * not-connected status, 2 the connected status and 3 the auto-activated view.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view into 8 slots, using sIncludes and sViewsWithIds to place
     * child bindings and id-matched views.
     */
    public FragmentOnboardingExportFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingExportFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3 in onFieldChange. Each cast
        // must match the slot its object was mapped to.
        super(bindingComponent, root, 4
            , (com.talviren.fipandroid.databinding.ExportFavoriteIsAutoActivatedViewBinding) bindings[6]
            , (com.talviren.fipandroid.databinding.OnboardingExportFavoriteConnectedStatusBinding) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.talviren.fipandroid.databinding.OnboardingExportFavoriteNotConnectedStatusBinding) bindings[4]
            );
        // Tags on the root and the three containers are cleared once mapping is done; setRootTag
        // then ties the root view to this binding.
        this.fragmentExportFavoritesRootView.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x80, so the first executeBindings runs every
        // branch.
        invalidateAll();
    }

    /**
     * Bit map: 0x1 is the whole bindingModel, 0x2/0x4/0x8 are the connected, not-connected and
     * auto-export child bindings, 0x10 is the view model, 0x20 and 0x40 are bindingModel fields 17
     * and 5, and 0x80 is a full refresh. Bits 0x100 to 0x800 exist only in executeBindings' local
     * copy.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: pending bits are folded into 0x80, which is included
                // in the 0xf1, 0xb1 and 0x90 masks.
                mDirtyFlags = 0x80L;
        }
        // Marks the three child bindings dirty too, so the executeBindingsOn calls at the end of
        // executeBindings redraw them.
        notConnectedView.invalidateAll();
        connectedView.invalidateAll();
        autoExportOnView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or any of its three children still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (notConnectedView.hasPendingBindings()) {
            return true;
        }
        if (connectedView.hasPendingBindings()) {
            return true;
        }
        if (autoExportOnView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            // Any other id leaves variableSet false, telling the caller this binding has no such
            // variable; a value of another type fails the cast.
            setViewModel((com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel ViewModel) {
        // Stored before the flag is raised, so executeBindings, which reads mViewModel, sees the
        // new instance. Bit 0x10 falls in masks 0xf1, 0xb1 and 0x90, so the model is re-read and
        // passed to the children.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that variable 12 changed; requestRebind asks for
        // executeBindings to run later rather than running it here.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the three child bindings the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        notConnectedView.setLifecycleOwner(lifecycleOwner);
        connectedView.setLifecycleOwner(lifecycleOwner);
        autoExportOnView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed slot: 0 is the bindingModel registered in executeBindings,
        // and 1 to 3 are the child bindings. Returning true marks the change as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBindingModel((com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel) object, fieldId);
            case 1 :
                return onChangeConnectedView((com.talviren.fipandroid.databinding.OnboardingExportFavoriteConnectedStatusBinding) object, fieldId);
            case 2 :
                return onChangeNotConnectedView((com.talviren.fipandroid.databinding.OnboardingExportFavoriteNotConnectedStatusBinding) object, fieldId);
            case 3 :
                return onChangeAutoExportOnView((com.talviren.fipandroid.databinding.ExportFavoriteIsAutoActivatedViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 17 sets 0x20 and fieldId 5 sets 0x40. Because 0x40 is outside the 0xb1 mask, a
     * change of field 5 alone leaves container 1 untouched but still re-runs the 0xf1 work for
     * containers 2 and 3. Any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModelBindingModel(com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel ViewModelBindingModel, int fieldId) {
        // field id 0 means that all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bit set here is not in any mask tested in executeBindings; the rebind still reaches the
     * child through executeBindingsOn.
     */
    private boolean onChangeConnectedView(com.talviren.fipandroid.databinding.OnboardingExportFavoriteConnectedStatusBinding ConnectedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotConnectedView(com.talviren.fipandroid.databinding.OnboardingExportFavoriteNotConnectedStatusBinding NotConnectedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoExportOnView(com.talviren.fipandroid.databinding.ExportFavoriteIsAutoActivatedViewBinding AutoExportOnView, int fieldId) {
        if (fieldId == 0) {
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
        boolean androidBooleanVisibleConnectivityStatusIsAutoExportOnAutoExportOnViewOpenedFromSettingMboundView2AndroidViewViewVISIBLEViewGONE = false;
        boolean androidBooleanVisibleConnectivityStatusIsAutoExportOnViewModelBindingModelConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE = false;
        boolean androidBooleanVisibleAutoExportOnViewOpenedFromSettingMboundView3AndroidViewViewVISIBLEViewGONE = false;
        com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel viewModel = mViewModel;
        com.talviren.fipandroid.tracks.favorites.export.OnBoardingBindingModel viewModelBindingModel = null;
        boolean connectivityStatus = false;
        boolean autoExportOnViewOpenedFromSetting = false;
        boolean androidBooleanVisibleConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE = false;

        // Copy and clear under the lock: a change that lands while bindings run sets fresh bits
        // and asks for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0xf1 covers the view model, the whole bindingModel, both tracked fields and a full
        // refresh; any of them forces the model to be re-read.
        if ((dirtyFlags & 0xf1L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bindingModel
                    viewModelBindingModel = viewModel.getBindingModel();
                }
                // Registering on each pass moves the observer to the current bindingModel. A null
                // view model leaves the model null and connectivityStatus false.
                updateRegistration(0, viewModelBindingModel);


                if (viewModelBindingModel != null) {
                    // read viewModel.bindingModel.connectivityStatus
                    connectivityStatus = viewModelBindingModel.getConnectivityStatus();
                }
            // Derived bits choose the branch: connected sets 0x200 and 0x800, not connected sets
            // 0x100 and 0x400. Only the first pair, through 0xa00, lets openedFromSetting be read.
            if((dirtyFlags & 0xf1L) != 0) {
                if(connectivityStatus) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


            if((dirtyFlags & 0xb1L) != 0) {
                // read !viewModel.bindingModel.connectivityStatus
                androidBooleanVisibleConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE = !connectivityStatus;
            }
                // When not connected, openedFromSetting is not read and stays false; both
                // ternaries below yield false in that case anyway.
                if((dirtyFlags & 0xa00L) != 0) {

                        if (viewModelBindingModel != null) {
                            // read viewModel.bindingModel.openedFromSetting
                            autoExportOnViewOpenedFromSetting = viewModelBindingModel.getOpenedFromSetting();
                        }
                    if((dirtyFlags & 0x200L) != 0) {
                        // read !viewModel.bindingModel.openedFromSetting
                        androidBooleanVisibleAutoExportOnViewOpenedFromSettingMboundView3AndroidViewViewVISIBLEViewGONE = !autoExportOnViewOpenedFromSetting;
                    }
                }
        }
        // Example: connected with openedFromSetting true gives container 2 true and container 3
        // false, and openedFromSetting false gives the reverse. Not connected gives both false
        // while container 1 gets true, so exactly one of the three flags is true.
        if ((dirtyFlags & 0xf1L) != 0) {

                // read viewModel.bindingModel.connectivityStatus ? (viewModel.bindingModel.openedFromSetting) : false
                androidBooleanVisibleConnectivityStatusIsAutoExportOnAutoExportOnViewOpenedFromSettingMboundView2AndroidViewViewVISIBLEViewGONE = connectivityStatus ? autoExportOnViewOpenedFromSetting : false;
                // read viewModel.bindingModel.connectivityStatus ? (!viewModel.bindingModel.openedFromSetting) : false
                androidBooleanVisibleConnectivityStatusIsAutoExportOnViewModelBindingModelConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE = connectivityStatus ? androidBooleanVisibleAutoExportOnViewOpenedFromSettingMboundView3AndroidViewViewVISIBLEViewGONE : false;
        }
        // 0x90 means only a new view model or a full refresh; the same instance goes to all three
        // children, and bindingModel field changes do not re-send it.
        if ((dirtyFlags & 0x90L) != 0) {
            autoExportOnView.setViewModel(viewModel);
            connectedView.setViewModel(viewModel);
            notConnectedView.setViewModel(viewModel);
        }
        // Container 1 depends only on !connectivityStatus, which is why 0x40 is left out of its
        // mask.
        if ((dirtyFlags & 0xb1L) != 0) {
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView1, androidBooleanVisibleConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView2, androidBooleanVisibleConnectivityStatusIsAutoExportOnAutoExportOnViewOpenedFromSettingMboundView2AndroidViewViewVISIBLEViewGONE);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView3, androidBooleanVisibleConnectivityStatusIsAutoExportOnViewModelBindingModelConnectivityStatusMboundView1AndroidViewViewVISIBLEViewGONE);
        }
        // Children run last, after possibly receiving a new view model above, so they render with
        // it in the same pass.
        executeBindingsOn(notConnectedView);
        executeBindingsOn(connectedView);
        executeBindingsOn(autoExportOnView);
    }
}
