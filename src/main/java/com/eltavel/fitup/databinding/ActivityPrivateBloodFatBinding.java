/*
 * Gives code a typed handle on the private blood fat layout: seven views with ids and a view model
 * field written by the concrete subclass. The inflate and bind methods pass the layout id and a
 * binding component to the data binding library and return its binding cast to this type; the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.PrivateBloodFatViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Base type for the activity_private_blood_fat binding. Each view field is final and set once, so
 * it keeps pointing at the view found when the layout was inflated or bound.
 */
public abstract class ActivityPrivateBloodFatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlPrivateBloodFat;

  @NonNull
  public final Switch sbSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvBloodFatUnit;

  @NonNull
  public final TextView tvBloodFatValue;

  /**
   * Stays null until the subclass's setViewModel runs; getViewModel returns whatever was stored
   * last.
   */
  @Bindable
  protected PrivateBloodFatViewModel mViewModel;

  protected ActivityPrivateBloodFatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutParams, RelativeLayout rlPrivateBloodFat, Switch sbSwitch,
      TitleBar titleBar, TextView tvDes1, TextView tvBloodFatUnit, TextView tvBloodFatValue) {
    // ActivityPrivateBloodFatBindingImpl passes 0 here because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutParams = layoutParams;
    this.rlPrivateBloodFat = rlPrivateBloodFat;
    this.sbSwitch = sbSwitch;
    this.titleBar = titleBar;
    this.tvDes1 = tvDes1;
    this.tvBloodFatUnit = tvBloodFatUnit;
    this.tvBloodFatValue = tvBloodFatValue;
  }

  /**
   * Abstract so the concrete binding decides what setting the view model triggers.
   */
  public abstract void setViewModel(@Nullable PrivateBloodFatViewModel viewModel);

  @Nullable
  public PrivateBloodFatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPrivateBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, which is null unless one
    // was installed with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout becomes a child of root; otherwise root only
    // supplies its layout parameters.
    return ViewDataBinding.<ActivityPrivateBloodFatBinding>inflateInternal(inflater, R.layout.activity_private_blood_fat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateBloodFatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the result anywhere.
    return ViewDataBinding.<ActivityPrivateBloodFatBinding>inflateInternal(inflater, R.layout.activity_private_blood_fat, null, false, component);
  }

  public static ActivityPrivateBloodFatBinding bind(@NonNull View view) {
    // Uses the default component; the overload below states what view must be.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateBloodFatBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_private_blood_fat layout. The result is cast to this
    // type.
    return (ActivityPrivateBloodFatBinding)bind(component, view, R.layout.activity_private_blood_fat);
  }
}
