/*
 * Declares the abstract binding type for the item_sport_info layout. It exposes the layout's type
 * image, value container and name text as public fields and holds a SportInfoItemVM view model.
 * The protected constructor receives those three views from the concrete binding and stores them.
 * The static inflate and bind overloads create a binding for item_sport_info or attach one to an
 * existing view, using DataBindingUtil's default component when none is given.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.viewmodel.item.SportInfoItemVM;

public abstract class ItemSportInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final TextView tvName;

  /**
   * Written only by a subclass's setViewModel; getViewModel returns whatever was last stored, and
   * null before any model is set.
   */
  @Bindable
  protected SportInfoItemVM mViewModel;

  protected ItemSportInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgType, LinearLayout layoutValue, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgType = imgType;
    this.layoutValue = layoutValue;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable SportInfoItemVM viewModel);

  @Nullable
  public SportInfoItemVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; either way the binding for the
    // inflated layout is returned.
    return ViewDataBinding.<ItemSportInfoBinding>inflateInternal(inflater, R.layout.item_sport_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSportInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return ViewDataBinding.<ItemSportInfoBinding>inflateInternal(inflater, R.layout.item_sport_info, null, false, component);
  }

  public static ItemSportInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSportInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view of the item_sport_info layout.
    return (ItemSportInfoBinding)bind(component, view, R.layout.item_sport_info);
  }
}
