/*
 * Declares the abstract binding for activity_main_new, holding nine view references and the
 * bindable MainViewModel. The constructor takes the views in the order the generated subclass maps
 * them. Every static factory ends in ViewDataBinding.inflateInternal or bind with this layout's
 * id, so a caller gets the subclass without naming it. The deprecated overloads differ only by
 * taking an explicit DataBindingComponent.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.MainViewModel;
import com.eltavel.fitup.widget.MainViewPager;

/**
 * Typed view holder for R.layout.activity_main_new: the fragment container fl_main and the bottom
 * tab bar with its four radio buttons.
 */
public abstract class ActivityMainNewBinding extends ViewDataBinding {
  /**
   * All view fields are final and non-null, and each is assigned exactly once in the constructor.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final RadioButton rbDevice;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMy;

  @NonNull
  public final RadioButton rbSport;

  @NonNull
  public final RadioGroup rgMainTab;

  @NonNull
  public final FrameLayout rlBottom;

  @NonNull
  public final MainViewPager vpMain;

  /**
   * Left null until the subclass's setViewModel stores a model. getViewModel returns this field as
   * is.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMain, RelativeLayout llBottom, RadioButton rbDevice, RadioButton rbHome,
      RadioButton rbMy, RadioButton rbSport, RadioGroup rgMainTab, FrameLayout rlBottom,
      MainViewPager vpMain) {
    // _localFieldCount is the number of observable slots the subclass may register. This layout's
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
    this.llBottom = llBottom;
    this.rbDevice = rbDevice;
    this.rbHome = rbHome;
    this.rbMy = rbMy;
    this.rbSport = rbSport;
    this.rgMainTab = rgMainTab;
    this.rlBottom = rlBottom;
    this.vpMain = vpMain;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which may be null. root supplies layout parameters,
    // and attachToRoot true adds the inflated view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters of the root element are not applied
    // until the caller attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater, R.layout.activity_main_new, null, false, component);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View view) {
    // Used for a root view that was inflated elsewhere, such as by setContentView, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_main_new for this cast to hold.
    return (ActivityMainNewBinding)bind(component, view, R.layout.activity_main_new);
  }
}
