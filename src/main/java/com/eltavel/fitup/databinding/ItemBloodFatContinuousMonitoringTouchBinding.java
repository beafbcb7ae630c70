/*
 * Abstract binding for the item_blood_fat_continuous_monitoring_touch layout that holds a
 * BloodFatContinuousMonitoringTouchItemVM. Its static inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * hand the layout id to ViewDataBinding, which creates the concrete binding.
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
import com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM;

public abstract class ItemBloodFatContinuousMonitoringTouchBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setViewModel and returned as is by getViewModel, so it is null until
   * one is set.
   */
  @Bindable
  protected BloodFatContinuousMonitoringTouchItemVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners for.
   */
  protected ItemBloodFatContinuousMonitoringTouchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(
      @Nullable BloodFatContinuousMonitoringTouchItemVM viewModel);

  @Nullable
  public BloodFatContinuousMonitoringTouchItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<ItemBloodFatContinuousMonitoringTouchBinding>inflateInternal(
        inflater, R.layout.item_blood_fat_continuous_monitoring_touch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view itself.
    return ViewDataBinding.<ItemBloodFatContinuousMonitoringTouchBinding>inflateInternal(
        inflater, R.layout.item_blood_fat_continuous_monitoring_touch, null, false, component);
  }

  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemBloodFatContinuousMonitoringTouchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, since the result of bind for this layout id is cast to
    // this type.
    return (ItemBloodFatContinuousMonitoringTouchBinding)bind(component, view, R.layout.item_blood_fat_continuous_monitoring_touch);
  }
}
