/*
 * Connects the item_physical_exam_month layout to a PhysicalExamMonthItemVM and gives callers
 * direct access to the layout's RecyclerView. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. bind wraps a view that is already inflated.
 * The overloads that take no component argument fill in DataBindingUtil's default component. The
 * subclass supplies setViewModel and the refresh logic, and this type only keeps the view model in
 * mViewModel for the subclass to read.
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
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM;

public abstract class ItemPhysicalExamMonthBinding extends ViewDataBinding {
  /**
   * Passed in by the subclass constructor after the layout's views are mapped, so it is set before
   * any caller gets the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected PhysicalExamMonthItemVM mViewModel;

  protected ItemPhysicalExamMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The implementing subclass stores the view model and marks every view for refresh.
   */
  public abstract void setViewModel(@Nullable PhysicalExamMonthItemVM viewModel);

  @Nullable
  public PhysicalExamMonthItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhysicalExamMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhysicalExamMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPhysicalExamMonthBinding>inflateInternal(inflater, R.layout.item_physical_exam_month, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhysicalExamMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhysicalExamMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned view is not added to any
    // container.
    return ViewDataBinding.<ItemPhysicalExamMonthBinding>inflateInternal(inflater, R.layout.item_physical_exam_month, null, false, component);
  }

  public static ItemPhysicalExamMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhysicalExamMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from item_physical_exam_month, instead of inflating a
    // new one.
    return (ItemPhysicalExamMonthBinding)bind(component, view, R.layout.item_physical_exam_month);
  }
}
