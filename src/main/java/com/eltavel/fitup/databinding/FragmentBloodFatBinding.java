/*
 * Gives typed access to the fragment_blood_fat layout through twenty-two view fields and holds a
 * @Bindable slot for a BloodFatViewModel. Callers obtain it through the inflate or bind overloads,
 * which all pass the fragment_blood_fat layout id to ViewDataBinding. They receive the concrete
 * subclass, which has located each view and passed it to the protected constructor, where the
 * views are stored in public final fields. The view model is kept separately, written by the
 * subclass's setViewModel and read back by getViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BloodFatViewModel;
import com.eltavel.fitup.widget.DateTipsView;

public abstract class FragmentBloodFatBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStartAssess;

  /**
   * DateTipsView and the other project widget types are exposed as they are, so their own methods
   * need no cast.
   */
  @NonNull
  public final DateTipsView dateTipsView;

  @NonNull
  public final ImageView ivLastArrow;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RelativeLayout llHeadContent;

  @NonNull
  public final LinearLayout llNotConnect;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final ProgressBar pbRefresh;

  @NonNull
  public final RelativeLayout rlUpdateTime;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as the SmartRefreshLayout library class rather than a plain ViewGroup, so callers can
   * use its refresh API directly without casting.
   */
  @NonNull
  public final SmartRefreshLayout srlRate;

  @NonNull
  public final TextView tvLastArrow;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvRangeTips;

  @NonNull
  public final TextView tvRefreshState01;

  @NonNull
  public final TextView tvRefreshState1;

  @NonNull
  public final TextView tvResultTips;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvUpdateDate;

  /**
   * view01 and viewThumb1 are plain View fields, so only View methods such as visibility or layout
   * params are available without a cast.
   */
  @NonNull
  public final View view01;

  @NonNull
  public final View viewThumb1;

  @Bindable
  protected BloodFatViewModel mViewModel;

  /**
   * Parameters arrive in alphabetical order of field name and must stay aligned with the
   * subclass's call. A swapped pair of same-typed views, such as two TextViews, would compile but
   * point the fields at the wrong views.
   */
  protected FragmentBloodFatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStartAssess, DateTipsView dateTipsView, ImageView ivLastArrow,
      ImageView ivProgress, ImageView ivRefresh, RelativeLayout llHeadContent,
      LinearLayout llNotConnect, LinearLayout llUpdate, ProgressBar pbRefresh,
      RelativeLayout rlUpdateTime, NestedScrollView scrollView, SmartRefreshLayout srlRate,
      TextView tvLastArrow, TextView tvLastUpdate, TextView tvRangeTips, TextView tvRefreshState01,
      TextView tvRefreshState1, TextView tvResultTips, TextView tvRisk, TextView tvUpdateDate,
      View view01, View viewThumb1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartAssess = btnStartAssess;
    this.dateTipsView = dateTipsView;
    this.ivLastArrow = ivLastArrow;
    this.ivProgress = ivProgress;
    this.ivRefresh = ivRefresh;
    this.llHeadContent = llHeadContent;
    this.llNotConnect = llNotConnect;
    this.llUpdate = llUpdate;
    this.pbRefresh = pbRefresh;
    this.rlUpdateTime = rlUpdateTime;
    this.scrollView = scrollView;
    this.srlRate = srlRate;
    this.tvLastArrow = tvLastArrow;
    this.tvLastUpdate = tvLastUpdate;
    this.tvRangeTips = tvRangeTips;
    this.tvRefreshState01 = tvRefreshState01;
    this.tvRefreshState1 = tvRefreshState1;
    this.tvResultTips = tvResultTips;
    this.tvRisk = tvRisk;
    this.tvUpdateDate = tvUpdateDate;
    this.view01 = view01;
    this.viewThumb1 = viewThumb1;
  }

  /**
   * Abstract, so whether assigning the view model refreshes any of these views depends on the
   * subclass.
   */
  public abstract void setViewModel(@Nullable BloodFatViewModel viewModel);

  @Nullable
  public BloodFatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, the usual path when no custom binding component is
    // registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBloodFatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blood_fat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns a detached root that the caller must attach itself.
    return (FragmentBloodFatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blood_fat, null, false, component);
  }

  @NonNull
  public static FragmentBloodFatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodFatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from fragment_blood_fat. The layout id tells data binding
    // which binding class to build for it.
    return (FragmentBloodFatBinding)bind(component, view, R.layout.fragment_blood_fat);
  }
}
