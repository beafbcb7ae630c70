/*
 * Abstract binding type for the item_electronic_card_info layout. It exposes the imgQrcode image
 * view and holds an ElectronicCardInfoItemVM for a subclass to bind. It also offers static inflate
 * and bind entry points that delegate to the data binding library with the layout id.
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
import com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM;

public abstract class ItemElectronicCardInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imgQrcode;

  /**
   * Set only through the abstract setViewModel, so getViewModel returns null until a view model is
   * given.
   */
  @Bindable
  protected ElectronicCardInfoItemVM mViewModel;

  protected ItemElectronicCardInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQrcode) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored once at construction and final, so callers can use it as soon as inflate or bind
    // returns.
    this.imgQrcode = imgQrcode;
  }

  public abstract void setViewModel(@Nullable ElectronicCardInfoItemVM viewModel);

  @Nullable
  public ElectronicCardInfoItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemElectronicCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemElectronicCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root becomes the binding's root view, and the layout id ties the result to this
    // binding type.
    return ViewDataBinding.<ItemElectronicCardInfoBinding>inflateInternal(inflater, R.layout.item_electronic_card_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemElectronicCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload below with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemElectronicCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemElectronicCardInfoBinding>inflateInternal(inflater, R.layout.item_electronic_card_info, null, false, component);
  }

  public static ItemElectronicCardInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemElectronicCardInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemElectronicCardInfoBinding)bind(component, view, R.layout.item_electronic_card_info);
  }
}
