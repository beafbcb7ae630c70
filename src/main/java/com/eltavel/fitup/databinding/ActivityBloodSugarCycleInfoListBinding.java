/*
 * Gives typed access to the views of the activity_blood_sugar_cycle_info_list layout and holds a
 * BaseViewModel variable for it. The static inflate and bind factories pass this layout id to
 * ViewDataBinding, which returns the concrete binding for that layout. The constructor receives
 * the already cast views from that subclass and stores each one in a final field. The view model
 * lives in mViewModel: the subclass's setViewModel writes it and getViewModel returns it.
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

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Abstract so that callers program against the view fields and the factories, while the concrete
 * subclass decides what a rebind does.
 */
public abstract class ActivityBloodSugarCycleInfoListBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once, in the constructor, from the arguments the
   * subclass passes in.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final DateMoveView dmvRateInfo;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlOpt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTimeScope;

  @NonNull
  public final TextView tvTurnLeft;

  @NonNull
  public final TextView tvTurnRight;

  @NonNull
  public final TextView tvYear;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass tracks. The
   * view arguments arrive in this parameter order, which need not match the subclass's array
   * order.
   */
  protected ActivityBloodSugarCycleInfoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, DateMoveView dmvRateInfo,
      EmptyRecyclerView recyclerView, RelativeLayout rlEmpty, RelativeLayout rlOpt,
      TitleBar titleBar, TextView tvDataTitle, TextView tvEmpty, TextView tvTimeScope,
      TextView tvTurnLeft, TextView tvTurnRight, TextView tvYear) {
    // Java requires the superclass constructor to finish before any field is assigned, so the
    // views are stored only afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dmvRateInfo = dmvRateInfo;
    this.recyclerView = recyclerView;
    this.rlEmpty = rlEmpty;
    this.rlOpt = rlOpt;
    this.titleBar = titleBar;
    this.tvDataTitle = tvDataTitle;
    this.tvEmpty = tvEmpty;
    this.tvTimeScope = tvTimeScope;
    this.tvTurnLeft = tvTurnLeft;
    this.tvTurnRight = tvTurnRight;
    this.tvYear = tvYear;
  }

  /**
   * Left abstract so that each concrete binding chooses whether storing a model also marks flags
   * or schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the app-wide component if one was set, otherwise
    // null; the result is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for this layout id.
    return ViewDataBinding.<ActivityBloodSugarCycleInfoListBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_cycle_info_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view gets no parent layout params and is not attached;
    // the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityBloodSugarCycleInfoListBinding>inflateInternal(inflater, R.layout.activity_blood_sugar_cycle_info_list, null, false, component);
  }

  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding bind(@NonNull View view) {
    // Used when the view hierarchy was already inflated from this layout; only the default
    // component is added here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBloodSugarCycleInfoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_blood_sugar_cycle_info_list, since the
    // layout id decides which binding class bind returns.
    return (ActivityBloodSugarCycleInfoListBinding)bind(component, view, R.layout.activity_blood_sugar_cycle_info_list);
  }
}
