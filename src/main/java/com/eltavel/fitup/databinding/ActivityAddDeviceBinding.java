/*
 * Abstract binding for the activity_add_device layout. It holds typed references to the add-device
 * button and the title bar, plus a bindable BaseViewModel slot whose setter a subclass supplies.
 * Callers get an instance through the inflate overloads, which reach
 * ViewDataBinding.inflateInternal with R.layout.activity_add_device, or through bind for a view
 * already inflated from that layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, so both paths end in
 * the same library call.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final TitleBar titleBar;

  /**
   * getViewModel returns this field, and only the subclass's setViewModel writes it, so it stays
   * null until that setter runs.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the layout; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddDevice, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates a detached tree that the caller must place into
    // a parent itself.
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_add_device layout, because the base
    // lookup is keyed on that layout id.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}
