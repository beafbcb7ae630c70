/*
 * Gives typed access to the one RecyclerView in the fragment_veep_market_watch_face layout and
 * holds the VeepMarketWatchFaceViewModel bound to it. The static inflate and bind factories pass
 * this layout's id to ViewDataBinding, and a concrete subclass fills recyclerView through the
 * protected constructor and implements setViewModel. getViewModel returns whatever model is stored
 * in mViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel;

public abstract class FragmentVeepMarketWatchFaceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setViewModel is called with a model.
   */
  @Bindable
  protected VeepMarketWatchFaceViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass will register
   * listeners in.
   */
  protected FragmentVeepMarketWatchFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Left to the subclass, which decides how storing the model updates the bound views.
   */
  public abstract void setViewModel(@Nullable VeepMarketWatchFaceViewModel viewModel);

  @Nullable
  public VeepMarketWatchFaceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent and without attaching, using the default component, so the caller
   * must place getRoot() in a view hierarchy.
   */
  @NonNull
  public static FragmentVeepMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVeepMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVeepMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method, which hand this layout's id to
    // inflateInternal.
    return ViewDataBinding.<FragmentVeepMarketWatchFaceBinding>inflateInternal(inflater, R.layout.fragment_veep_market_watch_face, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVeepMarketWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVeepMarketWatchFaceBinding>inflateInternal(inflater, R.layout.fragment_veep_market_watch_face, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_veep_market_watch_face, using the default binding
   * component.
   */
  @NonNull
  public static FragmentVeepMarketWatchFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVeepMarketWatchFaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout, whose id is passed here.
    return (FragmentVeepMarketWatchFaceBinding)bind(component, view, R.layout.fragment_veep_market_watch_face);
  }
}
