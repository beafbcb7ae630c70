/*
 * Declares the binding type for the activity_physical_exam_list layout, holding the recycler view,
 * the title bar and the bound PhysicalExamListViewModel. Its static inflate and bind factories
 * pass that layout id to ViewDataBinding. Setting the view model is left to subclasses such as
 * ActivityPhysicalExamListBindingImpl.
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
import com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityPhysicalExamListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected PhysicalExamListViewModel mViewModel;

  protected ActivityPhysicalExamListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable PhysicalExamListViewModel viewModel);

  @Nullable
  public PhysicalExamListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The overloads without a component use DataBindingUtil.getDefaultComponent(). The two-argument
   * forms inflate with no parent and attachToRoot set to false.
   */
  @NonNull
  public static ActivityPhysicalExamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhysicalExamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhysicalExamListBinding>inflateInternal(inflater, R.layout.activity_physical_exam_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysicalExamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhysicalExamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhysicalExamListBinding>inflateInternal(inflater, R.layout.activity_physical_exam_list, null, false, component);
  }

  @NonNull
  public static ActivityPhysicalExamListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhysicalExamListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this view and this layout id.
    return (ActivityPhysicalExamListBinding)bind(component, view, R.layout.activity_physical_exam_list);
  }
}
