/*
 * Gives typed access to the activity_blood_sugar_cycle_risk_assessment layout. It exposes that
 * layout's TitleBar and a BaseViewModel variable. The inflate and bind factories hand this layout
 * id to ViewDataBinding, which creates or finds the concrete binding, and the constructor receives
 * the TitleBar already cast. getViewModel returns the model that the concrete setViewModel last
 * stored in mViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityBloodSugarCycleRiskAssessmentBinding extends ViewDataBinding {
  /**
   * Final and assigned once, in the constructor; it is the only view this binding exposes.
   */
  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable objects the subclass tracks.
   */
  protected ActivityBloodSugarCycleRiskAssessmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  /**
   * Each concrete binding decides whether storing a model also requests a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the risk assessment layout, attaching to root only if attachToRoot is true, and
    // returns the binding for that layout.
    return ViewDataBinding.<ActivityBloodSugarCycleRiskAssessmentBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_cycle_risk_assessment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Like the three-argument overload with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated view unattached and without parent layout params.
    return ViewDataBinding.<ActivityBloodSugarCycleRiskAssessmentBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_cycle_risk_assessment, null, false, component);
  }

  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleRiskAssessmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only when the view came from activity_blood_sugar_cycle_risk_assessment,
    // because the layout id picks the binding class.
    return (ActivityBloodSugarCycleRiskAssessmentBinding)bind(component, view, R.layout.activity_blood_sugar_cycle_risk_assessment);
  }
}
