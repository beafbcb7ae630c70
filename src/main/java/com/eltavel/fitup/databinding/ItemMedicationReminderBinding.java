/*
 * Gives typed access to the medication reminder row. The inflate overloads create
 * R.layout.item_medication_reminder, and bind attaches to a root that is already inflated. Both
 * return this abstract type, while a concrete subclass holds the mapped views and the item view
 * model. The forms without a component use the default one; the deprecated forms take the
 * component explicitly. setViewModel is left to the subclass, and getViewModel only reads the
 * stored field.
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
import com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM;

/**
 * Typed view holder for R.layout.item_medication_reminder, one row of the medication reminder
 * list. Its other views are bound to the row's MedicationReminderItemVM.
 */
public abstract class ItemMedicationReminderBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass mapped, and final from then on.
   */
  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected MedicationReminderItemVM mViewModel;

  protected ItemMedicationReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * getViewModel returns mViewModel, so an implementation must store the value there for it to be
   * read back.
   */
  public abstract void setViewModel(@Nullable MedicationReminderItemVM viewModel);

  @Nullable
  public MedicationReminderItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMedicationReminderBinding>inflateInternal(inflater, R.layout.item_medication_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedicationReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the row detached, so no layout params are taken from a
    // parent.
    return ViewDataBinding.<ItemMedicationReminderBinding>inflateInternal(inflater, R.layout.item_medication_reminder, null, false, component);
  }

  @NonNull
  public static ItemMedicationReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicationReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from item_medication_reminder for this cast to hold.
    return (ItemMedicationReminderBinding)bind(component, view, R.layout.item_medication_reminder);
  }
}
