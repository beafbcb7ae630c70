/*
 * Wraps an inflated activity_uric_acid_info_list view tree in a typed binding. The static inflate
 * and bind factories pass the layout id to ViewDataBinding, which builds the concrete subclass and
 * feeds each view it finds into the constructor. Overloads that take no component use
 * DataBindingUtil's default component. The view model sits in mViewModel, and the subclass decides
 * what setViewModel does with it.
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
 * Typed holder for the views of R.layout.activity_uric_acid_info_list. Each public final field is
 * a view with an id in that layout and is fixed once the constructor runs.
 */
public abstract class ActivityUricAcidInfoListBinding extends ViewDataBinding {
  /**
   * Has no initializer, so it stays null until a subclass's setViewModel stores a model;
   * getViewModel reads it directly.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  public final ImageButton btnBack;

  public final DateMoveView dmvRateInfo;

  public final EmptyRecyclerView recyclerView;

  public final RelativeLayout rlEmpty;

  public final RelativeLayout rlOpt;

  public final TitleBar titleBar;

  public final TextView tvDataTitle;

  public final TextView tvEmpty;

  public final TextView tvTimeScope;

  public final TextView tvTurnLeft;

  public final TextView tvTurnRight;

  public final TextView tvYear;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * views arrive in the parameter order declared here, so any caller must match that order rather
   * than the layout's order.
   */
  protected ActivityUricAcidInfoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, DateMoveView dmvRateInfo,
      EmptyRecyclerView recyclerView, RelativeLayout rlEmpty, RelativeLayout rlOpt,
      TitleBar titleBar, TextView tvDataTitle, TextView tvEmpty, TextView tvTimeScope,
      TextView tvTurnLeft, TextView tvTurnRight, TextView tvYear) {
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

  public abstract void setViewModel(BaseViewModel viewModel);

  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ActivityUricAcidInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object, which may be null; the no-component overloads route
   * here with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityUricAcidInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUricAcidInfoListBinding>inflateInternal(inflater, R.layout.activity_uric_acid_info_list, root, attachToRoot, component);
  }

  /**
   * Passes a null parent, so the root view gets layout parameters only when it is later added to a
   * container.
   */
  @NonNull
  public static ActivityUricAcidInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUricAcidInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUricAcidInfoListBinding>inflateInternal(inflater, R.layout.activity_uric_acid_info_list, null, false, component);
  }

  /**
   * The view must be the root of activity_uric_acid_info_list. Binding a view from another layout
   * cannot yield this type.
   */
  public static ActivityUricAcidInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns the base type, and the cast succeeds only when the view was
   * inflated from this same layout.
   */
  @Deprecated
  public static ActivityUricAcidInfoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityUricAcidInfoListBinding)bind(component, view, R.layout.activity_uric_acid_info_list);
  }
}
