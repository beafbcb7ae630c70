/*
 * Abstract parent for the sleep-help screen binding: it holds the four views that have ids plus a
 * bindable view model. All of its static inflate and bind methods lead to ViewDataBinding with the
 * activity_sleep_help layout. Each overload without a component argument passes DataBindingUtil's
 * default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.SleepHelpViewModel;
import com.eltavel.fitup.widget.dialog.SleepHelpAnimView;

public abstract class ActivitySleepHelpBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final SleepHelpAnimView imgAnim;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected SleepHelpViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast from the subclass's mapped array.
   */
  protected ActivitySleepHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnLeft, ImageView btnStart, SleepHelpAnimView imgAnim, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnStart = btnStart;
    this.imgAnim = imgAnim;
    this.tvTime = tvTime;
  }

  /**
   * The subclass supplies the setter; getViewModel only reads mViewModel, which stays null until
   * it is set.
   */
  public abstract void setViewModel(SleepHelpViewModel viewModel);

  public SleepHelpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySleepHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. A null root means no parent
    // layout params are applied.
    return ViewDataBinding.<ActivitySleepHelpBinding>inflateInternal(inflater, R.layout.activity_sleep_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attaching.
    return ViewDataBinding.<ActivitySleepHelpBinding>inflateInternal(inflater, R.layout.activity_sleep_help, null, false, component);
  }

  public static ActivitySleepHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static three-argument bind rather than this method again, then casts
    // the result to this type.
    return (ActivitySleepHelpBinding)bind(component, view, R.layout.activity_sleep_help);
  }
}
