/*
 * Abstract parent for the sleep-help settings binding: it holds the title bar, the parameter
 * container, three clickable rows with their value texts, a start button and a bindable view
 * model. The inflate and bind overloads all use the activity_sleep_help_settings layout. Those
 * without a component argument fall back to DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.SleepHelpSettingsViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivitySleepHelpSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvTime;

  /**
   * This is null until the subclass's setViewModel runs. getViewModel returns it as is.
   */
  @Bindable
  protected SleepHelpSettingsViewModel mViewModel;

  /**
   * The parameters are in alphabetical order by field name, and the subclass passes its mapped
   * slots in exactly this order.
   */
  protected ActivitySleepHelpSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStart, LinearLayout layoutParams, RelativeLayout rlLevel,
      RelativeLayout rlMode, RelativeLayout rlTime, TitleBar titleBar, TextView tvLevel,
      TextView tvMode, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.layoutParams = layoutParams;
    this.rlLevel = rlLevel;
    this.rlMode = rlMode;
    this.rlTime = rlTime;
    this.titleBar = titleBar;
    this.tvLevel = tvLevel;
    this.tvMode = tvMode;
    this.tvTime = tvTime;
  }

  public abstract void setViewModel(SleepHelpSettingsViewModel viewModel);

  public SleepHelpSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySleepHelpSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form passes the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepHelpSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. A null root means no parent
    // layout params, and attachToRoot adds the tree to root.
    return ViewDataBinding.<ActivitySleepHelpSettingsBinding>inflateInternal(inflater, R.layout.activity_sleep_help_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepHelpSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root-less form passes through the two-argument overload, which inflates with no parent
    // and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepHelpSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySleepHelpSettingsBinding>inflateInternal(inflater, R.layout.activity_sleep_help_settings, null, false, component);
  }

  public static ActivitySleepHelpSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepHelpSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static three-argument bind, not this method again, and casts the
    // result to this type.
    return (ActivitySleepHelpSettingsBinding)bind(component, view, R.layout.activity_sleep_help_settings);
  }
}
