/*
 * Links the disease-science list layout's title bar and recycler view to typed fields and carries
 * a nullable list view model for the subclass to apply. Every inflate and bind method passes
 * R.layout.activity_disease_science_list to ViewDataBinding, which picks the concrete subclass.
 * Callers then set the view model so that the subclass can fill the recycler view.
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
import com.eltavel.fitup.health.viewmodel.DiseaseScienceListViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityDiseaseScienceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Protected and bindable: the subclass setter writes it and announces the change as property id
   * 1.
   */
  @Bindable
  protected DiseaseScienceListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass watches; the subclass
   * passes 1.
   */
  protected ActivityDiseaseScienceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable DiseaseScienceListViewModel viewModel);

  @Nullable
  public DiseaseScienceListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, then the four-argument form.
   */
  @NonNull
  public static ActivityDiseaseScienceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiseaseScienceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiseaseScienceListBinding>inflateInternal(inflater, R.layout.activity_disease_science_list, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the root comes back unattached for the caller
   * to place.
   */
  @NonNull
  public static ActivityDiseaseScienceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiseaseScienceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiseaseScienceListBinding>inflateInternal(inflater, R.layout.activity_disease_science_list, null, false, component);
  }

  /**
   * Expects a view inflated from this layout; the cast fails if a binding of another type comes
   * back.
   */
  @NonNull
  public static ActivityDiseaseScienceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiseaseScienceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDiseaseScienceListBinding)bind(component, view, R.layout.activity_disease_science_list);
  }
}
