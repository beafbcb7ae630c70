/*
 * Typed wrapper for the uric acid risk assessment view tree. The static factories hand
 * R.layout.activity_uric_acid_risk_assessment to ViewDataBinding, which creates the concrete
 * subclass and passes the title bar into the constructor. Overloads that take no component use
 * DataBindingUtil's default one, and the deprecated ones accept it as a nullable Object.
 * mViewModel holds the model that the subclass's setViewModel stores.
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
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed holder for R.layout.activity_uric_acid_risk_assessment. Its only id'd view is titleBar,
 * which is fixed once the constructor runs.
 */
public abstract class ActivityUricAcidRiskAssessmentBinding extends ViewDataBinding {
  @Bindable
  protected BaseViewModel mViewModel;

  public final TitleBar titleBar;

  /**
   * _localFieldCount goes to ViewDataBinding as the count of observed fields. titleBar must be the
   * view with the titleBar id.
   */
  protected ActivityUricAcidRiskAssessmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(BaseViewModel viewModel);

  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only lends layout parameters, and the caller adds the view.
   */
  @NonNull
  public static ActivityUricAcidRiskAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUricAcidRiskAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUricAcidRiskAssessmentBinding>inflateInternal(inflater, R.layout.activity_uric_acid_risk_assessment, root, attachToRoot, component);
  }

  /**
   * A null parent means the root has no layout parameters until it is placed in a container.
   */
  @NonNull
  public static ActivityUricAcidRiskAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUricAcidRiskAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUricAcidRiskAssessmentBinding>inflateInternal(inflater, R.layout.activity_uric_acid_risk_assessment, null, false, component);
  }

  /**
   * The view must be the root of activity_uric_acid_risk_assessment.
   */
  public static ActivityUricAcidRiskAssessmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind yields the base type, so this cast holds only for a view inflated from this layout.
   */
  @Deprecated
  public static ActivityUricAcidRiskAssessmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityUricAcidRiskAssessmentBinding)bind(component, view, R.layout.activity_uric_acid_risk_assessment);
  }
}
