/*
 * Fills FragmentRadiosBinding from one variant of the fragment_radios view tree and binds no data.
 * It maps 17 slots, hands the found views to the superclass and afterwards only keeps a dirty
 * flag. With no variables and zero observed fields, setVariable, onFieldChange and executeBindings
 * do bookkeeping and update no view.
 */
package com.talviren.fipandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;

public class FragmentRadiosBindingImpl extends FragmentRadiosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. sViewsWithIds places slots 3 to 16 by id, drawing ids from two R
        // classes; slots 0 to 2 are the three views whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_app_bar_layout, 3);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.home_app_bar_layout_container_background, 4);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.home_live_visual_container_layout, 5);
        sViewsWithIds.put(R.id.radios_player_anchor, 6);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.cover_background_blurview, 7);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.live_cover_visual_container, 8);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.live_visual_cover, 9);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.player_floating_play_bnt, 10);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.web_radios_recycler_view, 11);
        sViewsWithIds.put(R.id.home_current_song_header, 12);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_arrow_next, 13);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_logo, 14);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_section_title, 15);
        sViewsWithIds.put(com.talviren.radio.fip.android.R.id.radios_current_track_artist, 16);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 17 is one more than the highest slot, 16.
     */
    public FragmentRadiosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRadiosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The four null arguments are
        // collapsingHeader, landHeader, landscapeSide and radiosCurrentTrackTitle, which have no
        // slot here.
        super(bindingComponent, root, 0
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.github.florent37.shapeofview.shapes.DiagonalView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , null
            , null
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.talviren.progresscirclebutton.ProgressFloatingActionButton) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , null
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        // Tags on the three slot-0-to-2 views are cleared after mapping, and setRootTag links the
        // root to this binding.
        this.homeAppBarLayoutContainer.setTag(null);
        this.radiosFragmentMotionLayout.setTag(null);
        this.radiosShimmerViewContainer.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class sets; any non-zero value counts as pending.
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
        // No value is stored, and any id, known or not, gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is registered here, and false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only takes and clears the flags under the lock, so a rebind changes nothing on screen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
