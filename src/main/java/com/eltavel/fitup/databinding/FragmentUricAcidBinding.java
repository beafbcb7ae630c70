/*
 * Declares the typed view references and the view-model slot for the uric acid fragment layout,
 * plus static factories that either inflate fragment_uric_acid or attach to a view already
 * inflated from it. The constructor fills each public field once with a view that the concrete
 * subclass has looked up. Storing the model and scheduling a rebind are left to the subclass's
 * setViewModel. The factories without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads, which do the work through ViewDataBinding.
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
import com.eltavel.fitup.health.viewmodel.UricAcidViewModel;
import com.eltavel.fitup.widget.DateTipsView;

public abstract class FragmentUricAcidBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStartAssess;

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

  @NonNull
  public final View view01;

  @NonNull
  public final View viewThumb1;

  @Bindable
  protected UricAcidViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view argument is
   * stored unchanged in the final field of the same name, so the subclass must pass them in this
   * exact order.
   */
  protected FragmentUricAcidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStartAssess, DateTipsView dateTipsView, ImageView ivLastArrow, ImageView ivProgress,
      ImageView ivRefresh, RelativeLayout llHeadContent, LinearLayout llNotConnect,
      LinearLayout llUpdate, ProgressBar pbRefresh, RelativeLayout rlUpdateTime,
      NestedScrollView scrollView, SmartRefreshLayout srlRate, TextView tvLastArrow,
      TextView tvLastUpdate, TextView tvRangeTips, TextView tvRefreshState01,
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
   * The concrete class in this package stores the model, sets its dirty bit, notifies property id
   * 1 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable UricAcidViewModel viewModel);

  @Nullable
  public UricAcidViewModel getViewModel() {
    // Returns whatever was last set, which may be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentUricAcidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; root and attachToRoot are passed straight through to
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUricAcidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_uric_acid under the given parent and returns its binding, cast to this
    // type.
    return ViewDataBinding.<FragmentUricAcidBinding>inflateInternal(inflater, R.layout.fragment_uric_acid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUricAcidBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component for the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUricAcidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentUricAcidBinding>inflateInternal(inflater, R.layout.fragment_uric_acid, null, false, component);
  }

  @NonNull
  public static FragmentUricAcidBinding bind(@NonNull View view) {
    // Fills in the default component before looking up the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUricAcidBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from fragment_uric_acid; the
    // cast relies on the view coming from that layout.
    return (FragmentUricAcidBinding)bind(component, view, R.layout.fragment_uric_acid);
  }
}
