/*
 * Gives typed access to every view of the uric acid continuous monitoring fragment layout and to
 * the view model bound to it. Static factories either inflate
 * R.layout.fragment_uric_acid_continuous_monitoring or attach to an already inflated view. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, and those call into ViewDataBinding. The view fields are filled once in the
 * constructor. mViewModel is the one piece of state that changes afterwards: a subclass writes it
 * through setViewModel and getViewModel reads it back.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel;
import com.eltavel.fitup.sport.widget.BoldTextView;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.HeartRateLeftView;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringMonthView2;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringWeekView2;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Every view field is final and assigned only in the constructor, so one binding instance stays
 * tied to the single view tree it was built from; swapping layouts needs a new binding, not a
 * field update.
 */
public abstract class FragmentUricAcidContinuousMonitoringBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final TextView btnTurnLeft;
    @NonNull
    public final TextView btnTurnRight;
    @NonNull
    public final DateMoveView dateMoveView;
    @NonNull
    public final ImageView ivLastArrow;
    @NonNull
    public final ImageView ivMonth;
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivShowStatisticsData;
    @NonNull
    public final ImageView ivStatisticsRight;
    @NonNull
    public final ImageView ivWeek;
    @NonNull
    public final FrameLayout layoutDate;
    @NonNull
    public final LinearLayout layoutTips;
    @NonNull
    public final HeartRateLeftView leftView;
    @NonNull
    public final RelativeLayout llHeadContent;
    @NonNull
    public final LinearLayout llNotConnect;
    @NonNull
    public final LinearLayout llUpdate;
    @NonNull
    public final UricAcidContinuousMonitoringMonthView2 monthView;
    @NonNull
    public final ProgressBar pbRefresh;
    @NonNull
    public final PercentLinearLayout rlRateMonth;
    @NonNull
    public final RelativeLayout rlUpdateTime;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout srlRate;
    @NonNull
    public final TextView tvAvgTips;
    @NonNull
    public final TextView tvAvgValue;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvEndTimeTips;
    @NonNull
    public final TextView tvLastArrow;
    @NonNull
    public final TextView tvLastUpdate;
    @NonNull
    public final TextView tvMaxTips;
    @NonNull
    public final TextView tvMaxValue;
    @NonNull
    public final TextView tvMinTips;
    @NonNull
    public final TextView tvMinValue;
    @NonNull
    public final BoldTextView tvRateMonth;
    @NonNull
    public final TextView tvRateMonthNum;
    @NonNull
    public final TextView tvRateWeekNum;
    @NonNull
    public final TextView tvRefreshState01;
    @NonNull
    public final TextView tvRefreshState1;
    @NonNull
    public final TextView tvShowStatisticsData;
    @NonNull
    public final TextView tvStartTimeTips;
    @NonNull
    public final TextView tvUpdateDate;
    /**
     * view, view01 and viewThumb1 are typed only as View, so widget-specific methods need a cast
     * by the caller.
     */
    @NonNull
    public final View view;
    @NonNull
    public final View view01;
    /**
     * The binding itself drives this view's content: the Impl subclass sets its adapter from the
     * view model's observableList and itemBinding whenever either may have changed.
     */
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View viewThumb1;
    @NonNull
    public final UricAcidContinuousMonitoringWeekView2 weekView;
    @Bindable
    protected UricAcidContinuousMonitoringViewModel mViewModel;

    /**
     * Receives each view already resolved from the layout, in the order of the parameter list, and
     * stores it unchanged. The first three arguments go to ViewDataBinding; _localFieldCount is
     * the number of observable slots the subclass can register, which the Impl subclass passes as
     * 3.
     */
    protected FragmentUricAcidContinuousMonitoringBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnBack, TextView btnTurnLeft, TextView btnTurnRight, DateMoveView dateMoveView, ImageView ivLastArrow, ImageView ivMonth, ImageView ivProgress, ImageView ivRefresh, ImageView ivShowStatisticsData, ImageView ivStatisticsRight, ImageView ivWeek, FrameLayout layoutDate, LinearLayout layoutTips, HeartRateLeftView leftView, RelativeLayout llHeadContent, LinearLayout llNotConnect, LinearLayout llUpdate, UricAcidContinuousMonitoringMonthView2 monthView, ProgressBar pbRefresh, PercentLinearLayout rlRateMonth, RelativeLayout rlUpdateTime, NestedScrollView scrollView, SmartRefreshLayout srlRate, TextView tvAvgTips, TextView tvAvgValue, TextView tvDate, TextView tvEndTimeTips, TextView tvLastArrow, TextView tvLastUpdate, TextView tvMaxTips, TextView tvMaxValue, TextView tvMinTips, TextView tvMinValue, BoldTextView tvRateMonth, TextView tvRateMonthNum, TextView tvRateWeekNum, TextView tvRefreshState01, TextView tvRefreshState1, TextView tvShowStatisticsData, TextView tvStartTimeTips, TextView tvUpdateDate, View view, View view01, ViewPager viewPager, View viewThumb1, UricAcidContinuousMonitoringWeekView2 weekView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnTurnLeft = btnTurnLeft;
        this.btnTurnRight = btnTurnRight;
        this.dateMoveView = dateMoveView;
        this.ivLastArrow = ivLastArrow;
        this.ivMonth = ivMonth;
        this.ivProgress = ivProgress;
        this.ivRefresh = ivRefresh;
        this.ivShowStatisticsData = ivShowStatisticsData;
        this.ivStatisticsRight = ivStatisticsRight;
        this.ivWeek = ivWeek;
        this.layoutDate = layoutDate;
        this.layoutTips = layoutTips;
        this.leftView = leftView;
        this.llHeadContent = llHeadContent;
        this.llNotConnect = llNotConnect;
        this.llUpdate = llUpdate;
        this.monthView = monthView;
        this.pbRefresh = pbRefresh;
        this.rlRateMonth = rlRateMonth;
        this.rlUpdateTime = rlUpdateTime;
        this.scrollView = scrollView;
        this.srlRate = srlRate;
        this.tvAvgTips = tvAvgTips;
        this.tvAvgValue = tvAvgValue;
        this.tvDate = tvDate;
        this.tvEndTimeTips = tvEndTimeTips;
        this.tvLastArrow = tvLastArrow;
        this.tvLastUpdate = tvLastUpdate;
        this.tvMaxTips = tvMaxTips;
        this.tvMaxValue = tvMaxValue;
        this.tvMinTips = tvMinTips;
        this.tvMinValue = tvMinValue;
        this.tvRateMonth = tvRateMonth;
        this.tvRateMonthNum = tvRateMonthNum;
        this.tvRateWeekNum = tvRateWeekNum;
        this.tvRefreshState01 = tvRefreshState01;
        this.tvRefreshState1 = tvRefreshState1;
        this.tvShowStatisticsData = tvShowStatisticsData;
        this.tvStartTimeTips = tvStartTimeTips;
        this.tvUpdateDate = tvUpdateDate;
        this.view = view;
        this.view01 = view01;
        this.viewPager = viewPager;
        this.viewThumb1 = viewThumb1;
        this.weekView = weekView;
    }

    /**
     * Implementations must store the model in mViewModel and schedule a rebind, since getViewModel
     * only returns that field.
     */
    public abstract void setViewModel(@Nullable UricAcidContinuousMonitoringViewModel viewModel);

    /**
     * Returns whatever the last setViewModel call stored, including null, without touching the
     * views.
     */
    @Nullable
    public UricAcidContinuousMonitoringViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * root and attachToRoot follow LayoutInflater's meaning: with a non-null root and attachToRoot
     * true the inflated layout is added to root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentUricAcidContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant that the non-deprecated overload forwards to; a null component is
     * passed through unchanged.
     */
    @Deprecated
    @NonNull
    public static FragmentUricAcidContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUricAcidContinuousMonitoringBinding>inflateInternal(inflater, R.layout.fragment_uric_acid_continuous_monitoring, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment (root null, attachToRoot false), so the layout's
     * root parameters are not resolved against any container until the caller adds the view.
     */
    @NonNull
    public static FragmentUricAcidContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument overload with root fixed to null and attachToRoot fixed to false.
     */
    @Deprecated
    @NonNull
    public static FragmentUricAcidContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentUricAcidContinuousMonitoringBinding>inflateInternal(inflater, R.layout.fragment_uric_acid_continuous_monitoring, null, false, component);
    }

    /**
     * Expects view to be the root of an already inflated fragment_uric_acid_continuous_monitoring
     * layout; the layout id is passed along so the matching binding type can be built for it.
     */
    public static FragmentUricAcidContinuousMonitoringBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUricAcidContinuousMonitoringBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind returns a general binding, so the result is cast to this
        // type; the cast relies on the layout id passed here.
        return (FragmentUricAcidContinuousMonitoringBinding)bind(component, view, R.layout.fragment_uric_acid_continuous_monitoring);
    }
}
