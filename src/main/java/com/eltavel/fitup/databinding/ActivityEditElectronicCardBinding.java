/*
 * Holds typed references to the cancel and save buttons, the QR code image and its container, and
 * the title bar of the electronic card editing layout, plus the bindable view model. Static
 * factories inflate that layout or wrap an existing root, and the overloads without a component
 * fill in DataBindingUtil's default component. The subclass implements setViewModel, and
 * getViewModel returns whatever was last stored, which may be null.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_edit_electronic_card. The card title field has no id:
 * it is bound both ways to the view model's title.
 */
public abstract class ActivityEditElectronicCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final RelativeLayout layoutQrcode;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected EditElectronicCardViewModel mViewModel;

  /**
   * The caller passes views it has already found, and _localFieldCount reserves slots for the
   * observables the subclass watches, one in the implementation.
   */
  protected ActivityEditElectronicCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnSave, ImageView imgQrcode,
      RelativeLayout layoutQrcode, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.imgQrcode = imgQrcode;
    this.layoutQrcode = layoutQrcode;
    this.titleBar = titleBar;
  }

  /**
   * Implementations are expected to flag the model as dirty so the title text is read again on the
   * next bind.
   */
  public abstract void setViewModel(@Nullable EditElectronicCardViewModel viewModel);

  @Nullable
  public EditElectronicCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEditElectronicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditElectronicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params but the view is not added to it.
    return ViewDataBinding.<ActivityEditElectronicCardBinding>inflateInternal(inflater, R.layout.activity_edit_electronic_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditElectronicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditElectronicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used here, so the returned root is detached and its layout params are left at
    // their defaults.
    return ViewDataBinding.<ActivityEditElectronicCardBinding>inflateInternal(inflater, R.layout.activity_edit_electronic_card, null, false, component);
  }

  @NonNull
  public static ActivityEditElectronicCardBinding bind(@NonNull View view) {
    // Use this when the view was inflated without binding, for example from an existing activity
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditElectronicCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_edit_electronic_card for this cast to hold.
    return (ActivityEditElectronicCardBinding)bind(component, view, R.layout.activity_edit_electronic_card);
  }
}
