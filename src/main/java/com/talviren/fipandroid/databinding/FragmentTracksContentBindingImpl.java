/*
 * Keeps the tracks screen in step with a TracksHistoryViewModel by using a set of dirty bits.
 * setViewModel and property changes on the model's binding model set bits and request a rebind.
 * executeBindings then takes and clears the bits, reads the station title, the description and the
 * player button text, and writes only the views whose bits changed. The binding model is watched
 * through registration slot 0, so its change callbacks arrive in onFieldChange. The single click
 * callback walks viewModel, then the binding model, then the station, and calls
 * handleClickPlayerButton with the station id only when all three are non-null.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.radio.fip.android.R;

public class FragmentTracksContentBindingImpl extends FragmentTracksContentBinding implements com.talviren.fipandroid.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so the include table stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 22 of the bindings array; slots 0 to 7 carry tags in the
        // layout, and the constructor clears those tags after lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_tracks_shimmer_artist, 8);
        sViewsWithIds.put(R.id.fragment_track_shimmer_title, 9);
        sViewsWithIds.put(R.id.tracks_back_arrow, 10);
        sViewsWithIds.put(R.id.tracks_on_air_section_title, 11);
        sViewsWithIds.put(R.id.tracks_current_artist, 12);
        sViewsWithIds.put(R.id.tracks_current_title, 13);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.tracks_cover_visual_container, 14);
        sViewsWithIds.put(R.id.tracks_visual_cover, 15);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.fragment_tracks_textview_previous_title, 16);
        sViewsWithIds.put(R.id.fragment_tracks_textview_time_of_displayed_tracks, 17);
        sViewsWithIds.put(R.id.fragment_track_shimmer_layout, 18);
        sViewsWithIds.put(R.id.tracks_recycler_view, 19);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.fragment_tracks_diagonal_view, 20);
        sViewsWithIds.put(com.talviren.fipandroid.R.id.tracks_header, 21);
        sViewsWithIds.put(R.id.fragment_tracks_fab_player, 22);
    }
    /**
     * Slot 4 view with no public field; the constructor clears its tag, but no binding ever writes
     * to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Created once with source id 1 and attached in executeBindings only when the 0x10 bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 at
     * once. Bits: 0x1 is binding-model field 0, 0x2 is a new view model, 0x4 and 0x8 are
     * binding-model fields 10 and 11, and 0x10 is a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTracksContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, one slot for each view numbered 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTracksContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one local field, the registration slot that is later used for the binding model.
        super(bindingComponent, root, 1
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[18]
            , (android.view.View) bindings[9]
            , (com.github.florent37.shapeofview.shapes.DiagonalView) bindings[20]
            , (com.talviren.progresscirclebutton.ProgressCircleButton) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            );
        this.fragmentTracksLayoutPlayerContainer.setTag(null);
        this.fragmentTracksTextviewPlayStopStation.setTag(null);
        this.homeTracksVisualContainerLayout.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.radioBaseline.setTag(null);
        this.tracksCollapsedRadioTitle.setTag(null);
        this.tracksFragmentMotionLayout.setTag(null);
        this.tracksRadioTitle.setTag(null);
        // setRootTag ties the root view to this binding so that a later bind on the same view can
        // find it.
        setRootTag(root);
        mCallback9 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 1);
        // Requests the first full bind; without it neither the click listener nor any text would
        // be set until some change arrived.
        invalidateAll();
    }

    /**
     * Sets only 0x10, which passes both the 0x1f and 0x17 masks in executeBindings, so every bound
     * view is rewritten and the click listener is attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, so it reports work left by setViewModel, a model change or
     * invalidateAll until executeBindings clears the flags.
     */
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
        // 12: view model variable id
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBindingModel((com.talviren.fipandroid.tracks.trackhistory.TracksHistoryBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the binding model's field ids to dirty bits and returns true so that a rebind is
     * scheduled; ids other than 0, 10 and 11 are ignored. For example, fieldId 10 sets 0x4, which
     * passes both 0x1f and 0x17, so the play/stop label, the description and both title views are
     * rewritten.
     */
    private boolean onChangeViewModelBindingModel(com.talviren.fipandroid.tracks.trackhistory.TracksHistoryBindingModel ViewModelBindingModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that land during binding set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBindingModelStationGetTitle = null;
        com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel viewModel = mViewModel;
        java.lang.String viewModelBindingModelPlayerButtonTextString = null;
        java.lang.String viewModelBindingModelStationTitle = null;
        com.talviren.fipandroid.tracks.trackhistory.TracksHistoryBindingModel viewModelBindingModel = null;
        com.talviren.fipandroid.data.station.Station viewModelBindingModelStation = null;
        java.lang.String viewModelBindingModelStationDescription = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            if (viewModel != null) {
                    // read viewModel.bindingModel
                    viewModelBindingModel = viewModel.getBindingModel();
            }
            // Runs even when the binding model is null, so replacing or clearing the view model
            // moves the change listener off the old binding model.
            updateRegistration(0, viewModelBindingModel);
            if (viewModelBindingModel != null) {
                    // read viewModel.bindingModel.playerButtonText
                    viewModelBindingModelPlayerButtonTextString = viewModelBindingModel.getPlayerButtonText();
                    // read viewModel.bindingModel.station
                    viewModelBindingModelStation = viewModelBindingModel.getStation();
            }

            if (viewModelBindingModelStation != null) {
                    // read viewModel.bindingModel.station.title
                    viewModelBindingModelStationTitle = viewModelBindingModelStation.getTitle();
            }

            // read String.format(viewModel.bindingModel.playerButtonText, viewModel.bindingModel.station.title)
            viewModelBindingModelStationGetTitle = java.lang.String.format(viewModelBindingModelPlayerButtonTextString, viewModelBindingModelStationTitle);
            // The description is read only under the 0x17 mask, which leaves out 0x8. With
            // dirtyFlags of 0x8 (field 11), only the play/stop label is rebuilt, and radioBaseline
            // and both title views keep their text.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (viewModelBindingModelStation != null) {
                            // read viewModel.bindingModel.station.description
                            viewModelBindingModelStationDescription = viewModelBindingModelStation.getDescription();
                    }
            }
        }
        // The listener is attached only on a full rebind, which the constructor's invalidateAll
        // requests.
        if ((dirtyFlags & 0x10L) != 0) {

            this.fragmentTracksLayoutPlayerContainer.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentTracksTextviewPlayStopStation, viewModelBindingModelStationGetTitle);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioBaseline, viewModelBindingModelStationDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tracksCollapsedRadioTitle, viewModelBindingModelStationTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tracksRadioTitle, viewModelBindingModelStationTitle);
        }
    }
    /**
     * sourceId is not checked because this layout has a single callback. Each reference is copied
     * to a local and null-checked before use, and nothing happens when the view model, its binding
     * model or its station is missing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelBindingModelJavaLangObjectNull = false;
        // viewModel.bindingModel.station.stationId
        int viewModelBindingModelStationStationId = 0;
        // viewModel
        com.talviren.fipandroid.tracks.trackhistory.TracksHistoryViewModel viewModel = mViewModel;
        // viewModel.bindingModel.station
        com.talviren.fipandroid.data.station.Station viewModelBindingModelStation = null;
        // viewModel.bindingModel.station != null
        boolean viewModelBindingModelStationJavaLangObjectNull = false;
        // viewModel.bindingModel
        com.talviren.fipandroid.tracks.trackhistory.TracksHistoryBindingModel viewModelBindingModel = null;



        viewModelBindingModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelBindingModelJavaLangObjectNull) {


            viewModelBindingModel = viewModel.getBindingModel();

            viewModelBindingModelStationJavaLangObjectNull = (viewModelBindingModel) != (null);
            if (viewModelBindingModelStationJavaLangObjectNull) {


                viewModelBindingModelStation = viewModelBindingModel.getStation();

                viewModelBindingModelStationJavaLangObjectNull = (viewModelBindingModelStation) != (null);
                if (viewModelBindingModelStationJavaLangObjectNull) {


                    viewModelBindingModelStationStationId = viewModelBindingModelStation.getStationId();

                    viewModel.handleClickPlayerButton(viewModelBindingModelStationStationId);
                }
            }
        }
    }
}
