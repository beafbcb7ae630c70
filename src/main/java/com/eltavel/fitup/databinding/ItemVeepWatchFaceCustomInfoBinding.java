/*
 * Declares the typed binding for the custom watch face info item layout, with one bindable
 * VeepWatchFaceCustomInfoItemVM field that a concrete subclass turns into view updates through
 * setViewModel. The inflate overloads all end in ViewDataBinding.inflateInternal with this layout
 * resource, and bind wraps a view already inflated from it. The shorter forms pass
 * DataBindingUtil's default component.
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
import com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM;

public abstract class ItemVeepWatchFaceCustomInfoBinding extends ViewDataBinding {
  /**
   * Stays null until setViewModel runs, so getViewModel can return null.
   */
  @Bindable
  protected VeepWatchFaceCustomInfoItemVM mViewModel;

  protected ItemVeepWatchFaceCustomInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must record the value and request a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable VeepWatchFaceCustomInfoItemVM viewModel);

  @Nullable
  public VeepWatchFaceCustomInfoItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVeepWatchFaceCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the inflated layout joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemVeepWatchFaceCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding typed by the explicit type
    // argument.
    return ViewDataBinding.<ItemVeepWatchFaceCustomInfoBinding>inflateInternal(inflater, R.layout.item_veep_watch_face_custom_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVeepWatchFaceCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemVeepWatchFaceCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the result detached.
    return ViewDataBinding.<ItemVeepWatchFaceCustomInfoBinding>inflateInternal(inflater, R.layout.item_veep_watch_face_custom_info, null, false, component);
  }

  public static ItemVeepWatchFaceCustomInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemVeepWatchFaceCustomInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from this layout resource.
    return (ItemVeepWatchFaceCustomInfoBinding)bind(component, view, R.layout.item_veep_watch_face_custom_info);
  }
}
