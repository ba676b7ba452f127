/*
 * Binds a Track and a TrackViewModel to a track row. Each setter stores its value, sets a dirty
 * bit and requests a rebind. executeBindings later copies and clears the bits under the lock and
 * writes only what they select: model fields into the texts, cover and favorite icon, and, after
 * invalidateAll, the two click listeners. Clicks go through OnClickListener instances tagged with
 * a source id back into _internalCallbackOnClick, which reads mModel and mViewModel at click time
 * and forwards them to the view model. Bit 0x1 marks the model, 0x2 the view model and 0x4 a full
 * invalidate.
 */
package com.talviren.fipandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.generated.callback.OnClickListener;

public class TrackItemBindingImpl extends TrackItemBinding implements OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.talviren.fipandroid.R.id.separator, 6);
    // Only the separator and the card are found by id; slots 1 to 5 hold date, title, artist,
    // cover and button, and slot 0 is the root.
    sViewsWithIds.put(com.talviren.fipandroid.R.id.track_holder_image_card, 7);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Carries source id 2 in _internalCallbackOnClick; the favorite button uses it.
   */
  @NonNull
  private final android.view.View.OnClickListener favoriteClickListener;

  /**
   * Carries source id 1; the whole row uses it.
   */
  @NonNull
  private final android.view.View.OnClickListener showDetailsListener;

  public TrackItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, 0 to 7, one for each view used in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private TrackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    this.trackCover.setTag(null);
    this.trackItemAddFavoriteButton.setTag(null);
    setRootTag(root);
    // listeners
    this.favoriteClickListener = new OnClickListener(this, 2);
    this.showDetailsListener = new OnClickListener(this, 1);
    // Leaves only bit 0x4 set, so the first pass writes the texts from a null model and attaches
    // both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 13 maps to the model and id 12 to the view model; any other id returns false.
    if (13 == variableId) {
      setModel((com.talviren.fipandroid.data.tracks.Track) variable);
    } else if (12 == variableId) {
      setViewModel((com.talviren.fipandroid.tracks.TrackViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.talviren.fipandroid.data.tracks.Track Model) {
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    // Example: right after construction the flags are 0x4, and setModel makes them 0x5, so the
    // next pass fills the texts and attaches the listeners. A later setModel alone gives 0x1,
    // which updates the texts but skips the listener step.
    super.requestRebind();
  }

  public void setViewModel(
      @Nullable com.talviren.fipandroid.tracks.TrackViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    // executeBindings never tests bit 0x2, so this only requests a rebind; clicks still pick up
    // the new view model because the callback reads mViewModel when it fires.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so a change to the model's own properties triggers no rebind;
    // only the setters do.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start as null, false or 0, so a null model yields empty texts, a zero time and the
    // border icon.
    String modelAuthor = null;
    java.lang.Integer modelStartTime = null;
    java.lang.String dateConvertTimeStampToMinuteSecondsModelStartTimeInt0xffffffffDateUtilINSTANCE = null;
    boolean modelIsFavorite = false;
    java.lang.String modelTitle = null;
    String modelCover = null;
    android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableTrackItemAddFavoriteButtonModelIsFavoriteicFavoriteIcFavoriteBorder24 = null;
    com.talviren.fipandroid.data.tracks.Track model = mModel;
    int modelIsFavoriteicFavoriteIcFavoriteBorder24 = 0;
    int startTime = 0;
    com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;

    // The mask 0x5 covers a model change or a full invalidate; a change to the view model alone
    // skips every view write.
    if ((dirtyFlags & 0x5L) != 0) {

      if (model != null) {
        // read model.author
        modelAuthor = model.getAuthor();
        // read model.startTime
        modelStartTime = model.getStartTime();
        // read model.isFavorite
        modelIsFavorite = model.isFavorite();
        // read model.title
        modelTitle = model.getTitle();
        // read model.cover
        modelCover = model.getCover();
      }
      // Bits 0x8 and 0x10 record which icon branch was taken; nothing below reads them.
      if ((dirtyFlags & 0x5L) != 0) {
        if (modelIsFavorite) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      // read androidx.databinding.ViewDataBinding.safeUnbox(modelStartTime)
      startTime = androidx.databinding.ViewDataBinding.safeUnbox(modelStartTime);
      // A favorite track gets ic_icn_favorite_24; any other track gets ic_icn_favorite_border_24.
      modelIsFavoriteicFavoriteIcFavoriteBorder24 = ((modelIsFavorite) ? (R.drawable.ic_icn_favorite_24) : (R.drawable.ic_icn_favorite_border_24));

      dateConvertTimeStampToMinuteSecondsModelStartTimeInt0xffffffffDateUtilINSTANCE = com.talviren.fipandroid.utils.DateUtil.INSTANCE.convertTimeStampToMinuteSeconds(startTime);
      // Resolves the chosen drawable resource against the button's own context.
      androidxAppcompatAppCompatResourcesGetDrawableTrackItemAddFavoriteButtonModelIsFavoriteicFavoriteIcFavoriteBorder24 = getDrawableFromResource(this.trackItemAddFavoriteButton, modelIsFavoriteicFavoriteIcFavoriteBorder24);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, modelAuthor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, dateConvertTimeStampToMinuteSecondsModelStartTimeInt0xffffffffDateUtilINSTANCE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
      com.talviren.fipandroid.utils.DataBindingAdapter.loadUrlIntoImageView(this.trackCover, modelCover, R.drawable.img_fallback_track);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.trackItemAddFavoriteButton, androidxAppcompatAppCompatResourcesGetDrawableTrackItemAddFavoriteButtonModelIsFavoriteicFavoriteIcFavoriteBorder24);
    }
    // Only invalidateAll sets 0x4, so the listeners are attached once per full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(this.showDetailsListener);
      this.trackItemAddFavoriteButton.setOnClickListener(this.favoriteClickListener);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // sourceId is the id each OnClickListener was given in the constructor.
    switch (sourceId) {
      case 1: {
        // model
        com.talviren.fipandroid.data.tracks.Track model = mModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;


        // A null view model drops the click; the model passed on may be null if none was set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.handleClickShowTrackDetailsBottomSheet(model);
        }
        break;
      }
      case 2: {
        // model
        com.talviren.fipandroid.data.tracks.Track model = mModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.talviren.fipandroid.tracks.TrackViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // The view model handles the add or remove; this binding rewrites the icon only when a
          // new model is set or everything is invalidated.
          viewModel.handleClickAddRemoveTrackInFavorite(model);
        }
        break;
      }
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

}
