/*
 * Binds a Track and a TrackViewModel to a list row: three text views (artist, title, and start
 * time), a cover image, and a favorite button whose icon follows the track's favorite state. The
 * setters each record a bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and writes only the affected values into the views. Two click
 * listeners are built once in the constructor. They route taps on the row and on the button
 * through _internalCallbackOnClick, which reads the model and view model at click time rather than
 * at bind time.
 */
package com.talviren.fipandroid.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.TrackViewModel;

public class TrackItemFavoriteBindingImpl extends TrackItemFavoriteBinding implements com.talviren.fipandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions: separator goes to slot 6 and the image card to
        // slot 7, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.track_holder_image_card, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;

    public TrackItemFavoriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills an 8-slot array. Slot 0 is the root
        // ConstraintLayout, and each index must match a cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TrackItemFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            );
        this.artist.setTag(null);
        this.date.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.title.setTag(null);
        this.trackCover.setTag(null);
        this.trackItemAddFavoriteButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 1);
        // At this point mDirtyFlags still holds its all-ones initial value, and invalidateAll
        // replaces it with 0x4. On the first pass, 0x4 & 0x5 is non-zero, so the views are written
        // with the model's values, or with null text and the border icon while the model is null,
        // and the listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits collapse to 0x4 alone. That bit
                // still passes both the 0x5 and the 0x4 checks in executeBindings.
                mDirtyFlags = 0x4L;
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
        // 13 and 12 are the variable ids for model and viewModel, the same numbers passed to
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (13 == variableId) {
            setModel((com.talviren.fipandroid.data.tracks.Track) variable);
        }
        else if (12 == variableId) {
            setViewModel((TrackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talviren.fipandroid.data.tracks.Track Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next pass rewrites the texts, the cover
            // and the icon, but not the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TrackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is not inside the 0x5 or 0x4 masks, so a new view model alone changes no
            // view. The callbacks pick it up on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so there are no observed fields to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A setter that runs after this point sets
        // new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDateConvertTimeStampToMinuteSeconds = null;
        java.lang.Integer modelStartTime = null;
        java.lang.String modelTitle = null;
        java.lang.String modelCover = null;
        java.lang.String modelAuthor = null;
        Drawable trackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavorite24TrackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavoriteBorder24 = null;
        boolean modelIsFavorite = false;
        com.talviren.fipandroid.data.tracks.Track model = mModel;
        int androidxDatabindingViewDataBindingSafeUnboxModelStartTime = 0;
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;

        // Example: after setModel only, dirtyFlags is 0x1. Then 0x1 & 0x5 = 0x1, so the values are
        // read and written, while 0x1 & 0x4 = 0 leaves the listeners untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every local keeps its default: null texts and cover, a null
                // start time, and favorite false, which selects the border icon.
                if (model != null) {
                    // read Model.author
                    modelAuthor = model.getAuthor();
                    // read Model.startTime
                    modelStartTime = model.getStartTime();
                    // read Model.isFavorite
                    modelIsFavorite = model.isFavorite();
                    // read Model.title
                    modelTitle = model.getTitle();
                    // read Model.cover
                    modelCover = model.getCover();
                }


                if ((dirtyFlags & 0x5L) != 0) {

                    // Marks the chosen icon branch (0x10 for favorite, 0x8 for border) in the
                    // local copy only; mDirtyFlags is not touched.
                    dirtyFlags |= modelIsFavorite ? 0x10L : 0x8L;
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Model.startTime)
                androidxDatabindingViewDataBindingSafeUnboxModelStartTime = androidx.databinding.ViewDataBinding.safeUnbox(modelStartTime);

                // read Model.isFavorite ? ic_icn_favorite_24 : ic_icn_favorite_border_24
                trackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavorite24TrackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavoriteBorder24 = modelIsFavorite ? getDrawableFromResource(trackItemAddFavoriteButton, R.drawable.ic_icn_favorite_24) : getDrawableFromResource(trackItemAddFavoriteButton, R.drawable.ic_icn_favorite_border_24);
                // read com.talviren.fipandroid.utils.DateUtil.INSTANCE.convertTimeStampToMinuteSeconds(androidx.databinding.ViewDataBinding.safeUnbox(Model.startTime))
                viewModelDateConvertTimeStampToMinuteSeconds = com.talviren.fipandroid.utils.DateUtil.INSTANCE.convertTimeStampToMinuteSeconds(androidxDatabindingViewDataBindingSafeUnboxModelStartTime);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, modelAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDateConvertTimeStampToMinuteSeconds);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
            // The cover string is passed together with the img_fallback_track drawable resource
            // id.
            com.talviren.fipandroid.utils.DataBindingAdapter.loadUrlIntoImageView(this.trackCover, modelCover, R.drawable.img_fallback_track);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.trackItemAddFavoriteButton, trackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavorite24TrackItemAddFavoriteButtonAndroidDrawableIcDrawableIcnFavoriteBorder24);
        }
        // Only the full-refresh bit reattaches the listeners. The listener objects never change,
        // because they read the model and view model when a click happens.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootView.setOnClickListener(mCallback6);
            this.trackItemAddFavoriteButton.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.talviren.fipandroid.data.tracks.Track model = mModel;
        // viewModel
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 1 comes from mCallback6 on the root view and source 2 from mCallback7 on the
        // button. Both cases do nothing while viewModel is null, but they pass model through even
        // when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.handleClickShowTrackDetailsBottomSheet(model);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.handleClickAddRemoveTrackInFavorite(model);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
