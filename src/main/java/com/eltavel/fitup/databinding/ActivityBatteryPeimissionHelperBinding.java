/*
 * Holds typed handles to the views of the battery permission helper layout and provides the static
 * ways to inflate or bind that layout. Each overload without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. Those overloads call
 * ViewDataBinding's inflateInternal or bind with the activity_battery_peimission_helper layout id.
 * A concrete subclass fills the final fields through the protected constructor and decides what
 * setViewModel does.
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

import cn.jzvd.JzvdStd;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.BatteryPermissionHelperViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityBatteryPeimissionHelperBinding extends ViewDataBinding {
  /**
   * Holds whatever the subclass's setViewModel stored and stays null until then. getViewModel
   * returns it as is.
   */
  @Bindable
  protected BatteryPermissionHelperViewModel mViewModel;

  @NonNull
  public final TextView btnAutoStartSet;

  @NonNull
  public final TextView btnBatterySet;

  @NonNull
  public final TextView btnForegroundServiceSet;

  @NonNull
  public final TextView btnNotifySet;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final RelativeLayout rlBrand;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final JzvdStd videoView;

  /**
   * Every view field is final and is assigned only here, so a subclass must pass the views in
   * exactly this parameter order. The local field count tells the base class how many observable
   * objects the subclass can register.
   */
  protected ActivityBatteryPeimissionHelperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAutoStartSet, TextView btnBatterySet,
      TextView btnForegroundServiceSet, TextView btnNotifySet, ImageView imgArrow,
      RelativeLayout rlBrand, TitleBar titleBar, TextView tvBrand, TextView tvSelect,
      JzvdStd videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutoStartSet = btnAutoStartSet;
    this.btnBatterySet = btnBatterySet;
    this.btnForegroundServiceSet = btnForegroundServiceSet;
    this.btnNotifySet = btnNotifySet;
    this.imgArrow = imgArrow;
    this.rlBrand = rlBrand;
    this.titleBar = titleBar;
    this.tvBrand = tvBrand;
    this.tvSelect = tvSelect;
    this.videoView = videoView;
  }

  /**
   * Whether setting the model refreshes any view depends on the subclass's implementation.
   */
  public abstract void setViewModel(@Nullable BatteryPermissionHelperViewModel viewModel);

  @Nullable
  public BatteryPermissionHelperViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBatteryPeimissionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryPeimissionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root, typed through the
    // explicit generic argument.
    return ViewDataBinding.<ActivityBatteryPeimissionHelperBinding>inflateInternal(inflater, R.layout.activity_battery_peimission_helper, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBatteryPeimissionHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryPeimissionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a view hierarchy.
    return ViewDataBinding.<ActivityBatteryPeimissionHelperBinding>inflateInternal(inflater, R.layout.activity_battery_peimission_helper, null, false, component);
  }

  public static ActivityBatteryPeimissionHelperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBatteryPeimissionHelperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (ActivityBatteryPeimissionHelperBinding)bind(component, view, R.layout.activity_battery_peimission_helper);
  }
}
