/*
 * Declares the typed view fields of activity_add_medication_reminder and the static factories that
 * create or attach its binding. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that has already been
 * inflated. Overloads that take no component pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass finds the views, passes them to the protected constructor and implements
 * setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.AddMedicationReminderViewModel;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_add_medication_reminder: the hour and minute pickers,
 * the repeat row and the save button.
 */
public abstract class ActivityAddMedicationReminderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final SlidePickerView spvHour;

  @NonNull
  public final SlidePickerView spvMin;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvRepeatValue;

  @NonNull
  public final TextView tvSuf;

  @NonNull
  public final TextView tvTimeDes;

  /**
   * Only the subclass's setViewModel writes this field, so it stays null until that is called.
   * getViewModel returns the field itself.
   */
  @Bindable
  protected AddMedicationReminderViewModel mViewModel;

  /**
   * The subclass passes each view already cast, in this parameter order. _localFieldCount sets how
   * many observables the base class can track for this binding.
   */
  protected ActivityAddMedicationReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, RelativeLayout rlRepeat, SlidePickerView spvHour,
      SlidePickerView spvMin, TitleBar titleBar, TextView tvPre, TextView tvRepeatValue,
      TextView tvSuf, TextView tvTimeDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.rlRepeat = rlRepeat;
    this.spvHour = spvHour;
    this.spvMin = spvMin;
    this.titleBar = titleBar;
    this.tvPre = tvPre;
    this.tvRepeatValue = tvRepeatValue;
    this.tvSuf = tvSuf;
    this.tvTimeDes = tvTimeDes;
  }

  public abstract void setViewModel(@Nullable AddMedicationReminderViewModel viewModel);

  @Nullable
  public AddMedicationReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddMedicationReminderBinding>inflateInternal(inflater, R.layout.activity_add_medication_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddMedicationReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddMedicationReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent ViewGroup, the layout_ attributes on the XML root are not turned into
    // LayoutParams.
    return ViewDataBinding.<ActivityAddMedicationReminderBinding>inflateInternal(inflater, R.layout.activity_add_medication_reminder, null, false, component);
  }

  @NonNull
  public static ActivityAddMedicationReminderBinding bind(@NonNull View view) {
    // bind inflates nothing. It builds the binding over a hierarchy that was already inflated from
    // this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddMedicationReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_add_medication_reminder for this cast to hold.
    return (ActivityAddMedicationReminderBinding)bind(component, view, R.layout.activity_add_medication_reminder);
  }
}
