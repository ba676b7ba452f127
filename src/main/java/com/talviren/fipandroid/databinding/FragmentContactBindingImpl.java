/*
 * Concrete binding for fragment_contact that wires two tappable containers to the contact view
 * model. The constructor collects the views into a thirteen-slot array through mapBindings, hands
 * the named ones to the superclass, creates two click listeners and calls invalidateAll, which
 * sets the 0x2 dirty bit and requests a rebind. executeBindings then attaches the listeners, and
 * each tap comes back into _internalCallbackOnClick, which calls sendMail or improveApp on
 * whatever view model is current at tap time. Setting the view model only sets bit 0x1 and
 * notifies listeners; executeBindings does no view work for that bit alone.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.generated.callback.OnClickListener;
import com.talviren.radio.fip.android.R;

public class FragmentContactBindingImpl extends FragmentContactBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 2 are not listed because they
        // are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_toolbar, 3);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.container, 4);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.title, 5);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.container1, 6);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.contact_icon, 7);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.contact_mediatrice, 8);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.container2, 9);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.disky_contact_icon, 10);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.improve_app, 11);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.add_comment, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one slot for each index 0 to 12 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing observable is registered; slot 0 is the root
        // CoordinatorLayout and the other casts pull each named view out of its slot.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags that identified the bound views during mapBindings; setRootTag then tags
        // the root so the binding can be found from its view.
        this.fragmentTracksFavoritesRootView.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 2);
        // Comes after the listeners exist, because the rebind it requests is what attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x2 is the only bit executeBindings acts on,
                // and a full rebind means reattaching both click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the same variable id setViewModel passes to notifyPropertyChanged; other ids
        // return false, and an object that is not a ContactViewModel fails the cast.
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.contact.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.talviren.fipandroid.contact.ContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the model change; notifyPropertyChanged(12) then informs registered
            // callbacks and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a flag set while bindings run for the next
            // pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talviren.fipandroid.contact.ContactViewModel viewModel = mViewModel;
        // Only the full-rebind bit gets here: dirty 0x1 from setViewModel alone gives 0x1 & 0x2 =
        // 0, and nothing is reattached, since the listeners read mViewModel only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView2.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 belongs to mCallback16 on mboundView1 and 2 to mCallback17 on mboundView2;
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.talviren.fipandroid.contact.ContactViewModel viewModel = mViewModel;


                // Taps before a view model is set, or after it is set back to null, are ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendMail();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.talviren.fipandroid.contact.ContactViewModel viewModel = mViewModel;


                // Same null guard as case 1, here before calling improveApp.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.improveApp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
