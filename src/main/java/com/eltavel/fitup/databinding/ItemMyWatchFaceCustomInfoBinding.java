/*
 * Abstract data-binding type for the item_my_watch_face_custom_info layout, holding one bindable
 * MYWatchFaceCustomInfoItemVM that a generated subclass pushes into the views. Every static
 * factory funnels into the library's inflateInternal or bind with this layout id, and the
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM;

public abstract class ItemMyWatchFaceCustomInfoBinding extends ViewDataBinding {
  @Bindable
  protected MYWatchFaceCustomInfoItemVM mViewModel;

  protected ItemMyWatchFaceCustomInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the generated subclass, which also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(MYWatchFaceCustomInfoItemVM viewModel);

  public MYWatchFaceCustomInfoItemVM getViewModel() {
    return mViewModel;
  }

  public static ItemMyWatchFaceCustomInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceCustomInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id ties the returned binding to item_my_watch_face_custom_info; inflating any
    // other layout would not produce this type.
    return inflateInternal(inflater, R.layout.item_my_watch_face_custom_info, root, attachToRoot, component);
  }

  public static ItemMyWatchFaceCustomInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceCustomInfoBinding inflate(LayoutInflater inflater,
      Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the returned
    // root to a container.
    return inflateInternal(inflater, R.layout.item_my_watch_face_custom_info, null, false, component);
  }

  public static ItemMyWatchFaceCustomInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWatchFaceCustomInfoBinding bind(View view, Object component) {
    // The cast holds only if the view was inflated from this layout; bind looks the binding class
    // up by the layout id.
    return (ItemMyWatchFaceCustomInfoBinding)bind(component, view, R.layout.item_my_watch_face_custom_info);
  }
}
