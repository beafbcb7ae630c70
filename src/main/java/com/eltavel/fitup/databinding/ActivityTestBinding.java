/*
 * Typed binding base for the activity_test layout: it holds the layout's button and image view
 * plus a bindable view model whose setter a subclass supplies. Every static factory funnels into
 * ViewDataBinding's inflateInternal or bind for R.layout.activity_test, filling in the default
 * binding component when the caller gives none.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.TestViewModel;

/**
 * Typed view holder for R.layout.activity_test.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTest;

  @NonNull
  public final ImageView image;

  /**
   * Null until setViewModel is called; the subclass's setter decides whether assigning it
   * schedules a rebind.
   */
  @Bindable
  protected TestViewModel mViewModel;

  /**
   * The views are stored as passed; _localFieldCount tells the base class how many observable
   * fields the subclass watches.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTest, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTest = btnTest;
    this.image = image;
  }

  public abstract void setViewModel(@Nullable TestViewModel viewModel);

  @Nullable
  public TestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_test and returns the binding created for its root view.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view that the caller must attach
    // itself.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_test for this cast to hold.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
