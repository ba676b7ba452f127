/*
 * Declares the views and three bindable slots for one row of the radio list: a station model, a
 * list position and a RadiosViewModel. It also provides static factories that inflate radio_item
 * or attach to a view built from it. The subclass implements the abstract setters and pushes the
 * slots into the views, while the getters return the stored slots. Overloads without a component
 * argument forward DataBindingUtil's default component.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.data.station.Station;
import com.talviren.fipandroid.radios.RadiosViewModel;
import com.talviren.progresscirclebutton.ProgressCircleButton;

@SuppressWarnings("unchecked")
public abstract class RadioItemBinding extends ViewDataBinding {

  /**
   * All ten view fields are non-null references that the constructor assigns once from the mapped
   * layout.
   */
  @NonNull
  public final ImageView playingRadioInfosImage;

  @NonNull
  public final View radioColor;

  @NonNull
  public final AppCompatImageView radioCover;

  @NonNull
  public final AppCompatTextView radioDescription;

  @NonNull
  public final LinearLayout radioDescriptionContainer;

  @NonNull
  public final AppCompatImageView radioItemImageviewArrowNext;

  @NonNull
  public final ProgressCircleButton radioItemProgresscirclebutton;

  @NonNull
  public final View radioItemViewOverlaypalyingradio;

  @NonNull
  public final TextView radioTitle;

  @NonNull
  public final FrameLayout trackHolderImageCard;

  /**
   * The station whose description, cover, color and title the row shows; when null, those values
   * are passed on as null.
   */
  @Bindable
  protected Station mModel;

  /**
   * Boxed so it can be null; the subclass unboxes null as 0.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Receives the play request when the cover card is tapped.
   */
  @Bindable
  protected RadiosViewModel mViewModel;

  protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playingRadioInfosImage, View radioColor, AppCompatImageView radioCover,
      AppCompatTextView radioDescription, LinearLayout radioDescriptionContainer,
      AppCompatImageView radioItemImageviewArrowNext,
      ProgressCircleButton radioItemProgresscirclebutton, View radioItemViewOverlaypalyingradio,
      TextView radioTitle, FrameLayout trackHolderImageCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playingRadioInfosImage = playingRadioInfosImage;
    this.radioColor = radioColor;
    this.radioCover = radioCover;
    this.radioDescription = radioDescription;
    this.radioDescriptionContainer = radioDescriptionContainer;
    this.radioItemImageviewArrowNext = radioItemImageviewArrowNext;
    this.radioItemProgresscirclebutton = radioItemProgresscirclebutton;
    this.radioItemViewOverlaypalyingradio = radioItemViewOverlaypalyingradio;
    this.radioTitle = radioTitle;
    this.trackHolderImageCard = trackHolderImageCard;
  }

  /**
   * In the subclass each setter sets its own dirty bit and requests a rebind, so the three can be
   * called in any order before the pass.
   */
  public abstract void setModel(@Nullable Station model);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setViewModel(@Nullable RadiosViewModel viewModel);

  @Nullable
  public RadiosViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public Station getModel() {
    return mModel;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component; the view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RadioItemBinding>inflateInternal(inflater, R.layout.radio_item, root, attachToRoot, component);
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the row detached, without parent layout parameters.
    return ViewDataBinding.<RadioItemBinding>inflateInternal(inflater, R.layout.radio_item, null, false, component);
  }

  public static RadioItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from radio_item instead of inflating a new
    // one.
    return (RadioItemBinding)bind(component, view, R.layout.radio_item);
  }
}
