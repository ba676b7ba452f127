/*
 * Fills one radio list row from a Station, a position and a RadiosViewModel, and sends taps on the
 * cover card to the view model. Each setter ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes the flags, reads the station's fields once and rewrites only the
 * views whose mask overlaps: 0x9 for the station views, 0xa for the position label and 0x8 for the
 * click listener. The tap handler reads the current station and view model at tap time, so it sees
 * the latest setter values without a rebind.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.radio.fip.android.R;

public class RadioItemBindingImpl extends RadioItemBinding implements com.talviren.fipandroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 11 are found by id. Slots 0 to 6 are the root and the views whose tags are
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_item_view_overlaypalyingradio, 7);
        sViewsWithIds.put(R.id.playingRadioInfosImage, 8);
        sViewsWithIds.put(R.id.radio_item_progresscirclebutton, 9);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.radio_description_container, 10);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.radio_item_imageview_arrow_next, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Not exposed by RadioItemBinding; only its visibility is set, from the position.
     */
    @NonNull
    private final android.widget.TextView positionText;
    /**
     * Built once in the constructor and attached on the first pass, so one listener serves every
     * later bind.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public RadioItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RadioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The station, position and view model are read as plain values, so
        // a change inside them shows only after a setter call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.talviren.progresscirclebutton.ProgressCircleButton) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.positionText = (android.widget.TextView) bindings[1];
        this.positionText.setTag(null);
        this.radioColor.setTag(null);
        this.radioCover.setTag(null);
        this.radioDescription.setTag(null);
        this.radioTitle.setTag(null);
        this.trackHolderImageCard.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 1);
        // Called last so the first scheduled pass finds every view field and clickCallback
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks, so the first pass fills every view and attaches the
                // click listener.
                mDirtyFlags = 0x8L;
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
        // variable ids: 13 model, 16 position, 12 viewModel
        if (13 == variableId) {
            setModel((com.talviren.fipandroid.data.station.Station) variable);
        }
        else if (16 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.radios.RadiosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talviren.fipandroid.data.station.Station Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 reaches the station views through mask 0x9 but not the position label, whose
            // mask is 0xa.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // 0x2 refreshes only the position label, through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.radios.RadiosViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in no view mask. The view model is used only at tap time, so changing it
            // redraws nothing.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step means a setter called during the pass sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.talviren.fipandroid.data.station.Station model = mModel;
        java.lang.Integer position = mPosition;
        com.talviren.fipandroid.radios.RadiosViewModel viewModel = mViewModel;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.description
        java.lang.String modelDescription = null;
        // model.coverUrl
        java.lang.String modelCoverUrl = null;
        // model.color
        java.lang.String modelColor = null;
        // android.graphics.Color.parseColor(model.color)
        int androidGraphicsColorParseColorModelColor = 0;
        // model.title
        java.lang.String modelTitle = null;

        // Station fields are read only when the model or invalidate bit is set; a null station
        // leaves all four strings null.
        if ((dirtyFlags & 0x9L) != 0) {

                // model != null
                modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    // read model.description
                    modelDescription = model.getDescription();
                    // read model.coverUrl
                    modelCoverUrl = model.getCoverUrl();
                    // read model.color
                    modelColor = model.getColor();
                    // read model.title
                    modelTitle = model.getTitle();
            }

                    // read android.graphics.Color.parseColor(model.color)
                    if (modelColor != null) {
                        // parseColor accepts forms such as #RRGGBB and throws
                        // IllegalArgumentException for strings it cannot read. A null color skips
                        // parsing and the value stays 0.
                        androidGraphicsColorParseColorModelColor = android.graphics.Color.parseColor(modelColor);
                    }
        }
        // Example: setPosition(3) sets 0x2, which overlaps 0xa, and 3 == 0 is false. A null
        // position unboxes to 0 through safeUnbox, so it counts as the first item.
        if ((dirtyFlags & 0xaL) != 0) {
            // the position label is shown only for the first item
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.positionText, androidx.databinding.ViewDataBinding.safeUnbox(position) == 0);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // setBackgroundTintList exists from API 21 on. Without a color the tint is not
            // changed, so the value 0 is never applied.
            if (getBuildSdkInt() >= 21 && modelColor != null) {
                this.radioColor.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidGraphicsColorParseColorModelColor));
            }
            com.talviren.fipandroid.utils.DataBindingAdapter.loadUrlIntoImageView(this.radioCover, modelCoverUrl, com.talviren.fipandroid.R.drawable.img_fallback_track, 400, 400);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioDescription, modelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioTitle, modelTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on passes that include the invalidate bit. Later setter passes skip it
            // because the listener reads its data at tap time.
            this.trackHolderImageCard.setOnClickListener(this.clickCallback);
        }
    }
    // click on trackHolderImageCard: viewModel.handleClickPlayRadio(model.stationId)
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.talviren.fipandroid.data.station.Station model = mModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.talviren.fipandroid.radios.RadiosViewModel viewModel = mViewModel;

        // If the view model or the station is still null, the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            // The station id is read at tap time, so a station set through setModel is used even
            // before executeBindings runs.
            if (modelJavaLangObjectNull) {

                // method call viewModel.handleClickPlayRadio(model.getStationId())
                viewModel.handleClickPlayRadio(model.getStationId());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): position
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
