/*
 * Holds final references to the market watch face screen's recycler view, its refresh layout with
 * classic header and footer, and its title bar, plus a bindable view model slot. A concrete
 * subclass supplies these views and implements setViewModel. Every inflate and bind overload ends
 * in the base data binding machinery with R.layout.activity_my_market_watch_face.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityMyMarketWatchFaceBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final ClassicsHeader refreshHeader;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Returned by getViewModel and written by the subclass's setViewModel. It stays null until a
     * model is set.
     */
    @Bindable
    protected MYMarketWatchFaceViewModel mViewModel;

    /**
     * Each view is stored exactly as passed, so the subclass's argument order decides which view
     * each field holds. _localFieldCount sizes the base class's table of observed fields.
     */
    protected ActivityMyMarketWatchFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, ClassicsFooter refreshFooter, ClassicsHeader refreshHeader,
        SmartRefreshLayout refreshLayout, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshFooter = refreshFooter;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable MYMarketWatchFaceViewModel viewModel);

    @Nullable
    public MYMarketWatchFaceViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller adds the returned
     * root view itself.
     */
    @NonNull
    public static ActivityMyMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyMarketWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_market_watch_face, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMyMarketWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_market_watch_face, null, false, component);
    }

    /**
     * Expects a view inflated from this layout, because the binding is resolved by this layout's
     * resource id using the default component.
     */
    public static ActivityMyMarketWatchFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyMarketWatchFaceBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMyMarketWatchFaceBinding)bind(component, view, R.layout.activity_my_market_watch_face);
    }
}
