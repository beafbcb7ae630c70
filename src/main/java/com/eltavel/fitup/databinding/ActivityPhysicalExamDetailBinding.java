/*
 * Declares the typed view handles and view-model slot for the physical exam detail layout, plus
 * static helpers that inflate that layout or attach to an existing view of it. Each view reference
 * is given to the constructor once and stays fixed in a final field. Writing the view model goes
 * through the abstract setViewModel, which a concrete subclass supplies. Overloads without a
 * component argument pass the default DataBindingUtil component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.PhysicalExamDetailViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityPhysicalExamDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteRecorder;

  @NonNull
  public final ImageView imgPressureRiskIndex;

  @NonNull
  public final ImageView imgSpo2RiskIndex;

  @NonNull
  public final ImageView imgTemperatureRiskIndex;

  @NonNull
  public final LinearLayout layoutPressureError;

  @NonNull
  public final LinearLayout layoutSpo2Error;

  @NonNull
  public final LinearLayout layoutTemperatureError;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPressureError;

  @NonNull
  public final TextView tvSkinTemperature;

  @NonNull
  public final TextView tvSpo2Error;

  @NonNull
  public final TextView tvTemperatureError;

  /**
   * Holds the bound view model; it is read by getViewModel and written only through the subclass's
   * setViewModel, so it is null until that call.
   */
  @Bindable
  protected PhysicalExamDetailViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields the
   * concrete subclass may register.
   */
  protected ActivityPhysicalExamDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDeleteRecorder, ImageView imgPressureRiskIndex,
      ImageView imgSpo2RiskIndex, ImageView imgTemperatureRiskIndex,
      LinearLayout layoutPressureError, LinearLayout layoutSpo2Error,
      LinearLayout layoutTemperatureError, TitleBar titleBar, TextView tvPressureError,
      TextView tvSkinTemperature, TextView tvSpo2Error, TextView tvTemperatureError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteRecorder = btnDeleteRecorder;
    this.imgPressureRiskIndex = imgPressureRiskIndex;
    this.imgSpo2RiskIndex = imgSpo2RiskIndex;
    this.imgTemperatureRiskIndex = imgTemperatureRiskIndex;
    this.layoutPressureError = layoutPressureError;
    this.layoutSpo2Error = layoutSpo2Error;
    this.layoutTemperatureError = layoutTemperatureError;
    this.titleBar = titleBar;
    this.tvPressureError = tvPressureError;
    this.tvSkinTemperature = tvSkinTemperature;
    this.tvSpo2Error = tvSpo2Error;
    this.tvTemperatureError = tvTemperatureError;
  }

  public abstract void setViewModel(@Nullable PhysicalExamDetailViewModel viewModel);

  @Nullable
  public PhysicalExamDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhysicalExamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_physical_exam_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhysicalExamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_physical_exam_detail into root (attaching only when
    // attachToRoot is true) and returns its binding typed as this class.
    return ViewDataBinding.<ActivityPhysicalExamDetailBinding>inflateInternal(inflater, R.layout.activity_physical_exam_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysicalExamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_physical_exam_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPhysicalExamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityPhysicalExamDetailBinding>inflateInternal(inflater, R.layout.activity_physical_exam_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_physical_exam_detail layout for the binding to
   * be created.
   */
  public static ActivityPhysicalExamDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPhysicalExamDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so it relies on the layout id given
    // here matching the view.
    return (ActivityPhysicalExamDetailBinding)bind(component, view, R.layout.activity_physical_exam_detail);
  }
}
