/*
 * Abstract binding type for the item_common_item_info layout. It exposes the arrow image view and
 * holds a CommonItemInfoItemVM that a concrete subclass sets. Its static inflate and bind methods
 * create or attach an instance through the data binding library.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM;

public abstract class ItemCommonItemInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivAllowRight;

  @Bindable
  protected CommonItemInfoItemVM mViewModel;

  protected ItemCommonItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAllowRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAllowRight = ivAllowRight;
  }

  public abstract void setViewModel(@Nullable CommonItemInfoItemVM viewModel);

  @Nullable
  public CommonItemInfoItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCommonItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommonItemInfoBinding>inflateInternal(inflater, R.layout.item_common_item_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params are not resolved against one and the view is not
    // attached, so the caller must add it to a hierarchy.
    return ViewDataBinding.<ItemCommonItemInfoBinding>inflateInternal(inflater, R.layout.item_common_item_info, null, false, component);
  }

  public static ItemCommonItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_common_item_info instead of inflating a new one; the
    // cast assumes the view belongs to that layout.
    return (ItemCommonItemInfoBinding)bind(component, view, R.layout.item_common_item_info);
  }
}
