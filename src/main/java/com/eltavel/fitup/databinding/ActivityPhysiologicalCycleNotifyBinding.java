/*
 * Exposes the views of the activity_physiological_cycle_notify layout (a title bar, five switches,
 * and a time row with its label) plus a bindable PhysiologicalCycleSettingsViewModel. It also
 * supplies factories that inflate or bind that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which leave the
 * inflating and binding to ViewDataBinding using the layout id.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityPhysiologicalCycleNotifyBinding extends ViewDataBinding {
  /**
   * The same view model type is held by the settings screen's binding; this one stays null until
   * setViewModel.
   */
  @Bindable
  protected PhysiologicalCycleSettingsViewModel mViewModel;

  public final RelativeLayout layoutTime;

  public final Switch sbAll;

  public final Switch sbMenstruation;

  public final Switch sbOvulation;

  public final Switch sbOvulationCycle;

  public final Switch sbOvulationEnd;

  public final TitleBar titleBar;

  public final TextView tvTime;

  /**
   * Receives views already resolved by the subclass; ActivityPhysiologicalCycleNotifyBindingImpl
   * passes 0 observable slots because it binds no expressions.
   */
  protected ActivityPhysiologicalCycleNotifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutTime, Switch sbAll, Switch sbMenstruation,
      Switch sbOvulation, Switch sbOvulationCycle, Switch sbOvulationEnd, TitleBar titleBar,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTime = layoutTime;
    this.sbAll = sbAll;
    this.sbMenstruation = sbMenstruation;
    this.sbOvulation = sbOvulation;
    this.sbOvulationCycle = sbOvulationCycle;
    this.sbOvulationEnd = sbOvulationEnd;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  /**
   * ActivityPhysiologicalCycleNotifyBindingImpl only stores the model here; no view is refreshed
   * from it.
   */
  public abstract void setViewModel(@Nullable PhysiologicalCycleSettingsViewModel viewModel);

  @Nullable
  public PhysiologicalCycleSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhysiologicalCycleNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree joins root; a non-null root supplies layout
    // parameters either way.
    return ViewDataBinding.<ActivityPhysiologicalCycleNotifyBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysiologicalCycleNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent, which the caller attaches itself.
    return ViewDataBinding.<ActivityPhysiologicalCycleNotifyBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle_notify, null, false, component);
  }

  public static ActivityPhysiologicalCycleNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhysiologicalCycleNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing hierarchy from the notify layout rather than inflating a new one.
    return (ActivityPhysiologicalCycleNotifyBinding)bind(component, view, R.layout.activity_physiological_cycle_notify);
  }
}
