/*
 * Declares the binding type for the item_common_hourly_data layout. It exposes the ivAllowRight
 * image view and the bindable CommonHourlyDataItemVM, and leaves setViewModel to a concrete
 * subclass. Each inflate and bind overload without a component argument forwards to its
 * counterpart with DataBindingUtil.getDefaultComponent(). That counterpart asks ViewDataBinding to
 * inflate or bind the layout and returns the result as this type.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;

public abstract class ItemCommonHourlyDataBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAllowRight;

    /**
     * Returned as-is by getViewModel.
     */
    @Bindable
    protected CommonHourlyDataItemVM mViewModel;

    /**
     * A subclass passes the root view, its count of observed fields and the ImageView taken from
     * the layout. The view is stored as given.
     */
    protected ItemCommonHourlyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAllowRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAllowRight = ivAllowRight;
    }

    public abstract void setViewModel(@Nullable CommonHourlyDataItemVM viewModel);

    @Nullable
    public CommonHourlyDataItemVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemCommonHourlyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommonHourlyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root.
        return ViewDataBinding.<ItemCommonHourlyDataBinding>inflateInternal(inflater, R.layout.item_common_hourly_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCommonHourlyDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommonHourlyDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach the result anywhere.
        return ViewDataBinding.<ItemCommonHourlyDataBinding>inflateInternal(inflater, R.layout.item_common_hourly_data, null, false, bindingComponent);
    }

    public static ItemCommonHourlyDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCommonHourlyDataBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of an inflated item_common_hourly_data layout. A view
        // from another layout would bind to a different type and fail the cast.
        return (ItemCommonHourlyDataBinding)bind(bindingComponent, view, R.layout.item_common_hourly_data);
    }
}
