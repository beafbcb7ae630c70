/*
 * Declares the type code uses for the pressure info list layout: ten views with ids, kept in final
 * fields, and the view model field that the concrete subclass fills through setViewModel. The
 * static inflate and bind methods hand the layout id and a binding component to the data binding
 * library, which builds the concrete binding; the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.PressureInfoListViewModel;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Holds the views of activity_pressure_info_list with ids, plus the view
 * model variable. The views are assigned once by the subclass constructor.
 */
public abstract class ActivityPressureInfoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final DateMoveView dmvRateInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlOpt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvTimeScope;

  @NonNull
  public final TextView tvTurnLeft;

  @NonNull
  public final TextView tvTurnRight;

  @NonNull
  public final TextView tvYear;

  /**
   * Null until setViewModel is called; the subclass writes it and getViewModel reads it.
   */
  @Bindable
  protected PressureInfoListViewModel mViewModel;

  /**
   * Called by the concrete binding after it has found the views; each argument is assigned once
   * and never changes.
   */
  protected ActivityPressureInfoListBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageButton btnBack, DateMoveView dmvRateInfo,
      RecyclerView recyclerView, RelativeLayout rlOpt, TitleBar titleBar, TextView tvDataTitle,
      TextView tvTimeScope, TextView tvTurnLeft, TextView tvTurnRight, TextView tvYear) {
    // _localFieldCount tells the base class how many observable values the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dmvRateInfo = dmvRateInfo;
    this.recyclerView = recyclerView;
    this.rlOpt = rlOpt;
    this.titleBar = titleBar;
    this.tvDataTitle = tvDataTitle;
    this.tvTimeScope = tvTimeScope;
    this.tvTurnLeft = tvTurnLeft;
    this.tvTurnRight = tvTurnRight;
    this.tvYear = tvYear;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the view model triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable PressureInfoListViewModel viewModel);

  @Nullable
  public PressureInfoListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPressureInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app sets one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPressureInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPressureInfoListBinding>inflateInternal(inflater, R.layout.activity_pressure_info_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPressureInfoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPressureInfoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the layout is inflated detached and gets no layout parameters from a parent.
    return ViewDataBinding.<ActivityPressureInfoListBinding>inflateInternal(inflater, R.layout.activity_pressure_info_list, null, false, component);
  }

  @NonNull
  public static ActivityPressureInfoListBinding bind(@NonNull View view) {
    // view must already be the root of an activity_pressure_info_list layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPressureInfoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding the library returns is cast to this type.
    return (ActivityPressureInfoListBinding)bind(component, view, R.layout.activity_pressure_info_list);
  }
}
