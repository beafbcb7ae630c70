/*
 * Declares the typed view fields and factory methods for the sport statistics layout. inflate and
 * bind fill the views and return a concrete subclass. The subclass constructor passes every view
 * to the protected constructor here, and the subclass supplies setViewModel. The overloads without
 * a component argument forward to the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.viewmodel.SportStatisticsViewModel;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Every view field is final and non-null: each is assigned once in the constructor from the
 * inflated layout.
 */
public abstract class ActivitySportStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivSportLeft;

  @NonNull
  public final ImageButton ivSportRight;

  @NonNull
  public final LinearLayout llSportDate;

  @NonNull
  public final RadioButton rbSportMonth;

  @NonNull
  public final RadioButton rbSportTotal;

  @NonNull
  public final RadioButton rbSportWeek;

  @NonNull
  public final RadioButton rbSportYear;

  @NonNull
  public final RadioGroup rgSportSelect;

  @NonNull
  public final View rgViewSport1;

  @NonNull
  public final View rgViewSport2;

  @NonNull
  public final View rgViewSport3;

  @NonNull
  public final DateMoveView rlSportDate;

  @NonNull
  public final RelativeLayout rlSportLeft;

  @NonNull
  public final RelativeLayout rlSportRight;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSportDate;

  /**
   * Holds the current SportStatisticsViewModel; it is null until setViewModel is called. The
   * subclass writes it and getViewModel reads it.
   */
  @Bindable
  protected SportStatisticsViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass will register. The views arrive in
   * the same order as the parameters and are stored unchanged.
   */
  protected ActivitySportStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivSportLeft, ImageButton ivSportRight, LinearLayout llSportDate,
      RadioButton rbSportMonth, RadioButton rbSportTotal, RadioButton rbSportWeek,
      RadioButton rbSportYear, RadioGroup rgSportSelect, View rgViewSport1, View rgViewSport2,
      View rgViewSport3, DateMoveView rlSportDate, RelativeLayout rlSportLeft,
      RelativeLayout rlSportRight, TitleBar titleBar, TextView tvSportDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSportLeft = ivSportLeft;
    this.ivSportRight = ivSportRight;
    this.llSportDate = llSportDate;
    this.rbSportMonth = rbSportMonth;
    this.rbSportTotal = rbSportTotal;
    this.rbSportWeek = rbSportWeek;
    this.rbSportYear = rbSportYear;
    this.rgSportSelect = rgSportSelect;
    this.rgViewSport1 = rgViewSport1;
    this.rgViewSport2 = rgViewSport2;
    this.rgViewSport3 = rgViewSport3;
    this.rlSportDate = rlSportDate;
    this.rlSportLeft = rlSportLeft;
    this.rlSportRight = rlSportRight;
    this.titleBar = titleBar;
    this.tvSportDate = tvSportDate;
  }

  /**
   * Subclasses decide whether setting the view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable SportStatisticsViewModel viewModel);

  @Nullable
  public SportStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySportStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_sport_statistics under root, attaching it only if attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<ActivitySportStatisticsBinding>inflateInternal(inflater, R.layout.activity_sport_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySportStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view tree.
    return ViewDataBinding.<ActivitySportStatisticsBinding>inflateInternal(inflater, R.layout.activity_sport_statistics, null, false, component);
  }

  @NonNull
  public static ActivitySportStatisticsBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySportStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree came from activity_sport_statistics, the layout id passed in.
    return (ActivitySportStatisticsBinding)bind(component, view, R.layout.activity_sport_statistics);
  }
}
