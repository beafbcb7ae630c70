/*
 * Holds typed references to the views of the turn-over-wrist settings layout and to the view model
 * bound to them. Its static factories inflate R.layout.activity_set_turn_over_wrist or bind a view
 * already inflated from it. Both paths end in ViewDataBinding, which picks the concrete subclass
 * from the layout id. That subclass implements setViewModel and pushes model values into these
 * views.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.SetTurnOverWristViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivitySetTurnOverWristBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutParams;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final Switch sbReminder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only the subclass's setViewModel writes this field, so it is null until then, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected SetTurnOverWristViewModel mViewModel;

  /**
   * The view arguments are already found in the inflated hierarchy. The count tells the superclass
   * how many observable fields the subclass tracks.
   */
  protected ActivitySetTurnOverWristBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutParams, RelativeLayout rlEndTime,
      RelativeLayout rlStartTime, Switch sbReminder, TitleBar titleBar, TextView tvEndTime,
      TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutParams = layoutParams;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.sbReminder = sbReminder;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Left to the generated subclass, which stores the model and schedules the views to be updated
   * from it.
   */
  public abstract void setViewModel(@Nullable SetTurnOverWristViewModel viewModel);

  @Nullable
  public SetTurnOverWristViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySetTurnOverWristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component, for callers that have no custom binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetTurnOverWristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. In either case the concrete
    // binding type follows from the layout id.
    return ViewDataBinding.<ActivitySetTurnOverWristBinding>inflateInternal(inflater, R.layout.activity_set_turn_over_wrist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetTurnOverWristBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetTurnOverWristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout params that would come from a parent
    // are not applied.
    return ViewDataBinding.<ActivitySetTurnOverWristBinding>inflateInternal(inflater, R.layout.activity_set_turn_over_wrist, null, false, component);
  }

  public static ActivitySetTurnOverWristBinding bind(@NonNull View view) {
    // Uses the library's default component, like the inflate overloads without a component
    // argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetTurnOverWristBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_set_turn_over_wrist, because the generic result is
    // cast to this type.
    return (ActivitySetTurnOverWristBinding)bind(component, view, R.layout.activity_set_turn_over_wrist);
  }
}
