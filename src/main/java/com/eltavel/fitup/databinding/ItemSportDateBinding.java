/*
 * Declares the abstract binding type for the item_sport_date layout; it holds a SportDateItemVM
 * view model and offers static factories that inflate or bind that layout. The overloads that take
 * no component forward to DataBindingUtil's default component. bind casts the binding the library
 * creates for the view to this type.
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
import com.eltavel.fitup.sport.viewmodel.item.SportDateItemVM;

public abstract class ItemSportDateBinding extends ViewDataBinding {
  @Bindable
  protected SportDateItemVM mViewModel;

  protected ItemSportDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete binding, which stores the model, marks its dirty bit and requests
   * a rebind.
   */
  public abstract void setViewModel(@Nullable SportDateItemVM viewModel);

  @Nullable
  public SportDateItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSportDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSportDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSportDateBinding>inflateInternal(inflater, R.layout.item_sport_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSportDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSportDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemSportDateBinding>inflateInternal(inflater, R.layout.item_sport_date, null, false, component);
  }

  public static ItemSportDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSportDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view of the item_sport_date layout.
    return (ItemSportDateBinding)bind(component, view, R.layout.item_sport_date);
  }
}
