/*
 * Links the views of the activity_device_language_settings layout to typed fields and holds a
 * nullable language-settings view model. Each static factory passes that layout id to
 * ViewDataBinding, and ViewDataBinding returns the concrete subclass for the layout. That subclass
 * finds the views and calls the protected constructor. Callers keep the returned object and set
 * the view model through the abstract setter.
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
import com.eltavel.fitup.device.viewmodel.DeviceLanguageSettingsViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityDeviceLanguageSettingsBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout; because it is final, a
   * different view needs a new binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Kept here so the getter works for any subclass; only the subclass setter writes it.
   */
  @Bindable
  protected DeviceLanguageSettingsViewModel mViewModel;

  /**
   * The views must come in this order, recycler view before title bar, to match the subclass's
   * super call.
   */
  protected ActivityDeviceLanguageSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable DeviceLanguageSettingsViewModel viewModel);

  @Nullable
  public DeviceLanguageSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies the default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static ActivityDeviceLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceLanguageSettingsBinding>inflateInternal(inflater, R.layout.activity_device_language_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root to a
   * container itself.
   */
  @NonNull
  public static ActivityDeviceLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceLanguageSettingsBinding>inflateInternal(inflater, R.layout.activity_device_language_settings, null, false, component);
  }

  /**
   * Expects a view inflated from activity_device_language_settings; the cast assumes the binding
   * found for it is of this type.
   */
  @NonNull
  public static ActivityDeviceLanguageSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceLanguageSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceLanguageSettingsBinding)bind(component, view, R.layout.activity_device_language_settings);
  }
}
