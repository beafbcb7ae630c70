/*
 * Holds typed references to the views of the scanning-device layout and to the view model bound to
 * them. Its static factories either inflate that layout or bind a view already inflated from it.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_scanning_device, so the data binding library picks the concrete subclass from
 * that layout id. Pushing model values into the views is left to the subclass, through
 * setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityScanningDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgPairing;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgScanning;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlPairStatus;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPairStatus;

  /**
   * Only a subclass's setViewModel writes this field, and getViewModel returns it unchanged, so it
   * stays null until a model is set.
   */
  @Bindable
  protected ScanningDeviceViewModel mViewModel;

  /**
   * The views arrive already found in the inflated hierarchy. The int count tells the superclass
   * how many observable fields the subclass will register listeners for.
   */
  protected ActivityScanningDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDevice, ImageView imgPairing, ImageView imgPhone, ImageView imgScanning,
      RecyclerView recyclerView, RelativeLayout rlPairStatus, TitleBar titleBar,
      TextView tvPairStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDevice = imgDevice;
    this.imgPairing = imgPairing;
    this.imgPhone = imgPhone;
    this.imgScanning = imgScanning;
    this.recyclerView = recyclerView;
    this.rlPairStatus = rlPairStatus;
    this.titleBar = titleBar;
    this.tvPairStatus = tvPairStatus;
  }

  public abstract void setViewModel(@Nullable ScanningDeviceViewModel viewModel);

  @Nullable
  public ScanningDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityScanningDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component, for callers that have no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanningDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. In either case the concrete
    // binding type follows from the layout id.
    return ViewDataBinding.<ActivityScanningDeviceBinding>inflateInternal(inflater, R.layout.activity_scanning_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanningDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanningDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout params that would come from a parent
    // are not applied.
    return ViewDataBinding.<ActivityScanningDeviceBinding>inflateInternal(inflater, R.layout.activity_scanning_device, null, false, component);
  }

  public static ActivityScanningDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanningDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from activity_scanning_device, because the generic result is
    // cast to this type.
    return (ActivityScanningDeviceBinding)bind(component, view, R.layout.activity_scanning_device);
  }
}
