/*
 * Fills FragmentRadiosBinding from a second variant of the fragment_radios view tree, found
 * through 16 slots, and binds no data. Here collapsingHeader, landHeader, landscapeSide and
 * radiosCurrentTrackTitle are mapped. By contrast, coverBackgroundBlurview,
 * homeAppBarLayoutContainerBackground, homeLiveVisualContainerLayout, radiosCurrentArrowNext and
 * radiosPlayerAnchor are passed as null. The dirty flag only records whether executeBindings has
 * run since the last invalidateAll.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;

public class FragmentRadiosBindingLandImpl extends FragmentRadiosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 15 are found by id. Slots 0 to 2 are the root MotionLayout, the app bar
        // container and the shimmer container, which have no id entry.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_app_bar_layout, 3);
        sViewsWithIds.put(R.id.landscape_side, 4);
        sViewsWithIds.put(R.id.collapsing_header, 5);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.live_cover_visual_container, 6);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.live_visual_cover, 7);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.player_floating_play_bnt, 8);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_logo, 9);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_section_title, 10);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_title, 11);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_artist, 12);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.web_radios_recycler_view, 13);
        sViewsWithIds.put(R.id.home_current_song_header, 14);
        sViewsWithIds.put(R.id.land_header, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 16 slots, numbered 0 to 15.
     */
    public FragmentRadiosBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRadiosBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five null arguments are views this variant has no slot for, so code reading those
        // fields must handle null.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , null
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , null
            , (com.github.florent37.shapeofview.shapes.DiagonalView) bindings[14]
            , null
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.talviren.progresscirclebutton.ProgressFloatingActionButton) bindings[8]
            , null
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , null
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        this.homeAppBarLayoutContainer.setTag(null);
        this.radiosFragmentMotionLayout.setTag(null);
        this.radiosShimmerViewContainer.setTag(null);
        // Tags on the three slot-0-to-2 views are cleared above, and setRootTag links the root to
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only bit this class sets; any non-zero value counts as pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts every id as set without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered, since the count is 0, so there is nothing to route; false
        // requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock and updates no view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
