/*
 * Abstract binding for the activity_auto_measure_config layout. It exposes 41 view references and
 * an AutoMeasureConfigViewModel slot whose setter a subclass must implement. The views repeat one
 * pattern across five groups named blood pressure, blood sugar, heart rate, pressure and Spo2: a
 * LinearLayout container, a SwitchView, and start-time, end-time and interval rows, each a
 * RelativeLayout with its own TextView. The constructor assigns every view once into final fields,
 * so the references cannot be swapped later. The inflate and bind overloads resolve
 * R.layout.activity_auto_measure_config and fill in DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.iielse.switchbutton.SwitchView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.v2.ui.viewmodel.AutoMeasureConfigViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityAutoMeasureConfigBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order, as are the constructor parameters. A subclass passes its
   * views by position, so two swapped arguments of the same type would bind the wrong view without
   * a compile error.
   */
  @NonNull
  public final LinearLayout layoutBloodPressure;

  /**
   * The five group containers, layoutBloodPressure through layoutSpo2, are the only LinearLayouts
   * among the layout fields.
   */
  @NonNull
  public final LinearLayout layoutBloodSugar;

  /**
   * End-time rows, one per group, are RelativeLayouts; a subclass's cast for each must match this
   * type or construction fails.
   */
  @NonNull
  public final RelativeLayout layoutEndTimeBloodPressure;

  @NonNull
  public final RelativeLayout layoutEndTimeBloodSugar;

  @NonNull
  public final RelativeLayout layoutEndTimeHeartRate;

  @NonNull
  public final RelativeLayout layoutEndTimePressure;

  @NonNull
  public final RelativeLayout layoutEndTimeSpo2;

  @NonNull
  public final LinearLayout layoutHeartRate;

  /**
   * Interval rows follow the same per-group pattern as the end-time rows, again typed as
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutIntervalBloodPressure;

  @NonNull
  public final RelativeLayout layoutIntervalBloodSugar;

  @NonNull
  public final RelativeLayout layoutIntervalHeartRate;

  @NonNull
  public final RelativeLayout layoutIntervalPressure;

  @NonNull
  public final RelativeLayout layoutIntervalSpo2;

  @NonNull
  public final LinearLayout layoutPressure;

  @NonNull
  public final LinearLayout layoutSpo2;

  /**
   * Start-time rows complete the three RelativeLayout rows per group: start, end and interval.
   */
  @NonNull
  public final RelativeLayout layoutStartTimeBloodPressure;

  @NonNull
  public final RelativeLayout layoutStartTimeBloodSugar;

  @NonNull
  public final RelativeLayout layoutStartTimeHeartRate;

  @NonNull
  public final RelativeLayout layoutStartTimePressure;

  @NonNull
  public final RelativeLayout layoutStartTimeSpo2;

  /**
   * SwitchView is the com.github.iielse.switchbutton widget rather than a platform class; each
   * group has exactly one.
   */
  @NonNull
  public final SwitchView sbBloodPressure;

  @NonNull
  public final SwitchView sbBloodSugar;

  @NonNull
  public final SwitchView sbHeartRate;

  @NonNull
  public final SwitchView sbPressure;

  @NonNull
  public final SwitchView sbSpo2;

  /**
   * TitleBar is the app's own widget type, the same one the other activity bindings here expose.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * End-time text views, one per group; each pairs by name with a layoutEndTime row field.
   */
  @NonNull
  public final TextView tvEndTimeBloodPressure;

  @NonNull
  public final TextView tvEndTimeBloodSugar;

  @NonNull
  public final TextView tvEndTimeHeartRate;

  @NonNull
  public final TextView tvEndTimePressure;

  @NonNull
  public final TextView tvEndTimeSpo2;

  /**
   * Interval text views, paired by name with the layoutInterval rows.
   */
  @NonNull
  public final TextView tvIntervalBloodPressure;

  @NonNull
  public final TextView tvIntervalBloodSugar;

  @NonNull
  public final TextView tvIntervalHeartRate;

  @NonNull
  public final TextView tvIntervalPressure;

  @NonNull
  public final TextView tvIntervalSpo2;

  /**
   * Start-time text views, paired by name with the layoutStartTime rows.
   */
  @NonNull
  public final TextView tvStartTimeBloodPressure;

  @NonNull
  public final TextView tvStartTimeBloodSugar;

  @NonNull
  public final TextView tvStartTimeHeartRate;

  @NonNull
  public final TextView tvStartTimePressure;

  @NonNull
  public final TextView tvStartTimeSpo2;

  @Bindable
  protected AutoMeasureConfigViewModel mViewModel;

  /**
   * Takes 41 view parameters in the same order as the fields; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ActivityAutoMeasureConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutBloodPressure, LinearLayout layoutBloodSugar,
      RelativeLayout layoutEndTimeBloodPressure, RelativeLayout layoutEndTimeBloodSugar,
      RelativeLayout layoutEndTimeHeartRate, RelativeLayout layoutEndTimePressure,
      RelativeLayout layoutEndTimeSpo2, LinearLayout layoutHeartRate,
      RelativeLayout layoutIntervalBloodPressure, RelativeLayout layoutIntervalBloodSugar,
      RelativeLayout layoutIntervalHeartRate, RelativeLayout layoutIntervalPressure,
      RelativeLayout layoutIntervalSpo2, LinearLayout layoutPressure, LinearLayout layoutSpo2,
      RelativeLayout layoutStartTimeBloodPressure, RelativeLayout layoutStartTimeBloodSugar,
      RelativeLayout layoutStartTimeHeartRate, RelativeLayout layoutStartTimePressure,
      RelativeLayout layoutStartTimeSpo2, SwitchView sbBloodPressure, SwitchView sbBloodSugar,
      SwitchView sbHeartRate, SwitchView sbPressure, SwitchView sbSpo2, TitleBar titleBar,
      TextView tvEndTimeBloodPressure, TextView tvEndTimeBloodSugar, TextView tvEndTimeHeartRate,
      TextView tvEndTimePressure, TextView tvEndTimeSpo2, TextView tvIntervalBloodPressure,
      TextView tvIntervalBloodSugar, TextView tvIntervalHeartRate, TextView tvIntervalPressure,
      TextView tvIntervalSpo2, TextView tvStartTimeBloodPressure, TextView tvStartTimeBloodSugar,
      TextView tvStartTimeHeartRate, TextView tvStartTimePressure, TextView tvStartTimeSpo2) {
    // super must run first; every view field is final and so is assigned exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBloodPressure = layoutBloodPressure;
    this.layoutBloodSugar = layoutBloodSugar;
    this.layoutEndTimeBloodPressure = layoutEndTimeBloodPressure;
    this.layoutEndTimeBloodSugar = layoutEndTimeBloodSugar;
    this.layoutEndTimeHeartRate = layoutEndTimeHeartRate;
    this.layoutEndTimePressure = layoutEndTimePressure;
    this.layoutEndTimeSpo2 = layoutEndTimeSpo2;
    this.layoutHeartRate = layoutHeartRate;
    this.layoutIntervalBloodPressure = layoutIntervalBloodPressure;
    this.layoutIntervalBloodSugar = layoutIntervalBloodSugar;
    this.layoutIntervalHeartRate = layoutIntervalHeartRate;
    this.layoutIntervalPressure = layoutIntervalPressure;
    this.layoutIntervalSpo2 = layoutIntervalSpo2;
    this.layoutPressure = layoutPressure;
    this.layoutSpo2 = layoutSpo2;
    this.layoutStartTimeBloodPressure = layoutStartTimeBloodPressure;
    this.layoutStartTimeBloodSugar = layoutStartTimeBloodSugar;
    this.layoutStartTimeHeartRate = layoutStartTimeHeartRate;
    this.layoutStartTimePressure = layoutStartTimePressure;
    this.layoutStartTimeSpo2 = layoutStartTimeSpo2;
    this.sbBloodPressure = sbBloodPressure;
    this.sbBloodSugar = sbBloodSugar;
    this.sbHeartRate = sbHeartRate;
    this.sbPressure = sbPressure;
    this.sbSpo2 = sbSpo2;
    this.titleBar = titleBar;
    this.tvEndTimeBloodPressure = tvEndTimeBloodPressure;
    this.tvEndTimeBloodSugar = tvEndTimeBloodSugar;
    this.tvEndTimeHeartRate = tvEndTimeHeartRate;
    this.tvEndTimePressure = tvEndTimePressure;
    this.tvEndTimeSpo2 = tvEndTimeSpo2;
    this.tvIntervalBloodPressure = tvIntervalBloodPressure;
    this.tvIntervalBloodSugar = tvIntervalBloodSugar;
    this.tvIntervalHeartRate = tvIntervalHeartRate;
    this.tvIntervalPressure = tvIntervalPressure;
    this.tvIntervalSpo2 = tvIntervalSpo2;
    this.tvStartTimeBloodPressure = tvStartTimeBloodPressure;
    this.tvStartTimeBloodSugar = tvStartTimeBloodSugar;
    this.tvStartTimeHeartRate = tvStartTimeHeartRate;
    this.tvStartTimePressure = tvStartTimePressure;
    this.tvStartTimeSpo2 = tvStartTimeSpo2;
  }

  /**
   * Each concrete subclass decides what assigning a model does; getViewModel only returns the
   * stored field.
   */
  public abstract void setViewModel(@Nullable AutoMeasureConfigViewModel viewModel);

  @Nullable
  public AutoMeasureConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAutoMeasureConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so both entry points share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoMeasureConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root supplies only layout
    // parameters.
    return ViewDataBinding.<ActivityAutoMeasureConfigBinding>inflateInternal(inflater, R.layout.activity_auto_measure_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAutoMeasureConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoMeasureConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the tree detached and without layout parameters derived
    // from a parent.
    return ViewDataBinding.<ActivityAutoMeasureConfigBinding>inflateInternal(inflater, R.layout.activity_auto_measure_config, null, false, component);
  }

  @NonNull
  public static ActivityAutoMeasureConfigBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAutoMeasureConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from activity_auto_measure_config, since the base
    // lookup is keyed on that layout id.
    return (ActivityAutoMeasureConfigBinding)bind(component, view, R.layout.activity_auto_measure_config);
  }
}
