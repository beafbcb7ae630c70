/*
 * Declares the binding for the training performance tips layout, which exposes only a title bar
 * and holds a BaseViewModel. The static inflate and bind overloads all resolve to
 * R.layout.activity_qc_sport_training_performance_tips through ViewDataBinding. The overloads
 * without a component use DataBindingUtil's default component.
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
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityQcSportTrainingPerformanceTipsBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The title bar arrives already looked up by the subclass; the field count goes unchanged to
   * ViewDataBinding.
   */
  protected ActivityQcSportTrainingPerformanceTipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  /**
   * mViewModel is protected so the subclass setter can store into it, and getViewModel returns it
   * as is.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  public @Nullable BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityQcSportTrainingPerformanceTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQcSportTrainingPerformanceTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root.
    return ViewDataBinding.<ActivityQcSportTrainingPerformanceTipsBinding>inflateInternal(inflater, R.layout.activity_qc_sport_training_performance_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQcSportTrainingPerformanceTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQcSportTrainingPerformanceTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the view is inflated detached.
    return ViewDataBinding.<ActivityQcSportTrainingPerformanceTipsBinding>inflateInternal(inflater, R.layout.activity_qc_sport_training_performance_tips, null, false, component);
  }

  public static ActivityQcSportTrainingPerformanceTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQcSportTrainingPerformanceTipsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding for an already inflated view of this layout, cast to this type.
    return (ActivityQcSportTrainingPerformanceTipsBinding)bind(component, view, R.layout.activity_qc_sport_training_performance_tips);
  }
}
