/*
 * Connects the item_physiological_cycle_day layout to a PhysiologicalCycleDayItemVM. Unlike the
 * month binding, it exposes no view fields, so callers reach the layout only through the view
 * model and the root view. The inflate overloads end in ViewDataBinding.inflateInternal with this
 * layout id. The overloads without a component argument fill in DataBindingUtil's default
 * component. The subclass implements setViewModel and all view updates.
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
import com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM;

public abstract class ItemPhysiologicalCycleDayBinding extends ViewDataBinding {
  @Bindable
  protected PhysiologicalCycleDayItemVM mViewModel;

  /**
   * Takes no view arguments because no view of this layout is kept as a public field.
   */
  protected ItemPhysiologicalCycleDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing subclass stores the view model and marks every view for refresh.
   */
  public abstract void setViewModel(@Nullable PhysiologicalCycleDayItemVM viewModel);

  @Nullable
  public PhysiologicalCycleDayItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhysiologicalCycleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhysiologicalCycleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPhysiologicalCycleDayBinding>inflateInternal(inflater, R.layout.item_physiological_cycle_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhysiologicalCycleDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhysiologicalCycleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned view is not added to any
    // container.
    return ViewDataBinding.<ItemPhysiologicalCycleDayBinding>inflateInternal(inflater, R.layout.item_physiological_cycle_day, null, false, component);
  }

  public static ItemPhysiologicalCycleDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhysiologicalCycleDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from item_physiological_cycle_day, instead of
    // inflating a new one.
    return (ItemPhysiologicalCycleDayBinding)bind(component, view, R.layout.item_physiological_cycle_day);
  }
}
