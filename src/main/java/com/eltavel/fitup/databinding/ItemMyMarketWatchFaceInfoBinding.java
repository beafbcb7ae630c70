/*
 * Declares the typed binding for the watch-face item layout: it holds the view model that the
 * binding reads, and every static inflate and bind helper resolves to that single layout resource,
 * with the shorter overloads filling in the default binding component. Setting the view model is
 * left to a subclass, which also fixes how many observable fields it listens to through the count
 * passed to the constructor.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM;

public abstract class ItemMyMarketWatchFaceInfoBinding extends ViewDataBinding {
    @Bindable
    protected MYMarketWatchFaceInfoItemVM mViewModel;
    protected ItemMyMarketWatchFaceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable MYMarketWatchFaceInfoItemVM viewModel);

    public MYMarketWatchFaceInfoItemVM getViewModel() {
        // Returns whatever the last setViewModel stored, which may be null.
        return mViewModel;
    }
    @NonNull
    public static ItemMyMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMyMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMyMarketWatchFaceInfoBinding>inflateInternal(inflater, R.layout.item_my_market_watch_face_info, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMyMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMyMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the layout is inflated unattached, so its root layout parameters are not
        // resolved against a container.
        return ViewDataBinding.<ItemMyMarketWatchFaceInfoBinding>inflateInternal(inflater, R.layout.item_my_market_watch_face_info, null, false, component);
    }
    public static ItemMyMarketWatchFaceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyMarketWatchFaceInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of item_my_market_watch_face_info for the lookup to yield this
        // binding type.
        return (ItemMyMarketWatchFaceInfoBinding)bind(component, view, R.layout.item_my_market_watch_face_info);
    }
}
