/*
 * Gives typed access to the activity_veep_watch_face layout's views and holds a @Bindable slot for
 * a VeepWatchFaceViewModel. The views are a loading container, a TabLayout of styles, a title bar
 * and a ViewPagerNotScroll. The inflate and bind overloads each resolve to
 * ViewDataBinding.inflateInternal or bind with that layout id, which create the concrete subclass.
 * The protected constructor only records the views that subclass has found.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.VeepWatchFaceViewModel;
import com.eltavel.fitup.widget.TitleBar;
import com.eltavel.fitup.widget.ViewPagerNotScroll;

public abstract class ActivityVeepWatchFaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TabLayout tblStyleTab;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPagerNotScroll vpStylePage;

  @Bindable
  protected VeepWatchFaceViewModel mViewModel;

  /**
   * Stores the view references once. They are final, so a binding object stays tied to one
   * inflated view tree.
   */
  protected ActivityVeepWatchFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutLoading, TabLayout tblStyleTab, TitleBar titleBar,
      ViewPagerNotScroll vpStylePage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLoading = layoutLoading;
    this.tblStyleTab = tblStyleTab;
    this.titleBar = titleBar;
    this.vpStylePage = vpStylePage;
  }

  /**
   * The subclass alone decides whether storing a view model updates any views. getViewModel just
   * returns the last stored value, null until one is set.
   */
  public abstract void setViewModel(@Nullable VeepWatchFaceViewModel viewModel);

  @Nullable
  public VeepWatchFaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVeepWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVeepWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVeepWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityVeepWatchFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_veep_watch_face, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVeepWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the returned root gets no layout params from a
    // parent and must be added by the caller.
    return (ActivityVeepWatchFaceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_veep_watch_face, null, false, component);
  }

  @NonNull
  public static ActivityVeepWatchFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVeepWatchFaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVeepWatchFaceBinding)bind(component, view, R.layout.activity_veep_watch_face);
  }
}
