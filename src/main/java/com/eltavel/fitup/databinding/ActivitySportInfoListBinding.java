/*
 * Abstract parent for the sport info list binding: it exposes twelve category text views, a
 * RecyclerView, a title bar and a bindable view model. The static inflate and bind overloads all
 * target the activity_sport_info_list layout through ViewDataBinding. Those without a component
 * argument use DataBindingUtil's default component. A concrete subclass supplies the mapped views
 * and the setViewModel body.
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
import com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivitySportInfoListBinding extends ViewDataBinding {
  /**
   * All twelve btnType fields are TextViews, not Buttons, so any click or selection handling is
   * set on them as plain views.
   */
  @NonNull
  public final TextView btnTypeAll;

  @NonNull
  public final TextView btnTypeBall;

  @NonNull
  public final TextView btnTypeCombat;

  @NonNull
  public final TextView btnTypeCycling;

  @NonNull
  public final TextView btnTypeDance;

  @NonNull
  public final TextView btnTypeIndoor;

  @NonNull
  public final TextView btnTypeOther;

  @NonNull
  public final TextView btnTypeOutdoor;

  @NonNull
  public final TextView btnTypeRunning;

  @NonNull
  public final TextView btnTypeSnow;

  @NonNull
  public final TextView btnTypeSwimming;

  @NonNull
  public final TextView btnTypeWalking;

  /**
   * This holds the list area. Its adapter and layout manager are not set here, so the screen code
   * must attach them before items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * This is null until the subclass's setViewModel is called. getViewModel reads it directly.
   */
  @Bindable
  protected SportInfoListViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order, fourteen in all. _localFieldCount tells the parent
   * how many observable fields the subclass tracks.
   */
  protected ActivitySportInfoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnTypeAll, TextView btnTypeBall, TextView btnTypeCombat,
      TextView btnTypeCycling, TextView btnTypeDance, TextView btnTypeIndoor, TextView btnTypeOther,
      TextView btnTypeOutdoor, TextView btnTypeRunning, TextView btnTypeSnow,
      TextView btnTypeSwimming, TextView btnTypeWalking, RecyclerView recyclerView,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTypeAll = btnTypeAll;
    this.btnTypeBall = btnTypeBall;
    this.btnTypeCombat = btnTypeCombat;
    this.btnTypeCycling = btnTypeCycling;
    this.btnTypeDance = btnTypeDance;
    this.btnTypeIndoor = btnTypeIndoor;
    this.btnTypeOther = btnTypeOther;
    this.btnTypeOutdoor = btnTypeOutdoor;
    this.btnTypeRunning = btnTypeRunning;
    this.btnTypeSnow = btnTypeSnow;
    this.btnTypeSwimming = btnTypeSwimming;
    this.btnTypeWalking = btnTypeWalking;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(SportInfoListViewModel viewModel);

  public SportInfoListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySportInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySportInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root no parent layout params are applied. With attachToRoot true the tree is
    // added to root.
    return ViewDataBinding.<ActivitySportInfoListBinding>inflateInternal(inflater, R.layout.activity_sport_info_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySportInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySportInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySportInfoListBinding>inflateInternal(inflater, R.layout.activity_sport_info_list, null, false, component);
  }

  public static ActivitySportInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySportInfoListBinding bind(@NonNull View view, @Nullable Object component) {
    // This is ViewDataBinding's static three-argument bind, not a call back into this method. The
    // result is cast to this type.
    return (ActivitySportInfoListBinding)bind(component, view, R.layout.activity_sport_info_list);
  }
}
