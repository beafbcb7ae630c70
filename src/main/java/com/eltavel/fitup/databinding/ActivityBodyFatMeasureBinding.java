/*
 * Provides typed access to the body-fat measuring screen's layout: five views handed in by a
 * subclass constructor, a bindable view-model slot, and static factories that either inflate the
 * layout or attach to an already inflated view. Each factory without a component argument passes
 * DataBindingUtil's default component to its twin that takes one. That twin inflates or binds
 * R.layout.activity_body_fat_measure and casts the result to this type. setViewModel is abstract,
 * so storing the model and scheduling a view refresh are left to the concrete subclass.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BodyFatMeasureViewModel;
import com.eltavel.fitup.widget.TitleBar;

@SuppressWarnings("unchecked")
public abstract class ActivityBodyFatMeasureBinding extends ViewDataBinding {

    public final ImageView btnStartMeasure;

    public final NestedScrollView scrollView;

    public final TitleBar titleBar;

    public final TextView tvMeasureStatus;

    public final ImageView viewScan;

    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns whatever is held,
     * so callers must handle null.
     */
    @Bindable
    protected BodyFatMeasureViewModel mViewModel;

    /**
     * The five view arguments are kept as-is in the public final fields, so the subclass must pass
     * the views from the inflated layout in this parameter order.
     */
    protected ActivityBodyFatMeasureBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView btnStartMeasure, NestedScrollView scrollView,
        TitleBar titleBar, TextView tvMeasureStatus, ImageView viewScan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartMeasure = btnStartMeasure;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvMeasureStatus = tvMeasureStatus;
        this.viewScan = viewScan;
    }

    public abstract void setViewModel(@Nullable BodyFatMeasureViewModel viewModel);

    @Nullable
    public BodyFatMeasureViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBodyFatMeasureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one; with attachToRoot true the
        // inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBodyFatMeasureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBodyFatMeasureBinding>inflateInternal(inflater, R.layout.activity_body_fat_measure, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBodyFatMeasureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBodyFatMeasureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false for attach inflate a detached tree with no parent layout params.
        return ViewDataBinding.<ActivityBodyFatMeasureBinding>inflateInternal(inflater, R.layout.activity_body_fat_measure, null, false, component);
    }

    public static ActivityBodyFatMeasureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBodyFatMeasureBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds as long as the layout id maps to this binding type; the view must be the
        // root of that layout.
        return (ActivityBodyFatMeasureBinding)bind(component, view, R.layout.activity_body_fat_measure);
    }
}
