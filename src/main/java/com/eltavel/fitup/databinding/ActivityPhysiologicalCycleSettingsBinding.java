/*
 * Declares the views of the activity_physiological_cycle_settings layout and a bindable
 * PhysiologicalCycleSettingsViewModel. The views are a title bar, three RelativeLayout rows each
 * paired with a TextView, and a TextView named btnSave. Static inflate and bind factories create
 * or attach the binding; those without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants. The variants then call
 * ViewDataBinding with this layout's id.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityPhysiologicalCycleSettingsBinding extends ViewDataBinding {
  /**
   * The notify screen's binding holds the same model type; this field is null until setViewModel
   * stores one.
   */
  @Bindable
  protected PhysiologicalCycleSettingsViewModel mViewModel;

  public final TextView btnSave;

  public final RelativeLayout layoutDate;

  public final RelativeLayout layoutDuration;

  public final RelativeLayout layoutLength;

  public final TitleBar titleBar;

  public final TextView tvDate;

  public final TextView tvDuration;

  public final TextView tvLength;

  /**
   * The views are resolved before this constructor runs, and it only stores them, so each final
   * field keeps one view for the binding's lifetime.
   */
  protected ActivityPhysiologicalCycleSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, RelativeLayout layoutDate, RelativeLayout layoutDuration,
      RelativeLayout layoutLength, TitleBar titleBar, TextView tvDate, TextView tvDuration,
      TextView tvLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.layoutDate = layoutDate;
    this.layoutDuration = layoutDuration;
    this.layoutLength = layoutLength;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvLength = tvLength;
  }

  /**
   * Abstract, so the concrete binding decides whether a new model marks views dirty and schedules
   * a rebind.
   */
  public abstract void setViewModel(@Nullable PhysiologicalCycleSettingsViewModel viewModel);

  @Nullable
  public PhysiologicalCycleSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhysiologicalCycleSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the same default component as the one-argument bind below, so inflated and bound
    // instances are built alike.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates R.layout.activity_physiological_cycle_settings; root only contributes layout
    // parameters unless attachToRoot is true.
    return ViewDataBinding.<ActivityPhysiologicalCycleSettingsBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysiologicalCycleSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller must place the returned root view.
    return ViewDataBinding.<ActivityPhysiologicalCycleSettingsBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle_settings, null, false, component);
  }

  public static ActivityPhysiologicalCycleSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhysiologicalCycleSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to views already inflated from the settings layout; the cast assumes that layout id
    // yields this binding type.
    return (ActivityPhysiologicalCycleSettingsBinding)bind(component, view, R.layout.activity_physiological_cycle_settings);
  }
}
