/*
 * Declares the binding API for the fragment_blood_sugar_cycle layout: final references to its
 * id-bearing views and the bindable BloodSugarCycleViewModel. A concrete subclass fills these
 * through the protected constructor and implements setViewModel. The static inflate and bind
 * methods all route through ViewDataBinding with this layout id, using the default binding
 * component unless one is given.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel;
import com.eltavel.fitup.widget.DateTipsView;

public abstract class FragmentBloodSugarCycleBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnStartAssess;
    @NonNull
    public final DateTipsView dateTipsView;
    @NonNull
    public final ImageView ivLastArrow;
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final RelativeLayout llHeadContent;
    @NonNull
    public final LinearLayout llNotConnect;
    @NonNull
    public final LinearLayout llUpdate;
    @NonNull
    public final ProgressBar pbRefresh;
    @NonNull
    public final RelativeLayout rlUpdateTime;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout srlRate;
    @NonNull
    public final TextView tvLastArrow;
    @NonNull
    public final TextView tvLastUpdate;
    @NonNull
    public final TextView tvRangeTips;
    @NonNull
    public final TextView tvRefreshState01;
    @NonNull
    public final TextView tvRefreshState1;
    @NonNull
    public final TextView tvResultTips;
    @NonNull
    public final TextView tvRisk;
    @NonNull
    public final TextView tvUpdateDate;
    @NonNull
    public final View view01;
    @NonNull
    public final View viewThumb1;
    /**
     * Set by the subclass's setViewModel and read back through getViewModel; it is null until that
     * setter runs.
     */
    @Bindable
    protected BloodSugarCycleViewModel mViewModel;

    /**
     * Subclasses must pass the views in exactly this parameter order, since each is assigned to
     * the field of the same position.
     */
    protected FragmentBloodSugarCycleBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView btnStartAssess, DateTipsView dateTipsView,
        ImageView ivLastArrow, ImageView ivProgress, ImageView ivRefresh,
        RelativeLayout llHeadContent, LinearLayout llNotConnect, LinearLayout llUpdate,
        ProgressBar pbRefresh, RelativeLayout rlUpdateTime, NestedScrollView scrollView,
        SmartRefreshLayout srlRate, TextView tvLastArrow, TextView tvLastUpdate,
        TextView tvRangeTips, TextView tvRefreshState01, TextView tvRefreshState1,
        TextView tvResultTips, TextView tvRisk, TextView tvUpdateDate, View view01,
        View viewThumb1) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartAssess = btnStartAssess;
        this.dateTipsView = dateTipsView;
        this.ivLastArrow = ivLastArrow;
        this.ivProgress = ivProgress;
        this.ivRefresh = ivRefresh;
        this.llHeadContent = llHeadContent;
        this.llNotConnect = llNotConnect;
        this.llUpdate = llUpdate;
        this.pbRefresh = pbRefresh;
        this.rlUpdateTime = rlUpdateTime;
        this.scrollView = scrollView;
        this.srlRate = srlRate;
        this.tvLastArrow = tvLastArrow;
        this.tvLastUpdate = tvLastUpdate;
        this.tvRangeTips = tvRangeTips;
        this.tvRefreshState01 = tvRefreshState01;
        this.tvRefreshState1 = tvRefreshState1;
        this.tvResultTips = tvResultTips;
        this.tvRisk = tvRisk;
        this.tvUpdateDate = tvUpdateDate;
        this.view01 = view01;
        this.viewThumb1 = viewThumb1;
    }

    /**
     * The implementing class stores the model and schedules a rebind of the views that depend on
     * it.
     */
    public abstract void setViewModel(@Nullable BloodSugarCycleViewModel viewModel);

    @Nullable
    public BloodSugarCycleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The result is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_blood_sugar_cycle and returns the binding created for it.
        return ViewDataBinding.<FragmentBloodSugarCycleBinding>inflateInternal(inflater, R.layout.fragment_blood_sugar_cycle, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to a view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // root null and attachToRoot false give a detached view tree.
        return ViewDataBinding.<FragmentBloodSugarCycleBinding>inflateInternal(inflater, R.layout.fragment_blood_sugar_cycle, null, false, component);
    }

    public static FragmentBloodSugarCycleBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the default component is used.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBloodSugarCycleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The result is cast to this type, which holds only when the view comes from
        // fragment_blood_sugar_cycle.
        return (FragmentBloodSugarCycleBinding)bind(component, view, R.layout.fragment_blood_sugar_cycle);
    }
}
