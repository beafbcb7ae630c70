/*
 * Abstract binding type for the item_device layout. It exposes the right-hand image and the icon
 * container and holds a DeviceItemVM. The static inflate overloads create the views, and the bind
 * methods attach to views that already exist; each path ends in the data binding library.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.DeviceItemVM;

public abstract class ItemDeviceBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlIcon;

  /**
   * Kept protected so only the concrete subclass writes it, through setViewModel; getViewModel
   * returns null until then.
   */
  @Bindable
  protected DeviceItemVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRight, RelativeLayout rlIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.rlIcon = rlIcon;
  }

  public abstract void setViewModel(@Nullable DeviceItemVM viewModel);

  @Nullable
  public DeviceItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, null, false, component);
  }

  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The non-deprecated bind passes the default component here, so both overloads end in one
    // lookup by the item_device layout id.
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
