/*
 * Gives typed access to the views of the activity_veep_market_watch_face_setting layout and holds
 * a VeepMarketWatchFaceSettingViewModel for data binding. Every static inflate and bind method
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Those calls
 * build a concrete subclass, so callers never construct this class directly. Views are exposed as
 * public final fields set once by the constructor. The view model sits in a protected @Bindable
 * field that only the subclass's setViewModel writes.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceSettingViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityVeepMarketWatchFaceSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProgress;

  @Bindable
  protected VeepMarketWatchFaceSettingViewModel mViewModel;

  /**
   * Called by the concrete subclass after it has located the views. It hands the binding
   * component, the root and the number of watched observables to ViewDataBinding, then stores each
   * view reference, which stays fixed for the life of the binding.
   */
  protected ActivityVeepMarketWatchFaceSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutProgress, ProgressBar progressBar,
      TitleBar titleBar, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.tvProgress = tvProgress;
  }

  /**
   * Implemented by the subclass, which decides what assigning the view model triggers.
   * getViewModel simply returns whatever was last stored here, or null before any assignment.
   */
  public abstract void setViewModel(@Nullable VeepMarketWatchFaceSettingViewModel viewModel);

  @Nullable
  public VeepMarketWatchFaceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVeepMarketWatchFaceSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes the process-wide default component from DataBindingUtil, the usual entry point when
    // no custom binding component is installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVeepMarketWatchFaceSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVeepMarketWatchFaceSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityVeepMarketWatchFaceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_veep_market_watch_face_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVeepMarketWatchFaceSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityVeepMarketWatchFaceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_veep_market_watch_face_setting, null, false, component);
  }

  @NonNull
  public static ActivityVeepMarketWatchFaceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVeepMarketWatchFaceSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view already inflated from this layout. The layout id selects which generated
    // binding class is created for that view.
    return (ActivityVeepMarketWatchFaceSettingBinding)bind(component, view, R.layout.activity_veep_market_watch_face_setting);
  }
}
