/*
 * Declares the binding type for the sport detail layout: it holds 26 views that have ids, along
 * with the bound view model. The views include a map view, a recycler view, a title bar, several
 * training chart and pace widgets, and the layouts around them. Code gets an instance by inflating
 * activity_qc_sport_info or by binding a view already inflated from it. The overloads without a
 * component take DataBindingUtil's default component and delegate to the overloads that take one.
 * The concrete subclass creates the views and passes them to the constructor, and it must also
 * implement setViewModel. The binding holds the view references only and calls nothing on them.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel;
import com.eltavel.fitup.sport.widget.TrainingChartLayout;
import com.eltavel.fitup.sport.widget.TrainingHeartRateLayout;
import com.eltavel.fitup.sport.widget.TrainingPaceLayout;
import com.eltavel.fitup.sport.widget.TrainingPerformanceLayout;
import com.eltavel.fitup.sport.widget.TrainingPieChartLayout;
import com.eltavel.fitup.sport.widget.TrainingSpeedChartLayout;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.TitleBar;
import com.zhy.android.percent.support.PercentRelativeLayout;

public abstract class ActivityQcSportInfoBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final ImageButton imgShare;

  @NonNull
  public final ImageView ivAppIcon;

  /**
   * layoutBottom and layoutTop share this type, so their order in the constructor matters.
   */
  @NonNull
  public final PercentRelativeLayout layoutBottom;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final TrainingHeartRateLayout layoutHeartRate;

  @NonNull
  public final FrameLayout layoutInfo;

  /**
   * Five fields share TrainingChartLayout: layoutJumpSpeed, layoutSpeed, layoutStepFrequency,
   * layoutSwimEfficiency and layoutTrashFrequency. A mix-up among them still compiles.
   */
  @NonNull
  public final TrainingChartLayout layoutJumpSpeed;

  /**
   * layoutLoading, layoutMap and layoutTime are all LinearLayouts, so only argument order tells
   * them apart.
   */
  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutMap;

  @NonNull
  public final TrainingPieChartLayout layoutPieChartHeartRate;

  @NonNull
  public final TrainingChartLayout layoutSpeed;

  @NonNull
  public final TrainingSpeedChartLayout layoutSpeedChart;

  @NonNull
  public final TrainingChartLayout layoutStepFrequency;

  @NonNull
  public final TrainingChartLayout layoutSwimEfficiency;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final PercentRelativeLayout layoutTop;

  @NonNull
  public final TrainingPaceLayout layoutTrainingPace;

  @NonNull
  public final TrainingPerformanceLayout layoutTrainingPerformance;

  @NonNull
  public final TrainingChartLayout layoutTrashFrequency;

  /**
   * Only the reference is held here. Any lifecycle calls the map view needs are up to the code
   * that owns this binding.
   */
  @NonNull
  public final MapView mapGaoDe;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvUserName;

  /**
   * Null until a view model is set. Subclasses write it, and getViewModel reads it.
   */
  @Bindable
  protected QCSportInfoViewModel mViewModel;

  /**
   * The 26 view parameters are in alphabetical order of field name, from imgAvatar to tvUserName,
   * and each one is assigned to the field of the same name. The subclass must pass them in exactly
   * this order. Arguments of the same type can be swapped without a compile error: the five chart
   * layouts, three LinearLayouts, two PercentRelativeLayouts and three TextViews.
   */
  protected ActivityQcSportInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView imgAvatar, ImageButton imgShare, ImageView ivAppIcon,
      PercentRelativeLayout layoutBottom, NestedScrollView layoutContent,
      TrainingHeartRateLayout layoutHeartRate, FrameLayout layoutInfo,
      TrainingChartLayout layoutJumpSpeed, LinearLayout layoutLoading, LinearLayout layoutMap,
      TrainingPieChartLayout layoutPieChartHeartRate, TrainingChartLayout layoutSpeed,
      TrainingSpeedChartLayout layoutSpeedChart, TrainingChartLayout layoutStepFrequency,
      TrainingChartLayout layoutSwimEfficiency, LinearLayout layoutTime,
      PercentRelativeLayout layoutTop, TrainingPaceLayout layoutTrainingPace,
      TrainingPerformanceLayout layoutTrainingPerformance,
      TrainingChartLayout layoutTrashFrequency, MapView mapGaoDe, RecyclerView recyclerView,
      TitleBar titleBar, TextView tvAppName, TextView tvTime2, TextView tvUserName) {
    // The base class receives the component, the root and the number of observed local fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.imgShare = imgShare;
    this.ivAppIcon = ivAppIcon;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutHeartRate = layoutHeartRate;
    this.layoutInfo = layoutInfo;
    this.layoutJumpSpeed = layoutJumpSpeed;
    this.layoutLoading = layoutLoading;
    this.layoutMap = layoutMap;
    this.layoutPieChartHeartRate = layoutPieChartHeartRate;
    this.layoutSpeed = layoutSpeed;
    this.layoutSpeedChart = layoutSpeedChart;
    this.layoutStepFrequency = layoutStepFrequency;
    this.layoutSwimEfficiency = layoutSwimEfficiency;
    this.layoutTime = layoutTime;
    this.layoutTop = layoutTop;
    this.layoutTrainingPace = layoutTrainingPace;
    this.layoutTrainingPerformance = layoutTrainingPerformance;
    this.layoutTrashFrequency = layoutTrashFrequency;
    this.mapGaoDe = mapGaoDe;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvTime2 = tvTime2;
    this.tvUserName = tvUserName;
  }

  /**
   * The subclass decides how storing the model affects the views.
   */
  public abstract void setViewModel(@Nullable QCSportInfoViewModel viewModel);

  @Nullable
  public QCSportInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityQcSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component. When attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQcSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_qc_sport_info with the given component.
    return ViewDataBinding.<ActivityQcSportInfoBinding>inflateInternal(inflater, R.layout.activity_qc_sport_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQcSportInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must place the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQcSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false to the same helper used by the overload that
    // takes a parent.
    return ViewDataBinding.<ActivityQcSportInfoBinding>inflateInternal(inflater, R.layout.activity_qc_sport_info, null, false, component);
  }

  public static ActivityQcSportInfoBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQcSportInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for activity_qc_sport_info and casts it to this type.
    return (ActivityQcSportInfoBinding)bind(component, view, R.layout.activity_qc_sport_info);
  }
}
