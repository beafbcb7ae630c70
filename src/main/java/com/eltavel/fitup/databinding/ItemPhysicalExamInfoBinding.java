/*
 * Declares the binding type for the item_physical_exam_info layout, exposing the tvTips text view
 * and a view model slot that subclasses fill through setViewModel. The static inflate and bind
 * methods create or attach an instance. The overloads without a component pass DataBindingUtil's
 * default component into the deprecated overloads that take it as Object.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM;

public abstract class ItemPhysicalExamInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTips;

  /**
   * Marked Bindable so that a setViewModel override can announce the change. getViewModel returns
   * whatever was last stored here, possibly null.
   */
  @Bindable
  protected PhysicalExamItemVM mViewModel;

  protected ItemPhysicalExamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTips = tvTips;
  }

  public abstract void setViewModel(@Nullable PhysicalExamItemVM viewModel);

  @Nullable
  public PhysicalExamItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhysicalExamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhysicalExamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhysicalExamInfoBinding>inflateInternal(inflater, R.layout.item_physical_exam_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhysicalExamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhysicalExamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add binding.getRoot()
    // itself.
    return ViewDataBinding.<ItemPhysicalExamInfoBinding>inflateInternal(inflater, R.layout.item_physical_exam_info, null, false, component);
  }

  @NonNull
  public static ItemPhysicalExamInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemPhysicalExamInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated. The cast assumes the view came from
    // item_physical_exam_info.
    return (ItemPhysicalExamInfoBinding)bind(component, view, R.layout.item_physical_exam_info);
  }
}
