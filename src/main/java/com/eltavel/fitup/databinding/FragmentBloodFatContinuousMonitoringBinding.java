/*
 * Declares the abstract binding type for the continuous blood fat monitoring layout. It exposes
 * each view with an id as a public final field, holds the BloodFatContinuousMonitoringViewModel
 * variable and leaves setViewModel to subclasses. Static inflate and bind methods create instances
 * for R.layout.fragment_blood_fat_continuous_monitoring through ViewDataBinding. The overloads
 * without a component argument use DataBindingUtil's default component. The constructor only
 * stores the views it is given, so all view lookup happens before it is called.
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
import com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel;
import com.eltavel.fitup.sport.widget.BoldTextView;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringMonthView2;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringWeekView2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.HeartGLuLeftView;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Cannot be instantiated directly; each instance comes from one of the static factories below.
 */
public abstract class FragmentBloodFatContinuousMonitoringBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once in the constructor from its argument, and nothing
     * here checks those arguments for null.
     */
    public final ImageButton btnBack;

    public final TextView btnTurnLeft;

    public final TextView btnTurnRight;

    public final DateMoveView dateMoveView;

    public final ImageView ivLastArrow;

    public final ImageView ivMonth;

    public final ImageView ivProgress;

    public final ImageView ivRefresh;

    public final ImageView ivShowStatisticsData;

    public final ImageView ivStatisticsRight;

    public final ImageView ivWeek;

    public final FrameLayout layoutDate;

    public final LinearLayout layoutTips;

    public final HeartGLuLeftView leftView;

    public final RelativeLayout llHeadContent;

    public final LinearLayout llNotConnect;

    public final LinearLayout llUpdate;

    public final BloodFatContinuousMonitoringMonthView2 monthView;

    public final ProgressBar pbRefresh;

    public final PercentLinearLayout rlRateMonth;

    public final RelativeLayout rlUpdateTime;

    public final NestedScrollView scrollView;

    public final SmartRefreshLayout srlRate;

    public final TextView tvAvgTips;

    public final TextView tvAvgValue;

    public final TextView tvDate;

    public final TextView tvEndTimeTips;

    public final TextView tvLastArrow;

    public final TextView tvLastUpdate;

    public final TextView tvMaxTips;

    public final TextView tvMaxValue;

    public final TextView tvMinTips;

    public final TextView tvMinValue;

    public final BoldTextView tvRateMonth;

    public final TextView tvRateMonthNum;

    public final TextView tvRateWeekNum;

    public final TextView tvRefreshState01;

    public final TextView tvRefreshState1;

    public final TextView tvShowStatisticsData;

    public final TextView tvStartTimeTips;

    public final TextView tvUpdateDate;

    public final View view;

    public final View view01;

    public final ViewPager viewPager;

    public final View viewThumb1;

    public final BloodFatContinuousMonitoringWeekView2 weekView;

  @Bindable
  protected BloodFatContinuousMonitoringViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable registration slots to reserve for
   * the subclass. The remaining parameters are assigned one to one to the fields of the same
   * names.
   */
  protected FragmentBloodFatContinuousMonitoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, TextView btnTurnLeft, TextView btnTurnRight,
      DateMoveView dateMoveView, ImageView ivLastArrow, ImageView ivMonth, ImageView ivProgress,
      ImageView ivRefresh, ImageView ivShowStatisticsData, ImageView ivStatisticsRight,
      ImageView ivWeek, FrameLayout layoutDate, LinearLayout layoutTips, HeartGLuLeftView leftView,
      RelativeLayout llHeadContent, LinearLayout llNotConnect, LinearLayout llUpdate,
      BloodFatContinuousMonitoringMonthView2 monthView, ProgressBar pbRefresh,
      PercentLinearLayout rlRateMonth, RelativeLayout rlUpdateTime, NestedScrollView scrollView,
      SmartRefreshLayout srlRate, TextView tvAvgTips, TextView tvAvgValue, TextView tvDate,
      TextView tvEndTimeTips, TextView tvLastArrow, TextView tvLastUpdate, TextView tvMaxTips,
      TextView tvMaxValue, TextView tvMinTips, TextView tvMinValue, BoldTextView tvRateMonth,
      TextView tvRateMonthNum, TextView tvRateWeekNum, TextView tvRefreshState01,
      TextView tvRefreshState1, TextView tvShowStatisticsData, TextView tvStartTimeTips,
      TextView tvUpdateDate, View view, View view01, ViewPager viewPager, View viewThumb1,
      BloodFatContinuousMonitoringWeekView2 weekView) {
    // The superclass stores the component and root and sizes the registration slots; it must run
    // before any field is used.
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
   * Subclasses store the model in mViewModel and schedule the rebind that pushes its values to the
   * views.
   */
  public abstract void setViewModel(@Nullable BloodFatContinuousMonitoringViewModel viewModel);

  @Nullable
  public BloodFatContinuousMonitoringViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBloodFatContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodFatContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root without attaching it unless attachToRoot is true, then
    // returns the binding created for that layout. LayoutInflater needs a non-null root when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentBloodFatContinuousMonitoringBinding>inflateInternal(inflater, R.layout.fragment_blood_fat_continuous_monitoring, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBloodFatContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the root view's layout parameters are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodFatContinuousMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation path with a null parent and no attachment.
    return ViewDataBinding.<FragmentBloodFatContinuousMonitoringBinding>inflateInternal(inflater, R.layout.fragment_blood_fat_continuous_monitoring, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from this layout.
   */
  public static FragmentBloodFatContinuousMonitoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBloodFatContinuousMonitoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (FragmentBloodFatContinuousMonitoringBinding)bind(component, view, R.layout.fragment_blood_fat_continuous_monitoring);
  }
}
