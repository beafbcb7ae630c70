/*
 * Declares the view binding for the watch-face setting screen. It exposes the progress overlay,
 * the progress bar, the progress text and the title bar as public final fields, and it holds the
 * bindable view model. A subclass implements setViewModel and the rebinding logic. All of the
 * static inflate and bind methods resolve to the activity_my_market_watch_face_setting layout. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceSettingViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityMyMarketWatchFaceSettingBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutProgress;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvProgress;

    @Bindable
    protected MYMarketWatchFaceSettingViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches; the subclass passes
     * 3.
     */
    protected ActivityMyMarketWatchFaceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout layoutProgress, ProgressBar progressBar, TitleBar titleBar, TextView tvProgress
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.tvProgress = tvProgress;
    }
    /**
     * The subclass stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable MYMarketWatchFaceSettingViewModel viewModel);
    @Nullable
    public MYMarketWatchFaceSettingViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMyMarketWatchFaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. attachToRoot decides whether the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyMarketWatchFaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyMarketWatchFaceSettingBinding>inflateInternal(inflater, R.layout.activity_my_market_watch_face_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyMarketWatchFaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyMarketWatchFaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and false, so the view is created without a parent and is not attached.
        return ViewDataBinding.<ActivityMyMarketWatchFaceSettingBinding>inflateInternal(inflater, R.layout.activity_my_market_watch_face_setting, null, false, component);
    }

    public static ActivityMyMarketWatchFaceSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyMarketWatchFaceSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that has already been inflated from this layout, casting the result to this
        // type.
        return (ActivityMyMarketWatchFaceSettingBinding)bind(component, view, R.layout.activity_my_market_watch_face_setting);
    }
}
