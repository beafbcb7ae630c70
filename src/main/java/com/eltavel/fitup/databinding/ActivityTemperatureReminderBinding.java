/*
 * Abstract base for the temperature reminder binding. It keeps five final view references and the
 * bindable TemperatureReminderViewModel, and offers static inflate and bind factories. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 * Those hand R.layout.activity_temperature_reminder to ViewDataBinding so the matching concrete
 * binding is built and fills these fields through the protected constructor. In
 * ActivityTemperatureReminderBindingImpl, setViewModel also marks a dirty bit and requests a
 * rebind.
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
import com.eltavel.fitup.device.viewmodel.TemperatureReminderViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_temperature_reminder: the reminder switch and the row
 * that opens the threshold picker. tvTemperatureValue shows the view model's temperatureStr.
 */
public abstract class ActivityTemperatureReminderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlTemperatureValue;

  @NonNull
  public final Switch sbTemperatureReminder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTemperatureValue;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns it, or null before any
   * model is set.
   */
  @Bindable
  protected TemperatureReminderViewModel mViewModel;

  /**
   * The subclass passes its casts in this parameter order. Each field is final, so it keeps the
   * view found at inflate or bind time.
   */
  protected ActivityTemperatureReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutParams, RelativeLayout rlTemperatureValue,
      Switch sbTemperatureReminder, TitleBar titleBar, TextView tvTemperatureValue) {
    // The Impl passes 1 here, for the temperatureStr field it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutParams = layoutParams;
    this.rlTemperatureValue = rlTemperatureValue;
    this.sbTemperatureReminder = sbTemperatureReminder;
    this.titleBar = titleBar;
    this.tvTemperatureValue = tvTemperatureValue;
  }

  /**
   * Implementations must store the model in mViewModel, or getViewModel will return a stale value.
   */
  public abstract void setViewModel(@Nullable TemperatureReminderViewModel viewModel);

  @Nullable
  public TemperatureReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTemperatureReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityTemperatureReminderBinding>inflateInternal(inflater, R.layout.activity_temperature_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityTemperatureReminderBinding>inflateInternal(inflater, R.layout.activity_temperature_reminder, null, false, component);
  }

  @NonNull
  public static ActivityTemperatureReminderBinding bind(@NonNull View view) {
    // view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_temperature_reminder for this cast to hold.
    return (ActivityTemperatureReminderBinding)bind(component, view, R.layout.activity_temperature_reminder);
  }
}
