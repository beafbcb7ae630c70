/*
 * Declares the typed binding for the market watch face info item layout, with one bindable
 * VeepMarketWatchFaceInfoItemVM field that a concrete subclass pushes into views through
 * setViewModel. Every inflate overload reaches ViewDataBinding.inflateInternal with the same
 * layout resource, and bind wraps an existing view. The shorter forms supply DataBindingUtil's
 * default component.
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
import com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM;

public abstract class ItemVeepMarketWatchFaceInfoBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs. The subclass reads this field during executeBindings.
   */
  @Bindable
  protected VeepMarketWatchFaceInfoItemVM mViewModel;

  protected ItemVeepMarketWatchFaceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, set its dirty bit and request a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable VeepMarketWatchFaceInfoItemVM viewModel);

  @Nullable
  public VeepMarketWatchFaceInfoItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVeepMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the deprecated overload, using the default component. With attachToRoot true,
    // the result is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemVeepMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVeepMarketWatchFaceInfoBinding>inflateInternal(inflater, R.layout.item_veep_market_watch_face_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVeepMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemVeepMarketWatchFaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false keep the inflated layout detached.
    return ViewDataBinding.<ItemVeepMarketWatchFaceInfoBinding>inflateInternal(inflater, R.layout.item_veep_market_watch_face_info, null, false, component);
  }

  public static ItemVeepMarketWatchFaceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemVeepMarketWatchFaceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout resource.
    return (ItemVeepMarketWatchFaceInfoBinding)bind(component, view, R.layout.item_veep_market_watch_face_info);
  }
}
