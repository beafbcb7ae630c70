/*
 * Declares the binding for the sport map layout, exposing its map view and title bar and holding a
 * BaseViewModel that subclasses set. Every inflate and bind factory ends in ViewDataBinding with
 * R.layout.activity_qc_sport_map, and the overloads without a component supply DataBindingUtil's
 * default one.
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

import com.amap.api.maps.MapView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityQcSportMapBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapGaoDe;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The local field count goes straight to ViewDataBinding; the two views come from the subclass's
   * lookup array.
   */
  protected ActivityQcSportMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapGaoDe, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapGaoDe = mapGaoDe;
    this.titleBar = titleBar;
  }

  /**
   * Each subclass decides whether storing the view model also marks the binding dirty or schedules
   * a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  public @Nullable BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityQcSportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQcSportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQcSportMapBinding>inflateInternal(inflater, R.layout.activity_qc_sport_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQcSportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQcSportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the view without a parent and leaves it unattached.
    return ViewDataBinding.<ActivityQcSportMapBinding>inflateInternal(inflater, R.layout.activity_qc_sport_map, null, false, component);
  }

  public static ActivityQcSportMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQcSportMapBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the binding for a view already inflated from this layout id, and the result is
    // cast to this type.
    return (ActivityQcSportMapBinding)bind(component, view, R.layout.activity_qc_sport_map);
  }
}
