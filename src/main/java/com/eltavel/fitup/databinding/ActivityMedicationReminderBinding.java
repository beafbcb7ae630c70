/*
 * Declares the abstract binding for activity_medication_reminder, holding the add button, the
 * RecyclerView and the title bar plus the bindable MedicationReminderViewModel. Its static
 * factories inflate or wrap this layout through ViewDataBinding. The generated subclass supplies
 * setViewModel, which there also marks the view model dirty and requests a rebind.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_medication_reminder: the reminder list, its empty view
 * and the add button.
 */
public abstract class ActivityMedicationReminderBinding extends ViewDataBinding {
  /**
   * The view references are final and set once from the subclass's mapped array.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The subclass's executeBindings reads this as the source of every bound value. It is null until
   * setViewModel runs.
   */
  @Bindable
  protected MedicationReminderViewModel mViewModel;

  protected ActivityMedicationReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdd, RecyclerView recyclerView, TitleBar titleBar) {
    // The subclass passes 2 here, one slot for each of the two observables it registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MedicationReminderViewModel viewModel);

  @Nullable
  public MedicationReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null. root gives layout parameters, and attachToRoot decides
    // whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMedicationReminderBinding>inflateInternal(inflater, R.layout.activity_medication_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMedicationReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller adds binding.getRoot() where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMedicationReminderBinding>inflateInternal(inflater, R.layout.activity_medication_reminder, null, false, component);
  }

  @NonNull
  public static ActivityMedicationReminderBinding bind(@NonNull View view) {
    // Wraps an already inflated root, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMedicationReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_medication_reminder for this cast to hold.
    return (ActivityMedicationReminderBinding)bind(component, view, R.layout.activity_medication_reminder);
  }
}
