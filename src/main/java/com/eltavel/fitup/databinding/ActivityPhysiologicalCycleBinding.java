/*
 * Holds typed references to the views of the activity_physiological_cycle layout and a bindable
 * PhysiologicalCycleViewModel slot, and offers static factories that create or attach the binding.
 * Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Those twins pass the layout id to ViewDataBinding, which
 * inflates or binds the views and returns the concrete binding. The constructor only stores the
 * views it is given; how a new view model reaches the screen is left to the abstract setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel;

public abstract class ActivityPhysiologicalCycleBinding extends ViewDataBinding {
  @Bindable
  protected PhysiologicalCycleViewModel mViewModel;

  public final ImageButton ibBack;

  public final LinearLayout layoutMenstruationCycle;

  public final RelativeLayout layoutNotify;

  public final LinearLayout layoutOvulationCycle;

  public final RelativeLayout layoutSettings;

  public final RecyclerView recyclerView;

  public final RelativeLayout rlToolbar;

  public final TextView tvDate;

  public final TextView tvTitle;

  public final TextView tvToday;

  public final TextView tvTurnLeft;

  public final TextView tvTurnRight;

  /**
   * _localFieldCount is how many observable slots the base class reserves for later registrations;
   * ActivityPhysiologicalCycleBindingImpl passes 3. The views arrive already looked up, so each
   * final field is set once here.
   */
  protected ActivityPhysiologicalCycleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibBack, LinearLayout layoutMenstruationCycle,
      RelativeLayout layoutNotify, LinearLayout layoutOvulationCycle,
      RelativeLayout layoutSettings, RecyclerView recyclerView, RelativeLayout rlToolbar,
      TextView tvDate, TextView tvTitle, TextView tvToday, TextView tvTurnLeft,
      TextView tvTurnRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.layoutMenstruationCycle = layoutMenstruationCycle;
    this.layoutNotify = layoutNotify;
    this.layoutOvulationCycle = layoutOvulationCycle;
    this.layoutSettings = layoutSettings;
    this.recyclerView = recyclerView;
    this.rlToolbar = rlToolbar;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTurnLeft = tvTurnLeft;
    this.tvTurnRight = tvTurnRight;
  }

  /**
   * ActivityPhysiologicalCycleBindingImpl stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PhysiologicalCycleViewModel viewModel);

  @Nullable
  public PhysiologicalCycleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhysiologicalCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which is the usual case when no custom binding component
    // was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout parameters, and the inflated tree is added to it
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityPhysiologicalCycleBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysiologicalCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysiologicalCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root view is detached and the caller must
    // place it, for example with setContentView.
    return ViewDataBinding.<ActivityPhysiologicalCycleBinding>inflateInternal(inflater, R.layout.activity_physiological_cycle, null, false, component);
  }

  public static ActivityPhysiologicalCycleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhysiologicalCycleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from activity_physiological_cycle instead of inflating a new
    // one; the cast relies on that layout id producing this binding type.
    return (ActivityPhysiologicalCycleBinding)bind(component, view, R.layout.activity_physiological_cycle);
  }
}
