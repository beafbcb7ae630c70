/*
 * Gives typed access to the activity_body_fat_data_list layout. It exposes the layout's
 * RecyclerView and TitleBar and a BodyFatDataListViewModel variable. The inflate and bind
 * factories pass this layout id to ViewDataBinding, which creates the concrete binding. The
 * constructor stores the views that binding passes in, the concrete setViewModel writes
 * mViewModel, and getViewModel and the subclass's rebind read it.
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
import com.eltavel.fitup.health.viewmodel.BodyFatDataListViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityBodyFatDataListBinding extends ViewDataBinding {
  /**
   * The list view that the concrete binding fills with an adapter built from the view model.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected BodyFatDataListViewModel mViewModel;

  /**
   * The subclass passes a local field count of 1 here, for the observable list it watches.
   */
  protected ActivityBodyFatDataListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * The concrete binding marks a dirty flag and schedules a rebind when this is called.
   */
  public abstract void setViewModel(@Nullable BodyFatDataListViewModel viewModel);

  @Nullable
  public BodyFatDataListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBodyFatDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBodyFatDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the body fat list layout into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityBodyFatDataListBinding>inflateInternal(inflater, R.layout.activity_body_fat_data_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBodyFatDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBodyFatDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to its container.
    return ViewDataBinding.<ActivityBodyFatDataListBinding>inflateInternal(inflater, R.layout.activity_body_fat_data_list, null, false, component);
  }

  @NonNull
  public static ActivityBodyFatDataListBinding bind(@NonNull View view) {
    // For views already inflated from this layout; only the default component is added.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBodyFatDataListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_body_fat_data_list.
    return (ActivityBodyFatDataListBinding)bind(component, view, R.layout.activity_body_fat_data_list);
  }
}
