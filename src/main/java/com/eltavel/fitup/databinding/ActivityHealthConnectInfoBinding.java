/*
 * Declares the typed holder for the health-connect info layout: final references to its two
 * buttons, its section layouts and its title bar, plus a bindable BaseViewModel slot. Every
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_health_connect_info. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views in its constructor and
 * implements setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityHealthConnectInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final RelativeLayout layoutCalorie;

  @NonNull
  public final LinearLayout layoutConnectInfo;

  @NonNull
  public final RelativeLayout layoutDistance;

  @NonNull
  public final RelativeLayout layoutHeartRate;

  @NonNull
  public final RelativeLayout layoutRequestConnect;

  @NonNull
  public final RelativeLayout layoutSleep;

  @NonNull
  public final RelativeLayout layoutStep;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Holds whatever setViewModel stored; getViewModel returns it, which is null until a view model
   * is set.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The subclass passes in the views it has looked up; _localFieldCount is the number of
   * observables it may register.
   */
  protected ActivityHealthConnectInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBind, Button btnUnbind, RelativeLayout layoutCalorie,
      LinearLayout layoutConnectInfo, RelativeLayout layoutDistance,
      RelativeLayout layoutHeartRate, RelativeLayout layoutRequestConnect,
      RelativeLayout layoutSleep, RelativeLayout layoutStep, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.btnUnbind = btnUnbind;
    this.layoutCalorie = layoutCalorie;
    this.layoutConnectInfo = layoutConnectInfo;
    this.layoutDistance = layoutDistance;
    this.layoutHeartRate = layoutHeartRate;
    this.layoutRequestConnect = layoutRequestConnect;
    this.layoutSleep = layoutSleep;
    this.layoutStep = layoutStep;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned binding's root view itself.
   */
  @NonNull
  public static ActivityHealthConnectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthConnectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthConnectInfoBinding>inflateInternal(inflater, R.layout.activity_health_connect_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view has no layout parameters until
   * it is added somewhere.
   */
  @NonNull
  public static ActivityHealthConnectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthConnectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthConnectInfoBinding>inflateInternal(inflater, R.layout.activity_health_connect_info, null, false, component);
  }

  /**
   * Binds to a view that is already inflated from this layout instead of inflating a new one.
   */
  public static ActivityHealthConnectInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthConnectInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHealthConnectInfoBinding)bind(component, view, R.layout.activity_health_connect_info);
  }
}
