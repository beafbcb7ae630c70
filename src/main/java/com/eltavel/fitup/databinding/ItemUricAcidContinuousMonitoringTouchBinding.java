/*
 * Declares the typed binding for the uric acid continuous monitoring touch item layout. It holds
 * one bindable view model field, and a concrete subclass turns that field into view updates
 * through setViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * same layout resource, while bind wraps a view that is already inflated. The shorter overloads
 * pass DataBindingUtil's default component. Callers get an instance here and then set the view
 * model so the subclass can schedule a rebind.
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
import com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM;

public abstract class ItemUricAcidContinuousMonitoringTouchBinding extends ViewDataBinding {
  /**
   * The subclass reads this field in executeBindings. It stays null until setViewModel runs, so
   * getViewModel returns null on a freshly inflated binding.
   */
  @Bindable
  protected UricAcidContinuousMonitoringTouchItemVM mViewModel;

  protected ItemUricAcidContinuousMonitoringTouchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable UricAcidContinuousMonitoringTouchItemVM viewModel);

  @Nullable
  public UricAcidContinuousMonitoringTouchItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemUricAcidContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both entry points share
    // one inflation path. With attachToRoot true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemUricAcidContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<ItemUricAcidContinuousMonitoringTouchBinding>inflateInternal(inflater, R.layout.item_uric_acid_continuous_monitoring_touch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUricAcidContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemUricAcidContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached from any parent.
    return ViewDataBinding.<ItemUricAcidContinuousMonitoringTouchBinding>inflateInternal(inflater, R.layout.item_uric_acid_continuous_monitoring_touch, null, false, component);
  }

  public static ItemUricAcidContinuousMonitoringTouchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemUricAcidContinuousMonitoringTouchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, because the lookup is keyed by that
    // layout resource.
    return (ItemUricAcidContinuousMonitoringTouchBinding)bind(component, view, R.layout.item_uric_acid_continuous_monitoring_touch);
  }
}
