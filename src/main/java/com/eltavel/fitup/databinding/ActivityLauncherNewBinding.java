/*
 * Declares the abstract binding for activity_launcher_new with its four view references and the
 * bindable LauncherViewModel. Every static inflate and bind method resolves to
 * ViewDataBinding.inflateInternal or bind with this layout's id. Those calls produce the generated
 * subclass, which implements setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.v2.ui.viewmodel.LauncherViewModel;

/**
 * Typed view holder for R.layout.activity_launcher_new, the start screen. layoutStartPage stays
 * hidden until the screen decides that no account can be entered directly.
 */
public abstract class ActivityLauncherNewBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the subclass's mapped view array and never reassigned.
   */
  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout layoutSelectLanguage;

  @NonNull
  public final LinearLayout layoutStartPage;

  @NonNull
  public final TextView tvSelectLanguage;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel returns null until then.
   */
  @Bindable
  protected LauncherViewModel mViewModel;

  protected ActivityLauncherNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart, LinearLayout layoutSelectLanguage, LinearLayout layoutStartPage,
      TextView tvSelectLanguage) {
    // The base class sizes its observable registrations from _localFieldCount, which the subclass
    // passes.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.layoutSelectLanguage = layoutSelectLanguage;
    this.layoutStartPage = layoutStartPage;
    this.tvSelectLanguage = tvSelectLanguage;
  }

  public abstract void setViewModel(@Nullable LauncherViewModel viewModel);

  @Nullable
  public LauncherViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, which may be null if none
    // was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLauncherNewBinding>inflateInternal(inflater, R.layout.activity_launcher_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated with a null root and not attached, so the
    // caller must add binding.getRoot() to a window or view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLauncherNewBinding>inflateInternal(inflater, R.layout.activity_launcher_new, null, false, component);
  }

  @NonNull
  public static ActivityLauncherNewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated elsewhere instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLauncherNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_launcher_new for this cast to hold.
    return (ActivityLauncherNewBinding)bind(component, view, R.layout.activity_launcher_new);
  }
}
