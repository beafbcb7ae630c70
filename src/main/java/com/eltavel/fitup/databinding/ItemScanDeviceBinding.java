/*
 * Holds the views of the item_scan_device layout and a ScanDeviceItem view model. It gives callers
 * direct access to six views: an image, a LinearLayout row, three TextViews and a plain View. The
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and bind wraps a
 * view that is already inflated. The overloads without a component argument fill in
 * DataBindingUtil's default component. setViewModel is left to a subclass, and mViewModel is kept
 * here for the subclass to read.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.ScanDeviceItem;

public abstract class ItemScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDevice;

  /**
   * Declared as a LinearLayout whatever its name suggests, so casts and layout parameters must
   * follow that type.
   */
  @NonNull
  public final LinearLayout rlMac;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMacValue;

  @NonNull
  public final TextView tvRssiStatus;

  @NonNull
  public final View view1;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel. It stays null until
   * a view model is set.
   */
  @Bindable
  protected ScanDeviceItem mViewModel;

  /**
   * Each view is passed in once after mapping, and the fields are final, so they refer to the same
   * views for the life of the binding.
   */
  protected ItemScanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDevice, LinearLayout rlMac, TextView tvDeviceName, TextView tvMacValue,
      TextView tvRssiStatus, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDevice = imgDevice;
    this.rlMac = rlMac;
    this.tvDeviceName = tvDeviceName;
    this.tvMacValue = tvMacValue;
    this.tvRssiStatus = tvRssiStatus;
    this.view1 = view1;
  }

  /**
   * Implemented by a subclass, which stores the item in mViewModel.
   */
  public abstract void setViewModel(@Nullable ScanDeviceItem viewModel);

  @Nullable
  public ScanDeviceItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemScanDeviceBinding>inflateInternal(inflater, R.layout.item_scan_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned view is not added to any
    // container.
    return ViewDataBinding.<ItemScanDeviceBinding>inflateInternal(inflater, R.layout.item_scan_device, null, false, component);
  }

  public static ItemScanDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScanDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from item_scan_device, instead of inflating a new one.
    return (ItemScanDeviceBinding)bind(component, view, R.layout.item_scan_device);
  }
}
