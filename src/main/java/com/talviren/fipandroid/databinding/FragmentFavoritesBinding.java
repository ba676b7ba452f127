/*
 * Holds the views of the favorites screen layout as final fields, plus the bindable view model
 * that a concrete subclass stores and applies. Views are handed in once through the constructor.
 * The static factories create or look up the binding for the fragment_favorites layout using the
 * default binding component. The included details binding is attached to this one so that both
 * behave as one unit.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.tracks.favorites.FavoritesViewModel;

/** Abstract binding of res/layout/fragment_favorites.xml (variable "viewModel"). */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView exportTxv;
  @NonNull
  public final RecyclerView favoritesRecyclerView;
  @NonNull
  public final Toolbar favoritesToolbar;
  @NonNull
  public final CoordinatorLayout fragmentTracksFavoritesRootView;
  @NonNull
  public final TextView noFavoriteView;
  /**
   * Nested binding for the included details layout rather than a plain view; the constructor
   * registers it as contained right after storing it.
   */
  @NonNull
  public final FragmentTracksDetailsContentBinding tracksDetails;

  /**
   * Written only by the subclass's setViewModel and returned as is by getViewModel, so it is null
   * until a view model is set.
   */
  @Bindable
  protected FavoritesViewModel mViewModel;

  protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView exportTxv, RecyclerView favoritesRecyclerView, Toolbar favoritesToolbar,
      CoordinatorLayout fragmentTracksFavoritesRootView, TextView noFavoriteView,
      FragmentTracksDetailsContentBinding tracksDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exportTxv = exportTxv;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.favoritesToolbar = favoritesToolbar;
    this.fragmentTracksFavoritesRootView = fragmentTracksFavoritesRootView;
    this.noFavoriteView = noFavoriteView;
    this.tracksDetails = tracksDetails;
    // Registering the include as a contained binding makes this binding its parent, which ties the
    // nested binding's rebinds to this one.
    setContainedBinding(this.tracksDetails);
  }

  public abstract void setViewModel(@Nullable FavoritesViewModel viewModel);

  @Nullable
  public FavoritesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_favorites and builds the concrete binding; attachToRoot decides whether
    // the new tree is added to root or root only supplies layout parameters.
    return ViewDataBinding.<FragmentFavoritesBinding>inflateInternal(inflater, R.layout.fragment_favorites, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View view) {
    // Looks up a binding for a view already inflated from fragment_favorites and casts the result
    // to this type.
    return (FragmentFavoritesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_favorites);
  }
}
