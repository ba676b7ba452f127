/*
 * Declares the views and the StandByViewModel variable for the view_standby_edit_block layout: the
 * text view standbyEditBlockTextDoubleDot and two NumberPickerView pickers for hours and minutes.
 * The inflate overloads all load that layout through inflateInternal. The bind overloads attach to
 * a view that is already inflated. Overloads without a component argument use DataBindingUtil's
 * default component. Storing the view model is left to the subclass's setViewModel.
 */
package com.talviren.fipandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.talviren.fipandroid.R;
import com.talviren.fipandroid.standby.StandByViewModel;

public abstract class ViewStandbyEditBlockBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView standbyEditBlockTextDoubleDot;
    @NonNull
    public final cn.carbswang.android.numberpickerview.library.NumberPickerView standbyHoursPicker;
    @NonNull
    public final cn.carbswang.android.numberpickerview.library.NumberPickerView standbyMinutesPicker;
    @Bindable
    protected StandByViewModel mViewModel;

    /**
     * The subclass passes in views taken from its mapped bindings array, along with the number of
     * observable fields it tracks.
     */
    protected ViewStandbyEditBlockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView standbyEditBlockTextDoubleDot
        , cn.carbswang.android.numberpickerview.library.NumberPickerView standbyHoursPicker
        , cn.carbswang.android.numberpickerview.library.NumberPickerView standbyMinutesPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.standbyEditBlockTextDoubleDot = standbyEditBlockTextDoubleDot;
        this.standbyHoursPicker = standbyHoursPicker;
        this.standbyMinutesPicker = standbyMinutesPicker;
    }
    public abstract void setViewModel(@Nullable StandByViewModel ViewModel);
    @Nullable
    public StandByViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewStandbyEditBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, root supplies layout parameters, and when attachToRoot is true
        // it also becomes the new view's parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewStandbyEditBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ViewStandbyEditBlockBinding)androidx.databinding.ViewDataBinding.<ViewStandbyEditBlockBinding>inflateInternal(inflater, R.layout.view_standby_edit_block, root, attachToRoot, component));
    }
    @NonNull
    public static ViewStandbyEditBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewStandbyEditBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the new view is returned detached, and layout parameters
        // that depend on a parent are not applied.
        return ((ViewStandbyEditBlockBinding)androidx.databinding.ViewDataBinding.<ViewStandbyEditBlockBinding>inflateInternal(inflater, R.layout.view_standby_edit_block, null, false, component));
    }
    public static ViewStandbyEditBlockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewStandbyEditBlockBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout, then casts the result to this type.
        return (ViewStandbyEditBlockBinding)bind(component, view, R.layout.view_standby_edit_block);
    }
}
