/*
 * Holds typed handles to the views of the blood fat monitoring list layout and provides the static
 * ways to inflate or bind that layout. The list, date navigation, title and text views are exposed
 * as final fields, assigned once by the protected constructor. Overloads without a component
 * argument pass DataBindingUtil's default component to those that call ViewDataBinding's
 * inflateInternal or bind with the activity_blood_fat_continuous_monitoring_info_list layout id.
 * The subclass implements setViewModel, and its rebind step puts an adapter on recyclerView.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringInfoListViewModel;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityBloodFatContinuousMonitoringInfoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final DateMoveView dmvRateInfo;

  /**
   * The subclass's binding step gives this view its adapter from the view model's item binding and
   * list, so code that sets its own adapter competes with that step.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlOpt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvTimeScope;

  @NonNull
  public final TextView tvTurnLeft;

  @NonNull
  public final TextView tvTurnRight;

  @NonNull
  public final TextView tvYear;

  /**
   * Holds the model most recently passed to the subclass's setViewModel. It is null until then,
   * and getViewModel returns it unchanged.
   */
  @Bindable
  protected BloodFatContinuousMonitoringInfoListViewModel mViewModel;

  /**
   * Fields are final and set only here, so the subclass must pass views in this exact parameter
   * order. The local field count is the number of observable objects the subclass may register.
   */
  protected ActivityBloodFatContinuousMonitoringInfoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, DateMoveView dmvRateInfo,
      RecyclerView recyclerView, RelativeLayout rlOpt, TitleBar titleBar, TextView tvDataTitle,
      TextView tvTimeScope, TextView tvTurnLeft, TextView tvTurnRight, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dmvRateInfo = dmvRateInfo;
    this.recyclerView = recyclerView;
    this.rlOpt = rlOpt;
    this.titleBar = titleBar;
    this.tvDataTitle = tvDataTitle;
    this.tvTimeScope = tvTimeScope;
    this.tvTurnLeft = tvTurnLeft;
    this.tvTurnRight = tvTurnRight;
    this.tvYear = tvYear;
  }

  /**
   * The subclass controls whether setting the model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BloodFatContinuousMonitoringInfoListViewModel viewModel);

  @Nullable
  public BloodFatContinuousMonitoringInfoListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBloodFatContinuousMonitoringInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBloodFatContinuousMonitoringInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed through the explicit
    // generic argument.
    return ViewDataBinding.<ActivityBloodFatContinuousMonitoringInfoListBinding>inflateInternal(inflater, R.layout.activity_blood_fat_continuous_monitoring_info_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBloodFatContinuousMonitoringInfoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBloodFatContinuousMonitoringInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root is detached, and the caller must attach it.
    return ViewDataBinding.<ActivityBloodFatContinuousMonitoringInfoListBinding>inflateInternal(inflater, R.layout.activity_blood_fat_continuous_monitoring_info_list, null, false, component);
  }

  public static ActivityBloodFatContinuousMonitoringInfoListBinding bind(@NonNull View view) {
    // Uses the default component, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodFatContinuousMonitoringInfoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (ActivityBloodFatContinuousMonitoringInfoListBinding)bind(component, view, R.layout.activity_blood_fat_continuous_monitoring_info_list);
  }
}
