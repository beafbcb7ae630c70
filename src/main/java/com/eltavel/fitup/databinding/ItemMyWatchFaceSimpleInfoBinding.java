/*
 * Abstract data-binding type for the item_my_watch_face_simple_info layout, exposing a single
 * bindable MYWatchFaceSimpleInfoItemVM. Each inflate or bind overload resolves to the library's
 * inflateInternal or bind with that layout id. Overloads that take no component use
 * DataBindingUtil's default, and the subclass supplies setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM;

public abstract class ItemMyWatchFaceSimpleInfoBinding extends ViewDataBinding {
  @Bindable
  protected MYWatchFaceSimpleInfoItemVM mViewModel;

  protected ItemMyWatchFaceSimpleInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(MYWatchFaceSimpleInfoItemVM viewModel);

  public MYWatchFaceSimpleInfoItemVM getViewModel() {
    return mViewModel;
  }

  public static ItemMyWatchFaceSimpleInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceSimpleInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id fixes which view tree is created; attachToRoot decides whether it is added to
    // root immediately.
    return inflateInternal(inflater, R.layout.item_my_watch_face_simple_info, root, attachToRoot, component);
  }

  public static ItemMyWatchFaceSimpleInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceSimpleInfoBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with no attachment leaves adding the view to its container to the caller.
    return inflateInternal(inflater, R.layout.item_my_watch_face_simple_info, null, false, component);
  }

  public static ItemMyWatchFaceSimpleInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceSimpleInfoBinding bind(View view, Object component) {
    // The cast succeeds only for a view inflated from item_my_watch_face_simple_info.
    return (ItemMyWatchFaceSimpleInfoBinding)bind(component, view, R.layout.item_my_watch_face_simple_info);
  }
}
