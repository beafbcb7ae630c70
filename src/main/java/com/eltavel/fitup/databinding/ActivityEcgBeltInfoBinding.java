/*
 * Gives typed access to the views of activity_ecg_belt_info: its chart views, scroll views, text
 * views, delete button and title bar. It also holds a nullable ECG belt view model. The static
 * methods inflate that layout, or wrap a view already inflated from it, through ViewDataBinding
 * using the layout id. That yields the concrete subclass, which calls the protected constructor
 * with the views and decides how the view model is applied.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.EcgBeltInfoViewModel;
import com.eltavel.fitup.widget.EcgScrollView;
import com.eltavel.fitup.widget.TitleBar;
import com.eltavel.fitup.widget.chart.EcgHeartRateChartView;
import com.eltavel.fitup.widget.chart.EcgHrvChartView;
import com.eltavel.fitup.widget.chart.EcgQTChartView;

public abstract class ActivityEcgBeltInfoBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null and is set only once, in the constructor.
   */
  @NonNull
  public final Button btnDeleteRecorder;

  @NonNull
  public final EcgHeartRateChartView chartHeartRate;

  @NonNull
  public final EcgHrvChartView chartHrv;

  @NonNull
  public final EcgQTChartView chartQt;

  @NonNull
  public final EcgScrollView esvEcg;

  @NonNull
  public final HorizontalScrollView hsvFull;

  @NonNull
  public final RelativeLayout layoutPop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBeltDataTime;

  @NonNull
  public final TextView tvMaxRateDes;

  @NonNull
  public final TextView tvMinRateDes;

  @NonNull
  public final TextView tvResultDes;

  /**
   * Read by getViewModel; it changes only through the abstract setter, which the subclass
   * implements.
   */
  @Bindable
  protected EcgBeltInfoViewModel mViewModel;

  /**
   * The twelve views must come in exactly this order after the field count. Four of them are
   * TextViews, so swapping two would still compile but would wire the wrong view.
   */
  protected ActivityEcgBeltInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDeleteRecorder, EcgHeartRateChartView chartHeartRate,
      EcgHrvChartView chartHrv, EcgQTChartView chartQt, EcgScrollView esvEcg,
      HorizontalScrollView hsvFull, RelativeLayout layoutPop, TitleBar titleBar,
      TextView tvBeltDataTime, TextView tvMaxRateDes, TextView tvMinRateDes, TextView tvResultDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteRecorder = btnDeleteRecorder;
    this.chartHeartRate = chartHeartRate;
    this.chartHrv = chartHrv;
    this.chartQt = chartQt;
    this.esvEcg = esvEcg;
    this.hsvFull = hsvFull;
    this.layoutPop = layoutPop;
    this.titleBar = titleBar;
    this.tvBeltDataTime = tvBeltDataTime;
    this.tvMaxRateDes = tvMaxRateDes;
    this.tvMinRateDes = tvMinRateDes;
    this.tvResultDes = tvResultDes;
  }

  /**
   * The subclass implements this; the argument may be null.
   */
  public abstract void setViewModel(@Nullable EcgBeltInfoViewModel viewModel);

  @Nullable
  public EcgBeltInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes the default component and goes through the four-argument overload.
   */
  @NonNull
  public static ActivityEcgBeltInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument goes to inflateInternal unchanged, together with the ECG belt layout
   * id.
   */
  @NonNull
  @Deprecated
  public static ActivityEcgBeltInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEcgBeltInfoBinding>inflateInternal(inflater, R.layout.activity_ecg_belt_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ActivityEcgBeltInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgBeltInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEcgBeltInfoBinding>inflateInternal(inflater, R.layout.activity_ecg_belt_info, null, false, component);
  }

  @NonNull
  public static ActivityEcgBeltInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for the view and so assumes the view came from activity_ecg_belt_info.
   */
  @NonNull
  @Deprecated
  public static ActivityEcgBeltInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEcgBeltInfoBinding)bind(component, view, R.layout.activity_ecg_belt_info);
  }
}
