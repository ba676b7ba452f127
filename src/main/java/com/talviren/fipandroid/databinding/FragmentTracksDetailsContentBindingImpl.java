/*
 * Binds a track-details layout to a TrackViewModel. It reads the view model's base binding model
 * and that model's selected track, then writes into the views the title, artist, album and year,
 * label, cover, favourite icon, stream-service visibilities, section background and bottom-sheet
 * state. It also routes six click listeners back into the view model. setViewModel, invalidateAll
 * and onFieldChange only set bits in mDirtyFlags under a lock; executeBindings later snapshots and
 * clears those bits and updates only the view groups whose mask overlaps them. The base binding
 * model is observed as local field 0, so its property changes come back through onFieldChange into
 * the same flag word. Clicks enter _internalCallbackOnClick with a source id from 1 to 6 and read
 * mViewModel when the click happens, not when the views were bound.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talviren.fipandroid.R;

public class FragmentTracksDetailsContentBindingImpl extends FragmentTracksDetailsContentBinding implements com.talviren.fipandroid.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of three views that carry no binding expression to slots 16 to 18 of
        // the bindings array; the other slots, 0 to 15, are read back as the mboundView fields or
        // passed to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_tracks_details_content_layout_diagonal_view, 16);
        sViewsWithIds.put(R.id.fragment_tracks_details_content_view_header, 17);
        sViewsWithIds.put(R.id.fragment_tracks_details_content_cardview_cover_container, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Stream-service container whose background colour switches with showStreamServiceSection;
     * mboundView6 further down is the part that is shown or gone with the same flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView13;
    /**
     * Favourite button: its icon follows the track's favourite flag, and its click carries source
     * id 5.
     */
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView14;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener wraps this binding with a fixed source id, and the number in the field name is
     * that id plus 9; for example mCallback11 carries id 2 and mCallback15 carries id 6.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view into a 19-slot array, indices 0 to 18, which the private
     * constructor then casts view by view.
     */
    public FragmentTracksDetailsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentTracksDetailsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the parent there is one observable local field, id 0, which is the base
        // binding model registered in executeBindings. bindings[16] to [18] come from
        // sViewsWithIds, and bindings[1] and [2] are the two text views whose tags are cleared
        // next; the two null arguments leave those parent view fields empty.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[18]
            , (com.github.florent37.shapeofview.shapes.DiagonalView) bindings[16]
            , null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[17]
            , null
            );
        // Tags only help locate the bound views during mapping, so each is reset to null once the
        // view is held in a field.
        this.fragmentTracksDetailsContentTextviewArtist.setTag(null);
        this.fragmentTracksDetailsContentTextviewTrackTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatButton) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.talviren.fipandroid.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last so the full-rebind bit is set, and the first executeBindings
        // fills every view and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x20 instead of ORing it. Every group mask in executeBindings (0x3f, 0x2b, 0x33,
     * 0x27) contains 0x20, so this single bit re-runs all groups and is also the only bit that
     * attaches click listeners. Any other pending bits are overwritten, and 0x20 already covers
     * what they would have triggered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the initial -1 that is present before the
     * constructor calls invalidateAll.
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

    /**
     * Only variable id 12, the view model, is accepted; any other id returns false, so the caller
     * learns the variable does not belong to this layout. A non-TrackViewModel object passed under
     * id 12 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            setViewModel((com.talviren.fipandroid.tracks.TrackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 marks a new view model and sits in all three group masks. Replacing the view model
     * therefore rebinds text, visibility, background and bottom-sheet state, but it does not
     * re-attach click listeners (0x20), which read mViewModel at click time anyway.
     * notifyPropertyChanged(12) tells observers of this binding that the variable changed before
     * the rebind is requested.
     */
    @Override
    public void setViewModel(@Nullable com.talviren.fipandroid.tracks.TrackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only registered observable, namely the base binding model passed to
     * updateRegistration(0, ...). Any other id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBaseBindingModel((com.talviren.fipandroid.tracks.TrackBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the observed model's property ids to dirty bits: 0 to 0x1, 8 to 0x4, 2 to 0x8 and 4 to
     * 0x10. Returning true lets the base class schedule a rebind, while an unknown id returns
     * false and sets nothing. For example, a change to property 4 sets 0x10, which only the 0x33
     * mask contains, so only the stream-service background and section visibility are updated.
     */
    private boolean onChangeViewModelBaseBindingModel(com.talviren.fipandroid.tracks.TrackBindingModel ViewModelBaseBindingModel, int fieldId) {
        // fieldId 0 means every property of the binding model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of mDirtyFlags and zeroes it inside one lock, so bits set by setters or
     * change callbacks while the views are being written are kept for the next pass. Locals start
     * as null, false or 0, and those defaults are what the views receive when the view model, its
     * base binding model or the selected track is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBaseBindingModelSelectedTrackAuthor = null;
        java.lang.String viewModelBaseBindingModelSelectedTrackTitle = null;
        int viewModelBaseBindingModelTracksDetailsBottomSheetState = 0;
        android.graphics.drawable.Drawable favoriteIconDrawable = null;
        boolean viewModelBaseBindingModelShowStreamServiceSection = false;
        int streamServicesBackgroundColor = 0;
        java.lang.String viewModelBaseBindingModelSelectedTrackCover = null;
        com.talviren.fipandroid.data.tracks.StreamService viewModelBaseBindingModelSelectedTrackSpotify = null;
        com.talviren.fipandroid.data.tracks.Track viewModelBaseBindingModelSelectedTrack = null;
        com.talviren.fipandroid.data.tracks.StreamService viewModelBaseBindingModelSelectedTrackYoutube = null;
        boolean viewModelBaseBindingModelSelectedTrackFavorite = false;
        boolean spotifyControlVisibility = false;
        com.talviren.fipandroid.data.tracks.StreamService viewModelBaseBindingModelSelectedTrackItunes = null;
        com.talviren.fipandroid.data.tracks.StreamService viewModelBaseBindingModelSelectedTrackDeezer = null;
        boolean youtubeControlVisibility = false;
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
        java.lang.String viewModelBaseBindingModelSelectedTrackAlbum = null;
        com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = null;
        boolean itunesControlVisibility = false;
        java.lang.Integer viewModelBaseBindingModelSelectedTrackYear = null;
        boolean deezerControlVisibility = false;
        java.lang.String viewModelBaseBindingModelSelectedTrackLabel = null;
        java.lang.String albumAndYearText = null;

        // 0x3f covers every bit from 0x1 to 0x20, so any pending change first re-reads the base
        // binding model from the current view model.
        if ((dirtyFlags & 0x3fL) != 0) {

            if (viewModel != null) {
                // read viewModel.baseBindingModel
                viewModelBaseBindingModel = viewModel.getBaseBindingModel();
            }
            // Re-registers local field 0 on whichever base binding model is current, so a replaced
            // model stops driving onFieldChange and the new one starts; passing null clears the
            // registration.
            updateRegistration(0, viewModelBaseBindingModel);

            // 0x2b combines 0x20, 0x8, 0x2 and 0x1: a full rebind, property 2, a new view model,
            // or an all-properties change. All track-derived values are recomputed together in
            // this group.
            if ((dirtyFlags & 0x2bL) != 0) {

                if (viewModelBaseBindingModel != null) {
                    // read viewModel.baseBindingModel.selectedTrack
                    viewModelBaseBindingModelSelectedTrack = viewModelBaseBindingModel.getSelectedTrack();
                }

                // With a null selected track every field keeps its default, so the text views get
                // null, all stream controls are hidden and the border favourite icon is chosen.
                if (viewModelBaseBindingModelSelectedTrack != null) {
                    // read viewModel.baseBindingModel.selectedTrack.cover
                    viewModelBaseBindingModelSelectedTrackCover = viewModelBaseBindingModelSelectedTrack.getCover();
                    // read viewModel.baseBindingModel.selectedTrack.author
                    viewModelBaseBindingModelSelectedTrackAuthor = viewModelBaseBindingModelSelectedTrack.getAuthor();
                    // read viewModel.baseBindingModel.selectedTrack.itunes
                    viewModelBaseBindingModelSelectedTrackItunes = viewModelBaseBindingModelSelectedTrack.getItunes();
                    // read viewModel.baseBindingModel.selectedTrack.favorite
                    viewModelBaseBindingModelSelectedTrackFavorite = viewModelBaseBindingModelSelectedTrack.isFavorite();
                    // read viewModel.baseBindingModel.selectedTrack.title
                    viewModelBaseBindingModelSelectedTrackTitle = viewModelBaseBindingModelSelectedTrack.getTitle();
                    // read viewModel.baseBindingModel.selectedTrack.album
                    viewModelBaseBindingModelSelectedTrackAlbum = viewModelBaseBindingModelSelectedTrack.getAlbum();
                    // read viewModel.baseBindingModel.selectedTrack.deezer
                    viewModelBaseBindingModelSelectedTrackDeezer = viewModelBaseBindingModelSelectedTrack.getDeezer();
                    // read viewModel.baseBindingModel.selectedTrack.label
                    viewModelBaseBindingModelSelectedTrackLabel = viewModelBaseBindingModelSelectedTrack.getLabel();
                    // read viewModel.baseBindingModel.selectedTrack.year
                    viewModelBaseBindingModelSelectedTrackYear = viewModelBaseBindingModelSelectedTrack.getYear();
                    // read viewModel.baseBindingModel.selectedTrack.youtube
                    viewModelBaseBindingModelSelectedTrackYoutube = viewModelBaseBindingModelSelectedTrack.getYoutube();
                    // read viewModel.baseBindingModel.selectedTrack.spotify
                    viewModelBaseBindingModelSelectedTrackSpotify = viewModelBaseBindingModelSelectedTrack.getSpotify();
                }
                // The values derived below come from the track read above. Spotify, Deezer and
                // iTunes buttons show whenever their service object is non-null, while the YouTube
                // controls also need a non-empty id. The favourite flag picks the filled or the
                // border icon. Album and year are joined as "%s (%s)", so album Blue with year
                // 1971 gives "Blue (1971)", and String.format writes a null field as the text
                // null.
                if ((dirtyFlags & 0x2bL) != 0) {
                    if (viewModelBaseBindingModelSelectedTrackFavorite) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.baseBindingModel.selectedTrack.itunes != null
                itunesControlVisibility = (viewModelBaseBindingModelSelectedTrackItunes) != (null);
                // read viewModel.baseBindingModel.selectedTrack.favorite ? @drawable/ic_icn_favorite_24 : @drawable/ic_icn_favorite_border_24
                favoriteIconDrawable = viewModelBaseBindingModelSelectedTrackFavorite ? getDrawableFromResource(mboundView14, R.drawable.ic_icn_favorite_24) : getDrawableFromResource(mboundView14, R.drawable.ic_icn_favorite_border_24);
                // read viewModel.baseBindingModel.selectedTrack.deezer != null
                deezerControlVisibility = (viewModelBaseBindingModelSelectedTrackDeezer) != (null);
                // read String.format("%s (%s)", viewModel.baseBindingModel.selectedTrack.album, viewModel.baseBindingModel.selectedTrack.year)
                albumAndYearText = java.lang.String.format("%s (%s)", viewModelBaseBindingModelSelectedTrackAlbum, viewModelBaseBindingModelSelectedTrackYear);
                // read viewModel.baseBindingModel.selectedTrack.spotify != null
                spotifyControlVisibility = (viewModelBaseBindingModelSelectedTrackSpotify) != (null);
                // read !TextUtils.isEmpty(viewModel.baseBindingModel.selectedTrack.youtube.getId())
                youtubeControlVisibility = !android.text.TextUtils.isEmpty(viewModelBaseBindingModelSelectedTrackYoutube != null ? viewModelBaseBindingModelSelectedTrackYoutube.getId() : null);
            }

            // 0x33 combines 0x20, 0x10, 0x2 and 0x1, so property 4 of the base model reaches only
            // this group. The flag picks grey_800 when the section shows and grey_900 otherwise. A
            // null model leaves the flag false, which gives grey_900 and a hidden section.
            if ((dirtyFlags & 0x33L) != 0) {

                if (viewModelBaseBindingModel != null) {
                    // read viewModel.baseBindingModel.showStreamServiceSection
                    viewModelBaseBindingModelShowStreamServiceSection = viewModelBaseBindingModel.getShowStreamServiceSection();
                }
                if (viewModelBaseBindingModelShowStreamServiceSection) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read viewModel.baseBindingModel.showStreamServiceSection ? @color/grey_800 : @color/grey_900
                streamServicesBackgroundColor = viewModelBaseBindingModelShowStreamServiceSection ? getColorFromResource(mboundView10, R.color.grey_800) : getColorFromResource(mboundView10, R.color.grey_900);
            }

            // 0x27 adds property 8 (0x4) to the shared bits. With a null base model the state
            // stays 0 and is still pushed to the root layout below.
            if ((dirtyFlags & 0x27L) != 0 && viewModelBaseBindingModel != null) {
                // read viewModel.baseBindingModel.tracksDetailsBottomSheetState
                viewModelBaseBindingModelTracksDetailsBottomSheetState = viewModelBaseBindingModel.getTracksDetailsBottomSheetState();
            }
        }

        // Writes title, artist, cover, favourite icon, album line, label and five visibilities;
        // the project's adapter falls back to img_fallback_track for the cover. mboundView11 and
        // mboundView12 both follow the YouTube flag.
        if ((dirtyFlags & 0x2bL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentTracksDetailsContentTextviewArtist, viewModelBaseBindingModelSelectedTrackAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentTracksDetailsContentTextviewTrackTitle, viewModelBaseBindingModelSelectedTrackTitle);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView11, youtubeControlVisibility);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView12, youtubeControlVisibility);
            com.talviren.fipandroid.utils.DataBindingAdapter.loadUrlIntoImageView(this.mboundView13, viewModelBaseBindingModelSelectedTrackCover, R.drawable.img_fallback_track);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView14, favoriteIconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, albumAndYearText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBaseBindingModelSelectedTrackLabel);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView7, spotifyControlVisibility);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView8, deezerControlVisibility);
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView9, itunesControlVisibility);
        }
        // The bottom-sheet state read above is applied through the project adapter on the root
        // ConstraintLayout.
        if ((dirtyFlags & 0x27L) != 0) {
            com.talviren.fipandroid.utils.DataBindingAdapter.changeBottomSheetState(this.mboundView0, viewModelBaseBindingModelTracksDetailsBottomSheetState);
        }
        // The colour int is wrapped into a drawable before it is set as the background, and
        // mboundView6 is shown or gone with the same section flag.
        if ((dirtyFlags & 0x33L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, androidx.databinding.adapters.Converters.convertColorToDrawable(streamServicesBackgroundColor));
            com.talviren.fipandroid.utils.DataBindingAdapter.visibleElseGone(this.mboundView6, viewModelBaseBindingModelShowStreamServiceSection);
        }
        // Listeners are attached only on a full rebind. The pairing is share on mboundView5 (id
        // 1); Spotify, Deezer and iTunes on mboundView7 to 9 (ids 2 to 4); favourite on
        // mboundView14 (id 5); and close on mboundView15 (id 6).
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView14.setOnClickListener(mCallback14);
            this.mboundView15.setOnClickListener(mCallback15);
            this.mboundView5.setOnClickListener(mCallback10);
            this.mboundView7.setOnClickListener(mCallback11);
            this.mboundView8.setOnClickListener(mCallback12);
            this.mboundView9.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a click by its source id. Each case reads mViewModel when the click happens
        // and does nothing if it is null, so clicks before setViewModel are ignored. Ids outside 1
        // to 6 fall through to default and are ignored.
        boolean viewModelNotNull = false;
        switch(sourceId) {
            case 1: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    viewModel.handleClickShareTrack();
                }
                break;
            }
            // Cases 2 to 4 need the view model, its base binding model and the selected track all
            // to be non-null. Each then passes that track's service object, even if it is null,
            // together with a display name resolved from the clicked button's resources at click
            // time.
            case 2: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = viewModel.getBaseBindingModel();

                    if ((viewModelBaseBindingModel) != (null)) {
                        com.talviren.fipandroid.data.tracks.Track viewModelBaseBindingModelSelectedTrack = viewModelBaseBindingModel.getSelectedTrack();

                        if ((viewModelBaseBindingModelSelectedTrack) != (null)) {
                            viewModel.handleOpenStreamServiceClick(viewModelBaseBindingModelSelectedTrack.getSpotify(), mboundView7.getResources().getString(R.string.spotify));
                        }
                    }
                }
                break;
            }
            case 3: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = viewModel.getBaseBindingModel();

                    if ((viewModelBaseBindingModel) != (null)) {
                        com.talviren.fipandroid.data.tracks.Track viewModelBaseBindingModelSelectedTrack = viewModelBaseBindingModel.getSelectedTrack();

                        if ((viewModelBaseBindingModelSelectedTrack) != (null)) {
                            viewModel.handleOpenStreamServiceClick(viewModelBaseBindingModelSelectedTrack.getDeezer(), mboundView8.getResources().getString(R.string.deezer));
                        }
                    }
                }
                break;
            }
            case 4: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = viewModel.getBaseBindingModel();

                    if ((viewModelBaseBindingModel) != (null)) {
                        com.talviren.fipandroid.data.tracks.Track viewModelBaseBindingModelSelectedTrack = viewModelBaseBindingModel.getSelectedTrack();

                        if ((viewModelBaseBindingModelSelectedTrack) != (null)) {
                            viewModel.handleOpenStreamServiceClick(viewModelBaseBindingModelSelectedTrack.getItunes(), mboundView9.getResources().getString(R.string.apple_music));
                        }
                    }
                }
                break;
            }
            // Case 5 checks only the view model and the base binding model, so the selected track
            // is handed to handleClickAddRemoveTrackInFavorite as it is, null included.
            case 5: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    com.talviren.fipandroid.tracks.TrackBindingModel viewModelBaseBindingModel = viewModel.getBaseBindingModel();

                    if ((viewModelBaseBindingModel) != (null)) {
                        viewModel.handleClickAddRemoveTrackInFavorite(viewModelBaseBindingModel.getSelectedTrack());
                    }
                }
                break;
            }
            // Closing the sheet needs only a non-null view model; the bottom-sheet state itself
            // changes later, when the base model reports property 8 and the 0x27 group rebinds.
            case 6: {
                com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;
                viewModelNotNull = (viewModel) != (null);

                if ((viewModelNotNull)) {
                    viewModel.handleClickCloseTracksDetailsBottomSheet();
                }
                break;
            }
            default:
                break;
        }
    }
}
