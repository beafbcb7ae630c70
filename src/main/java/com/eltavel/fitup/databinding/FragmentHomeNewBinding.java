/*
 * Exposes the views of the fragment_home_new layout as typed final fields and holds the
 * HomeViewModel bound to it. Callers get an instance through inflate, which inflates that layout
 * via ViewDataBinding.inflateInternal, or through bind, which wraps a view already inflated from
 * it; both use the default component from DataBindingUtil when none is passed. The constructor
 * only stores the views handed to it, and applying the model is left to the concrete setViewModel.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.health.widget.RefreshStatusView;
import com.eltavel.fitup.health.widget.home.chart.HomeChartLayout;
import com.eltavel.fitup.health.widget.home.item.HomeShortLayout;
import com.eltavel.fitup.widget.BlurBGImageView;
import com.eltavel.fitup.widget.HomePagerIndicator2;
import com.eltavel.fitup.widget.HorizontalListView2;
import com.eltavel.fitup.widget.MyViewPager;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.ThemeChangeView;
import com.view.jameson.library.SpeedRecyclerView;
import com.zhy.android.percent.support.PercentLinearLayout;

public abstract class FragmentHomeNewBinding extends ViewDataBinding {
  /**
   * Every view field is final, set once in the constructor and marked non-null, so callers can use
   * them without checks once the binding exists.
   */
  @NonNull
  public final TextView btnShareHealth;

  @NonNull
  public final ThemeChangeView dmvTheme;

  @NonNull
  public final HomeChartLayout homeChartLayout;

  @NonNull
  public final HomeShortLayout homeShortLayout;

  @NonNull
  public final HomePagerIndicator2 hpiHome;

  @NonNull
  public final HorizontalListView2 hsvBadge;

  @NonNull
  public final ImageButton ibDate;

  @NonNull
  public final ImageView ibDevice;

  @NonNull
  public final ImageButton ibLeft;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageButton ibToday;

  @NonNull
  public final BlurBGImageView ivBbg;

  @NonNull
  public final RelativeLayout layoutGeniusFit;

  @NonNull
  public final PercentLinearLayout llHome;

  @NonNull
  public final RelativeLayout llHomeTop;

  @NonNull
  public final RadioButton rbDate;

  @NonNull
  public final TextView rbHome2;

  @NonNull
  public final RecyclerView rcySport;

  @NonNull
  public final RefreshStatusView refreshStatusView;

  @NonNull
  public final RoundedImageView rivMainAvatar;

  @NonNull
  public final RelativeLayout rlBadge;

  @NonNull
  public final RelativeLayout rlDevice2;

  @NonNull
  public final RelativeLayout rlHomeMenu;

  @NonNull
  public final RelativeLayout rlHomeToolbar;

  @NonNull
  public final RelativeLayout rlSport;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final SmartRefreshLayout srlHome;

  @NonNull
  public final SpeedRecyclerView srvHome;

  @NonNull
  public final ScrollView svHome;

  @NonNull
  public final TextView tvAccountPro;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvSport;

  @NonNull
  public final View view22;

  @NonNull
  public final View viewBg;

  @NonNull
  public final MyViewPager vpStepSleepTotal;

  /**
   * Stays null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the concrete binding will watch;
   * the views arrive already located in the inflated layout and are stored one-to-one in the
   * fields.
   */
  protected FragmentHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnShareHealth, ThemeChangeView dmvTheme, HomeChartLayout homeChartLayout,
      HomeShortLayout homeShortLayout, HomePagerIndicator2 hpiHome, HorizontalListView2 hsvBadge,
      ImageButton ibDate, ImageView ibDevice, ImageButton ibLeft, ImageButton ibRight,
      ImageButton ibToday, BlurBGImageView ivBbg, RelativeLayout layoutGeniusFit,
      PercentLinearLayout llHome, RelativeLayout llHomeTop, RadioButton rbDate, TextView rbHome2,
      RecyclerView rcySport, RefreshStatusView refreshStatusView, RoundedImageView rivMainAvatar,
      RelativeLayout rlBadge, RelativeLayout rlDevice2, RelativeLayout rlHomeMenu,
      RelativeLayout rlHomeToolbar, RelativeLayout rlSport, RelativeLayout rlTab,
      SmartRefreshLayout srlHome, SpeedRecyclerView srvHome, ScrollView svHome,
      TextView tvAccountPro, TextView tvBadge, TextView tvCurrentDate, TextView tvSport,
      View view22, View viewBg, MyViewPager vpStepSleepTotal) {
    // The base class is set up first because it keeps the root view and the listener slots sized
    // by _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareHealth = btnShareHealth;
    this.dmvTheme = dmvTheme;
    this.homeChartLayout = homeChartLayout;
    this.homeShortLayout = homeShortLayout;
    this.hpiHome = hpiHome;
    this.hsvBadge = hsvBadge;
    this.ibDate = ibDate;
    this.ibDevice = ibDevice;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ibToday = ibToday;
    this.ivBbg = ivBbg;
    this.layoutGeniusFit = layoutGeniusFit;
    this.llHome = llHome;
    this.llHomeTop = llHomeTop;
    this.rbDate = rbDate;
    this.rbHome2 = rbHome2;
    this.rcySport = rcySport;
    this.refreshStatusView = refreshStatusView;
    this.rivMainAvatar = rivMainAvatar;
    this.rlBadge = rlBadge;
    this.rlDevice2 = rlDevice2;
    this.rlHomeMenu = rlHomeMenu;
    this.rlHomeToolbar = rlHomeToolbar;
    this.rlSport = rlSport;
    this.rlTab = rlTab;
    this.srlHome = srlHome;
    this.srvHome = srvHome;
    this.svHome = svHome;
    this.tvAccountPro = tvAccountPro;
    this.tvBadge = tvBadge;
    this.tvCurrentDate = tvCurrentDate;
    this.tvSport = tvSport;
    this.view22 = view22;
    this.viewBg = viewBg;
    this.vpStepSleepTotal = vpStepSleepTotal;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and which views it
   * refreshes.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_home_new; when attachToRoot is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentHomeNewBinding>inflateInternal(inflater, R.layout.fragment_home_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, ending in the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the view gets no parent-derived layout parameters until it is
    // added to a container.
    return ViewDataBinding.<FragmentHomeNewBinding>inflateInternal(inflater, R.layout.fragment_home_new, null, false, component);
  }

  public static FragmentHomeNewBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from fragment_home_new, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to the view, creating one if none exists; the cast assumes the view
    // was inflated from fragment_home_new.
    return (FragmentHomeNewBinding)bind(component, view, R.layout.fragment_home_new);
  }
}
