/*
 * Keeps the landscape track-details views in step with a TrackViewModel and its observable
 * TrackBindingModel, and turns clicks back into view-model calls. A change arrives through
 * setViewModel, onFieldChange or invalidateAll, and each one ORs or sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits, reads only the values whose
 * masks are hit, and pushes them into the views. The binding model is observed as local field 0,
 * and each of its property ids maps to its own bit, so one property change refreshes only the
 * views that depend on it. Clicks reach _internalCallbackOnClick through six listeners that carry
 * numeric ids, and the view model is read at click time.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.talviren.fipandroid.R;

/**
 * Binds the landscape track-details layout to a TrackViewModel and sends the share, favourite,
 * close and streaming-service clicks back to it. Dirty bits: 0x1 is the whole binding model, 0x2 the view model, 0x4,
 * 0x8 and 0x10 single model properties, and 0x20 a full invalidation.
 */
public class FragmentTracksDetailsContentBindingLandImpl extends FragmentTracksDetailsContentBinding implements com.talviren.fipandroid.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 20 of the bindings array, for views that carry no expression
     * and are found by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Views reached only through their slot in the bindings array; the number after mboundView is
     * that slot, so mboundView12 is bindings[12], the button that gets the favourite icon.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView11;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView12;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    /**
     * Click listeners built once in the constructor and never replaced; the number in a field name
     * is not the id the listener carries (mCallback3 carries 1, mCallback4 carries 2), and that id
     * is what _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 16 to 20 follow the sixteen tagged slots 0 to 15, which is why the constructor
        // asks mapBindings for 21 slots.
        sViewsWithIds.put(R.id.fragment_tracks_details_content_layout_diagonal_view, 16);
        sViewsWithIds.put(R.id.stretch_view, 17);
        sViewsWithIds.put(R.id.fragment_tracks_details_content_layout_label_album, 18);
        sViewsWithIds.put(R.id.fragment_tracks_details_content_view_header, 19);
        sViewsWithIds.put(R.id.fragment_tracks_details_content_cardview_cover_container, 20);
    }

    /**
     * Fills a 21-slot array from the inflated root, one slot per bound or id-only view, and hands
     * it to the private constructor that unpacks it.
     */
    public FragmentTracksDetailsContentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentTracksDetailsContentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the count of observable local fields, matching the single binding model
        // registered as field 0 in executeBindings, and hands slots 13, 14 and 16 to 20 to the
        // superclass fields.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[20]
                , (com.github.florent37.shapeofview.shapes.DiagonalView) bindings[16]
                , (android.widget.LinearLayout) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[17]
        );
        // mapBindings found these views by their tags; each tag is cleared once its view is held
        // in a field.
        this.fragmentTracksDetailsContentTextviewArtist.setTag(null);
        this.fragmentTracksDetailsContentTextviewTrackTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 5);
        mCallback8 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 6);
        // Starts with the full-invalidation bit, so the first executeBindings pass fills every
        // view and also attaches the click listeners, which no other bit attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment instead of OR is enough here: 0x20 is part of every mask
            // executeBindings tests (0x3f, 0x2b, 0x33, 0x27 and 0x20), so no other pending bit
            // would add anything.
            mDirtyFlags = 0x20L;
        }
        // Only asks for a rebind; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unconsumed dirty bit means the views lag behind the data; there are no child
            // bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 12 belongs to this layout, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false so the caller learns the variable was
        // not taken.
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.tracks.TrackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.TrackViewModel ViewModel) {
        // The new model is stored before its bit is set so the next pass reads it; bit 0x2 is in
        // masks 0x2b, 0x33 and 0x27, so every value-bound view refreshes, but the listeners, which
        // sit under 0x20 alone, are left as they are.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its view-model property changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the binding model registered in executeBindings; any other
        // local id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBaseBindingModel((com.talviren.fipandroid.tracks.TrackBindingModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBaseBindingModel(com.talviren.fipandroid.tracks.TrackBindingModel ViewModelBaseBindingModel, int fieldId) {
        // Each binding-model property id sets one bit, and returning true makes the base class
        // schedule a rebind, while an unknown id returns false and nothing is redrawn. For
        // example, field id 2 sets 0x8, which only mask 0x2b contains, so only the track texts,
        // cover, favourite icon and service buttons refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that lands while the views
        // are being set raises fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, false or 0, so with no view model, binding model or track
        // the texts are set to null, every visibleElseGone flag is false and the border favourite
        // icon is chosen.
        java.lang.String viewModelSelectedTrackAlbum = null;
        boolean viewModelSelectedTrackHasSpotify = false;
        boolean viewModelSelectedTrackHasDeezer = false;
        com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = null;
        java.lang.String viewModelSelectedTrackLabel = null;
        java.lang.String viewModelSelectedTrackAuthor = null;
        com.talviren.fipandroid.data.tracks.StreamService viewModelSelectedTrackYoutube = null;
        java.lang.String viewModelSelectedTrackYoutubeId = null;
        android.graphics.drawable.Drawable mboundView12Android1DrawableTrueTrueFalseViewModelSelectedTrackIsFavoriteJavaLangObjectNullViewModelSelectedTrackIsFavoriteOldViewModelSelectedTrackIsFavoriteTrueIcIcnFavorite24DrawableFalseTrueIcIcnFavoriteBorder24 = null;
        boolean viewModelSelectedTrackIsFavorite = false;
        int mboundView8AndroidColorGrey800AndroidColorGrey900 = 0;
        int viewModelTracksDetailsBottomSheetState = 0;
        com.talviren.fipandroid.data.tracks.StreamService viewModelSelectedTrackItunes = null;
        com.talviren.fipandroid.data.tracks.Track viewModelSelectedTrack = null;
        boolean viewModelBaseBindingModelShowStreamServiceSection = false;
        java.lang.String viewModelSelectedTrackTitle = null;
        java.lang.String viewModelSelectedTrackCover = null;
        boolean viewModelSelectedTrackHasItunes = false;
        com.talviren.fipandroid.data.tracks.StreamService viewModelSelectedTrackSpotify = null;
        com.talviren.fipandroid.data.tracks.StreamService viewModelSelectedTrackDeezer = null;
        // The view model is read once so the whole pass works on a single instance.
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
        boolean viewModelSelectedTrackYoutubeIdViewModelSelectedTrackHasYoutubeIdOldIsEmpty = false;

        // 0x3f covers all six bits, so any pending change passes this gate.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (viewModel != null) {
                // read viewModel.baseBindingModel
                viewModelBaseBindingModel = viewModel.getBaseBindingModel();
            }
            // Registers the current binding model, or null, as observed local field 0, so its
            // property changes come back through onFieldChange; after a view-model swap,
            // observation follows the new binding model.
            updateRegistration(0, viewModelBaseBindingModel);

            // 0x2b is 0x20, 0x8, 0x2 and 0x1: a full invalidation, property id 2, a new view model
            // or a whole binding-model change each cause the selected track to be read again.
            if ((dirtyFlags & 0x2bL) != 0) {

                if (viewModelBaseBindingModel != null) {
                    // read viewModel.BaseBindingModel.selectedTrack
                    viewModelSelectedTrack = viewModelBaseBindingModel.getSelectedTrack();
                }

                // A null track leaves every track value null or false.
                if (viewModelSelectedTrack != null) {
                    // read viewModel.BaseBindingModel.selectedTrack.cover
                    viewModelSelectedTrackCover = viewModelSelectedTrack.getCover();
                    // read viewModel.BaseBindingModel.selectedTrack.album
                    viewModelSelectedTrackAlbum = viewModelSelectedTrack.getAlbum();
                    // read viewModel.BaseBindingModel.selectedTrack.deezer
                    viewModelSelectedTrackDeezer = viewModelSelectedTrack.getDeezer();
                    // read viewModel.BaseBindingModel.selectedTrack.label
                    viewModelSelectedTrackLabel = viewModelSelectedTrack.getLabel();
                    // read viewModel.BaseBindingModel.selectedTrack.author
                    viewModelSelectedTrackAuthor = viewModelSelectedTrack.getAuthor();
                    // read viewModel.BaseBindingModel.selectedTrack.itunes
                    viewModelSelectedTrackItunes = viewModelSelectedTrack.getItunes();
                    // read viewModel.BaseBindingModel.selectedTrack.isFavorite
                    viewModelSelectedTrackIsFavorite = viewModelSelectedTrack.isFavorite();
                    // read viewModel.BaseBindingModel.selectedTrack.youtube
                    viewModelSelectedTrackYoutube = viewModelSelectedTrack.getYoutube();
                    // read viewModel.BaseBindingModel.selectedTrack.spotify
                    viewModelSelectedTrackSpotify = viewModelSelectedTrack.getSpotify();
                    // read viewModel.BaseBindingModel.selectedTrack.title
                    viewModelSelectedTrackTitle = viewModelSelectedTrack.getTitle();
                }
                if ((dirtyFlags & 0x2bL) != 0) {
                    if (viewModelSelectedTrackIsFavorite) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.BaseBindingModel.selectedTrack.deezer != null
                viewModelSelectedTrackHasDeezer = (viewModelSelectedTrackDeezer) != (null);
                // read viewModel.BaseBindingModel.selectedTrack.itunes != null
                viewModelSelectedTrackHasItunes = (viewModelSelectedTrackItunes) != (null);
                // read viewModel.BaseBindingModel.selectedTrack.isFavorite ? R.drawable.ic_icn_favorite_24 : R.drawable.ic_icn_favorite_border_24
                mboundView12Android1DrawableTrueTrueFalseViewModelSelectedTrackIsFavoriteJavaLangObjectNullViewModelSelectedTrackIsFavoriteOldViewModelSelectedTrackIsFavoriteTrueIcIcnFavorite24DrawableFalseTrueIcIcnFavoriteBorder24 = getDrawableFromResource(mboundView12, viewModelSelectedTrackIsFavorite ? R.drawable.ic_icn_favorite_24 : R.drawable.ic_icn_favorite_border_24);
                // read viewModel.BaseBindingModel.selectedTrack.spotify != null
                viewModelSelectedTrackHasSpotify = (viewModelSelectedTrackSpotify) != (null);
                // read viewModel.BaseBindingModel.selectedTrack.youtube.id
                viewModelSelectedTrackYoutubeId = viewModelSelectedTrackYoutube != null ? viewModelSelectedTrackYoutube.getId() : null;
                // read !android.text.TextUtils.isEmpty(viewModel.BaseBindingModel.selectedTrack.youtube.id)
                viewModelSelectedTrackYoutubeIdViewModelSelectedTrackHasYoutubeIdOldIsEmpty = !android.text.TextUtils.isEmpty(viewModelSelectedTrackYoutubeId);
            }

            // 0x33 is 0x20, 0x10, 0x2 and 0x1, the bits under which showStreamServiceSection is
            // read again.
            if ((dirtyFlags & 0x33L) != 0) {

                // Without a binding model the flag stays false, so the section gets the grey_900
                // colour below.
                if (viewModelBaseBindingModel != null) {
                    // read viewModel.BaseBindingModel.showStreamServiceSection
                    viewModelBaseBindingModelShowStreamServiceSection = viewModelBaseBindingModel.getShowStreamServiceSection();
                }
                if ((dirtyFlags & 0x33L) != 0) {
                    if (viewModelBaseBindingModelShowStreamServiceSection) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.BaseBindingModel.showStreamServiceSection ? R.color.grey_800 : R.color.grey_900
                mboundView8AndroidColorGrey800AndroidColorGrey900 = getColorFromResource(mboundView8, viewModelBaseBindingModelShowStreamServiceSection ? R.color.grey_800 : R.color.grey_900);
            }

            // 0x27 is 0x20, 0x4, 0x2 and 0x1; without a binding model the state stays 0, and 0 is
            // still passed to the root.
            if ((dirtyFlags & 0x27L) != 0) {

                if (viewModelBaseBindingModel != null) {
                    // read viewModel.BaseBindingModel.tracksDetailsBottomSheetState
                    viewModelTracksDetailsBottomSheetState = viewModelBaseBindingModel.getTracksDetailsBottomSheetState();
                }
            }
        }
        // All these views depend only on the selected track, so they share one mask and are
        // written together.
        if ((dirtyFlags & 0x2bL) != 0) {

            TextViewBindingAdapter.setText(this.fragmentTracksDetailsContentTextviewArtist, viewModelSelectedTrackAuthor);
            TextViewBindingAdapter.setText(this.fragmentTracksDetailsContentTextviewTrackTitle, viewModelSelectedTrackTitle);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelSelectedTrackAlbum);
            // The YouTube container and mboundView9 share one flag, true only when the YouTube id
            // is neither null nor empty; a YouTube entry whose id is "" gives false to both.
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView10, viewModelSelectedTrackYoutubeIdViewModelSelectedTrackHasYoutubeIdOldIsEmpty);
            // The cover string is passed with img_fallback_track as the fallback drawable; with no
            // track the string is null.
            com.talviren.fipandroid.utils.DataBindingAdapter.loadUrlIntoImageView(this.mboundView11, viewModelSelectedTrackCover, com.talviren.fipandroid.R.drawable.img_fallback_track);
            // The drawable was resolved above from isFavorite: the filled icon when true,
            // otherwise the border icon.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, mboundView12Android1DrawableTrueTrueFalseViewModelSelectedTrackIsFavoriteJavaLangObjectNullViewModelSelectedTrackIsFavoriteOldViewModelSelectedTrackIsFavoriteTrueIcIcnFavorite24DrawableFalseTrueIcIcnFavoriteBorder24);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelSelectedTrackLabel);
            // The Spotify, Deezer and Apple Music buttons (slots 5 to 7) each follow whether the
            // track's matching StreamService is non-null; they are the same buttons whose clicks
            // carry ids 4 to 6.
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView5, viewModelSelectedTrackHasSpotify);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView6, viewModelSelectedTrackHasDeezer);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView7, viewModelSelectedTrackHasItunes);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView9, viewModelSelectedTrackYoutubeIdViewModelSelectedTrackHasYoutubeIdOldIsEmpty);
        }
        // The bottom-sheet state goes to the root layout under mask 0x27.
        if ((dirtyFlags & 0x27L) != 0) {

            com.talviren.fipandroid.utils.DataBindingAdapter.changeBottomSheetState(this.mboundView0, viewModelTracksDetailsBottomSheetState);
        }
        // Listeners are attached only on full invalidation; because they read mViewModel when
        // clicked, a new view model does not require attaching them again.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView12.setOnClickListener(mCallback4);
            this.mboundView15.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback6);
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback8);
        }
        // The section container's visibility and mboundView8's background come from the same flag:
        // grey_800 when it is true, grey_900 otherwise.
        if ((dirtyFlags & 0x33L) != 0) {

            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView4, viewModelBaseBindingModelShowStreamServiceSection);
            // Converters.convertColorToDrawable wraps the resolved colour int as a drawable so it
            // can be set as the background.
            ViewBindingAdapter.setBackground(this.mboundView8, Converters.convertColorToDrawable(mboundView8AndroidColorGrey800AndroidColorGrey900));
        }
    }

    /**
     * Dispatches by the id each listener was built with: 1 shares (mboundView3), 2 toggles the
     * favourite (mboundView12), 3 closes the sheet (mboundView15), 4 to 6 open the track in
     * Spotify, Deezer or Apple Music (mboundView5 to 7), as in portrait. With no view model the
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.handleClickAddRemoveTrackInFavorite(viewModel.getBaseBindingModel().getSelectedTrack())
        com.talviren.fipandroid.data.tracks.Track viewModelGetBaseBindingModelSelectedTrack = null;
        // viewModel.getBaseBindingModel()
        com.talviren.fipandroid.tracks.TrackBindingModel viewModelGetBaseBindingModel = null;
        // viewModel.getBaseBindingModel() != null
        boolean viewModelGetBaseBindingModelJavaLangObjectNull = false;

        // The ids match those given to the listeners in the constructor; an id outside 1 to 6 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Each case reads mViewModel again and skips the call when it is null.
                if (viewModelJavaLangObjectNull) {




                    viewModel.handleClickShareTrack();
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.handleClickCloseTracksDetailsBottomSheet();
                }
                break;
            }
            // The favourite toggle also needs the binding model and does nothing when it is null,
            // but a null selected track is still passed on as is.
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.getBaseBindingModel()
                    viewModelGetBaseBindingModel = viewModel.getBaseBindingModel();
                    // viewModel.getBaseBindingModel() != null
                    viewModelGetBaseBindingModelJavaLangObjectNull = (viewModelGetBaseBindingModel) != (null);
                    if (viewModelGetBaseBindingModelJavaLangObjectNull) {


                        // viewModel.getBaseBindingModel().getSelectedTrack()
                        viewModelGetBaseBindingModelSelectedTrack = viewModelGetBaseBindingModel.getSelectedTrack();

                        viewModel.handleClickAddRemoveTrackInFavorite(viewModelGetBaseBindingModelSelectedTrack);
                    }
                }
                break;
            }
            case 4:
            case 5:
            case 6: {
                viewModel = mViewModel;
                // For ids 4 to 6, a null view model or a null selected track ends the click with
                // no call.
                viewModelGetBaseBindingModelSelectedTrack = viewModel != null ? viewModel.getBaseBindingModel().getSelectedTrack() : null;
                if (viewModelGetBaseBindingModelSelectedTrack != null) {
                    // Each service call pairs the track's StreamService for that service with the
                    // service's name string, read through the resources of the button that holds
                    // it.
                    if (sourceId == 4) {
                        viewModel.handleOpenStreamServiceClick(viewModelGetBaseBindingModelSelectedTrack.getSpotify(), mboundView5.getResources().getString(com.talviren.fipandroid.R.string.spotify));
                    } else if (sourceId == 5) {
                        viewModel.handleOpenStreamServiceClick(viewModelGetBaseBindingModelSelectedTrack.getDeezer(), mboundView6.getResources().getString(com.talviren.fipandroid.R.string.deezer));
                    } else {
                        viewModel.handleOpenStreamServiceClick(viewModelGetBaseBindingModelSelectedTrack.getItunes(), mboundView7.getResources().getString(com.talviren.fipandroid.R.string.apple_music));
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
