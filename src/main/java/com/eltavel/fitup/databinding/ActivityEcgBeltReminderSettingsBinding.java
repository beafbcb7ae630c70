/*
 * Holds typed references to the five reminder switches and the title bar of the ECG belt reminder
 * settings layout, plus the bindable view model field. The static factories either inflate that
 * layout or attach to a root view that was already inflated from it. Each overload without a
 * component passes DataBindingUtil's default component on to a deprecated overload, which hands
 * off to ViewDataBinding. A subclass supplies setViewModel, while getViewModel only returns the
 * stored field.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.EcgBeltReminderSettingsViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_ecg_belt_reminder_settings: one switch per ECG belt
 * reminder.
 */
public abstract class ActivityEcgBeltReminderSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Switch sbDisconnect;

  @NonNull
  public final Switch sbExit;

  @NonNull
  public final Switch sbHeartRate;

  @NonNull
  public final Switch sbNotDisturb;

  @NonNull
  public final Switch sbNotWear;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected EcgBeltReminderSettingsViewModel mViewModel;

  /**
   * The subclass finds these views in the layout and passes them in, and _localFieldCount is how
   * many observables it may register through the base class.
   */
  protected ActivityEcgBeltReminderSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch sbDisconnect, Switch sbExit, Switch sbHeartRate,
      Switch sbNotDisturb, Switch sbNotWear, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbDisconnect = sbDisconnect;
    this.sbExit = sbExit;
    this.sbHeartRate = sbHeartRate;
    this.sbNotDisturb = sbNotDisturb;
    this.sbNotWear = sbNotWear;
    this.titleBar = titleBar;
  }

  /**
   * Each subclass decides whether storing the model also marks views dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EcgBeltReminderSettingsViewModel viewModel);

  @Nullable
  public EcgBeltReminderSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEcgBeltReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers that never set one get the same
    // behaviour as with a null component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgBeltReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps its root, and with attachToRoot true the new view is added to
    // root and takes root's layout params.
    return ViewDataBinding.<ActivityEcgBeltReminderSettingsBinding>inflateInternal(inflater, R.layout.activity_ecg_belt_reminder_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcgBeltReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgBeltReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the view comes back detached and without parent
    // layout params, so the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityEcgBeltReminderSettingsBinding>inflateInternal(inflater, R.layout.activity_ecg_belt_reminder_settings, null, false, component);
  }

  @NonNull
  public static ActivityEcgBeltReminderSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgBeltReminderSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_ecg_belt_reminder_settings for this cast to hold.
    return (ActivityEcgBeltReminderSettingsBinding)bind(component, view, R.layout.activity_ecg_belt_reminder_settings);
  }
}
