/*
 * Abstract binding for the activity_ai_analysis layout. It exposes the title bar view and an
 * AIAnalysisViewModel slot. The inflate overloads either inflate the layout into an optional
 * parent or, when given no root, inflate it detached; the bind overloads wrap a view already
 * inflated from this layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart, which makes
 * the library call with R.layout.activity_ai_analysis.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.AIAnalysisViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityAiAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  /**
   * Kept here so getViewModel works on the abstract type; only the subclass's setViewModel assigns
   * it.
   */
  @Bindable
  protected AIAnalysisViewModel mViewModel;

  protected ActivityAiAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 for
    // the observed result text.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable AIAnalysisViewModel viewModel);

  @Nullable
  public AIAnalysisViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityAiAnalysisBinding>inflateInternal(inflater, R.layout.activity_ai_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAiAnalysisBinding>inflateInternal(inflater, R.layout.activity_ai_analysis, null, false, component);
  }

  @NonNull
  public static ActivityAiAnalysisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_ai_analysis.
    return (ActivityAiAnalysisBinding)bind(component, view, R.layout.activity_ai_analysis);
  }
}
