/*
 * Declares the abstract binding for the activity_electronic_card_list layout. It holds the three
 * view references found there and the bindable ElectronicCardListViewModel. Its static factories
 * either inflate the layout or wrap a root view that is already inflated. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, which hands back the generated
 * subclass, and that subclass supplies setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel;
import com.eltavel.fitup.widget.TitleBar;

/**
 * Typed view holder for R.layout.activity_electronic_card_list: the card list, the save button
 * and the title bar.
 */
public abstract class ActivityElectronicCardListBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once by the constructor from the array the subclass builds,
   * so they stay fixed for the binding's life.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only the subclass's setViewModel writes this field. It stays null until a model is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected ElectronicCardListViewModel mViewModel;

  protected ActivityElectronicCardListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, RecyclerView recyclerView, TitleBar titleBar) {
    // _localFieldCount tells the base class how many observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ElectronicCardListViewModel viewModel);

  @Nullable
  public ElectronicCardListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityElectronicCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which may be null. With
    // attachToRoot false, root only supplies layout parameters and the returned root view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElectronicCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityElectronicCardListBinding>inflateInternal(inflater, R.layout.activity_electronic_card_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityElectronicCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElectronicCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityElectronicCardListBinding>inflateInternal(inflater, R.layout.activity_electronic_card_list, null, false, component);
  }

  @NonNull
  public static ActivityElectronicCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElectronicCardListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_electronic_card_list for this cast to hold.
    return (ActivityElectronicCardListBinding)bind(component, view, R.layout.activity_electronic_card_list);
  }
}
