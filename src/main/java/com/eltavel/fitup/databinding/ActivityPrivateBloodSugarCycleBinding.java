/*
 * Abstract base for the blood sugar cycle screen's binding. It holds six final view references and
 * the bindable view model, plus static factories that either inflate the layout or attach to a
 * root that is already inflated. Each factory without a component argument forwards
 * DataBindingUtil's default component to its deprecated overload. That overload passes
 * R.layout.activity_private_blood_sugar_cycle to inflateInternal or bind, and the concrete
 * subclass built there fills the fields through the protected constructor. setViewModel is left
 * abstract, so whether storing a model updates any view depends on the subclass.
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

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.PrivateBloodSugarCycleViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_private_blood_sugar_cycle.
 */
public abstract class ActivityPrivateBloodSugarCycleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlPrivateBloodSugarCycle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBloodSugarCycleUnit;

  @NonNull
  public final TextView tvBloodSugarCycleValue;

  @NonNull
  public final TextView tvDes1;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected PrivateBloodSugarCycleViewModel mViewModel;

  /**
   * The subclass must pass its views in this exact order. Three arguments are TextViews, so
   * swapping two of them would still compile but point a field at the wrong view.
   */
  protected ActivityPrivateBloodSugarCycleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutParams, RelativeLayout rlPrivateBloodSugarCycle,
      TitleBar titleBar, TextView tvBloodSugarCycleUnit, TextView tvBloodSugarCycleValue,
      TextView tvDes1) {
    // _localFieldCount tells the base class how many observables the subclass may register for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutParams = layoutParams;
    this.rlPrivateBloodSugarCycle = rlPrivateBloodSugarCycle;
    this.titleBar = titleBar;
    this.tvBloodSugarCycleUnit = tvBloodSugarCycleUnit;
    this.tvBloodSugarCycleValue = tvBloodSugarCycleValue;
    this.tvDes1 = tvDes1;
  }

  /**
   * The subclass decides whether storing the model also marks flags and requests a rebind.
   */
  public abstract void setViewModel(@Nullable PrivateBloodSugarCycleViewModel viewModel);

  @Nullable
  public PrivateBloodSugarCycleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPrivateBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, but root still supplies its layout
    // parameters.
    return ViewDataBinding.<ActivityPrivateBloodSugarCycleBinding>inflateInternal(inflater, R.layout.activity_private_blood_sugar_cycle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateBloodSugarCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityPrivateBloodSugarCycleBinding>inflateInternal(inflater, R.layout.activity_private_blood_sugar_cycle, null, false, component);
  }

  @NonNull
  public static ActivityPrivateBloodSugarCycleBinding bind(@NonNull View view) {
    // view must already be a root inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateBloodSugarCycleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_private_blood_sugar_cycle for this cast to hold.
    return (ActivityPrivateBloodSugarCycleBinding)bind(component, view, R.layout.activity_private_blood_sugar_cycle);
  }
}
