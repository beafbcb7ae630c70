/*
 * Declares the typed holder for the hide-health-function layout: three row layouts, three
 * switches, the title bar and a bindable HideHealthFunctionViewModel slot. The inflate and bind
 * factories resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_hide_health_function. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). A subclass fills the view fields through the constructor
 * and implements setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.HideHealthFunctionViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityHideHealthFunctionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutBloodFat;

  @NonNull
  public final RelativeLayout layoutBloodSugar;

  @NonNull
  public final RelativeLayout layoutUricAcid;

  @NonNull
  public final Switch sbBloodFatRiskAssessment;

  @NonNull
  public final Switch sbBloodSugarRiskAssessment;

  @NonNull
  public final Switch sbUricAcidRiskAssessment;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Set only through setViewModel in a subclass, and null until then.
   */
  @Bindable
  protected HideHealthFunctionViewModel mViewModel;

  /**
   * The views arrive already looked up; _localFieldCount tells the parent how many observables the
   * subclass can register.
   */
  protected ActivityHideHealthFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutBloodFat, RelativeLayout layoutBloodSugar,
      RelativeLayout layoutUricAcid, Switch sbBloodFatRiskAssessment,
      Switch sbBloodSugarRiskAssessment, Switch sbUricAcidRiskAssessment, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBloodFat = layoutBloodFat;
    this.layoutBloodSugar = layoutBloodSugar;
    this.layoutUricAcid = layoutUricAcid;
    this.sbBloodFatRiskAssessment = sbBloodFatRiskAssessment;
    this.sbBloodSugarRiskAssessment = sbBloodSugarRiskAssessment;
    this.sbUricAcidRiskAssessment = sbUricAcidRiskAssessment;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable HideHealthFunctionViewModel viewModel);

  @Nullable
  public HideHealthFunctionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view.
   */
  @NonNull
  public static ActivityHideHealthFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHideHealthFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHideHealthFunctionBinding>inflateInternal(inflater, R.layout.activity_hide_health_function, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view has no layout parameters until it is
   * added.
   */
  @NonNull
  public static ActivityHideHealthFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHideHealthFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHideHealthFunctionBinding>inflateInternal(inflater, R.layout.activity_hide_health_function, null, false, component);
  }

  /**
   * Binds to a view that is already inflated from this layout, using the default component.
   */
  public static ActivityHideHealthFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHideHealthFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHideHealthFunctionBinding)bind(component, view, R.layout.activity_hide_health_function);
  }
}
