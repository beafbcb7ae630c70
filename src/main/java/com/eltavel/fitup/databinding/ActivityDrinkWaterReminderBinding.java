/*
 * Holds the views of activity_drink_water_reminder for code that uses the binding, together with
 * the static ways to obtain one. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal with R.layout.activity_drink_water_reminder. The bind overloads
 * cast the binding built over an existing root. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the subclass supplies the views through the protected
 * constructor and stores the view model.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.DrinkWaterReminderViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_drink_water_reminder. layoutParams holds the start,
 * end and interval rows that are shown only while the reminder is on.
 */
public abstract class ActivityDrinkWaterReminderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlInterval;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final Switch sbDrinkWaterReminder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIntervalValue;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Set only by the subclass's setViewModel, so getViewModel returns null until that call.
   */
  @Bindable
  protected DrinkWaterReminderViewModel mViewModel;

  /**
   * Three RelativeLayouts and three TextViews share a type, so only the argument order tells them
   * apart. The subclass must pass them in exactly this order.
   */
  protected ActivityDrinkWaterReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutParams, RelativeLayout rlEndTime,
      RelativeLayout rlInterval, RelativeLayout rlStartTime, Switch sbDrinkWaterReminder,
      TitleBar titleBar, TextView tvEndTime, TextView tvIntervalValue, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutParams = layoutParams;
    this.rlEndTime = rlEndTime;
    this.rlInterval = rlInterval;
    this.rlStartTime = rlStartTime;
    this.sbDrinkWaterReminder = sbDrinkWaterReminder;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvIntervalValue = tvIntervalValue;
    this.tvStartTime = tvStartTime;
  }

  public abstract void setViewModel(@Nullable DrinkWaterReminderViewModel viewModel);

  @Nullable
  public DrinkWaterReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDrinkWaterReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still lends its layout params to the inflated view. With true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrinkWaterReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrinkWaterReminderBinding>inflateInternal(inflater, R.layout.activity_drink_water_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDrinkWaterReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrinkWaterReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDrinkWaterReminderBinding>inflateInternal(inflater, R.layout.activity_drink_water_reminder, null, false, component);
  }

  @NonNull
  public static ActivityDrinkWaterReminderBinding bind(@NonNull View view) {
    // Nothing is inflated here. The binding is built over the given hierarchy with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrinkWaterReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_drink_water_reminder for this cast to hold.
    return (ActivityDrinkWaterReminderBinding)bind(component, view, R.layout.activity_drink_water_reminder);
  }
}
