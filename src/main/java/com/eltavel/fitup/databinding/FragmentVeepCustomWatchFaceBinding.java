/*
 * Gives typed access to the views of the fragment_veep_custom_watch_face layout and holds the
 * VeepCustomWatchFaceViewModel bound to them, so a fragment can reach its widgets without looking
 * them up by id. The static inflate and bind factories all pass this layout's id to
 * ViewDataBinding, and the binding they return is a FragmentVeepCustomWatchFaceBindingImpl. That
 * subclass fills every final field through the protected constructor. It also implements
 * setViewModel, which stores the model in mViewModel and schedules a rebind; getViewModel reads
 * the same field back.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel;
import com.eltavel.fitup.widget.CustomCircleView;
import com.eltavel.fitup.widget.SlidePickerView;

public abstract class FragmentVeepCustomWatchFaceBinding extends ViewDataBinding {
  /**
   * Nine CustomCircleView fields follow, one per colour (black, blue, brown, cyan, green, pink,
   * red, white, yellow); each is non-null once the constructor has run.
   */
  @NonNull
  public final CustomCircleView circleBlack;

  @NonNull
  public final CustomCircleView circleBlue;

  @NonNull
  public final CustomCircleView circleBrown;

  @NonNull
  public final CustomCircleView circleCyan;

  @NonNull
  public final CustomCircleView circleGreen;

  @NonNull
  public final CustomCircleView circlePink;

  @NonNull
  public final CustomCircleView circleRed;

  @NonNull
  public final CustomCircleView circleWhite;

  @NonNull
  public final CustomCircleView circleYellow;

  @NonNull
  public final ImageView imgArrowTime;

  @NonNull
  public final ImageView imgArrowTimeBottom;

  @NonNull
  public final ImageView imgArrowTimeTop;

  /**
   * The binding loads the image path held in the view model's curWatchFace into this view.
   */
  @NonNull
  public final ImageView imgCurrentFace;

  @NonNull
  public final ImageView imgExampleTop1;

  @NonNull
  public final ImageView imgExampleTop2;

  @NonNull
  public final ImageView imgExampleTop3;

  @NonNull
  public final LinearLayout layoutExampleTop;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutSpvTime;

  @NonNull
  public final RelativeLayout layoutSpvTimeBottom;

  @NonNull
  public final RelativeLayout layoutSpvTimeTop;

  @NonNull
  public final LinearLayout layoutTextColor;

  @NonNull
  public final LinearLayout layoutTimeAndDate;

  @NonNull
  public final RelativeLayout layoutTimeBottomContent;

  @NonNull
  public final RelativeLayout layoutTimePosition;

  @NonNull
  public final RelativeLayout layoutTimeTopContent;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding sets this list's adapter from the view model's itemBinding and observableList.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlidePickerView spvTime;

  @NonNull
  public final SlidePickerView spvTimeBottom;

  @NonNull
  public final SlidePickerView spvTimeTop;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTimeBottomContent;

  @NonNull
  public final TextView tvTimePosition;

  @NonNull
  public final TextView tvTimeTopContent;

  @NonNull
  public final View viewDataMask;

  @NonNull
  public final View viewEmpty;

  /**
   * Set only through setViewModel and announced as bindable property 1; it is null until a model
   * is supplied.
   */
  @Bindable
  protected VeepCustomWatchFaceViewModel mViewModel;

  /**
   * The view parameters must arrive in exactly this order, because the subclass passes them
   * positionally from its bindings array. _localFieldCount is the number of observable slots the
   * subclass registers listeners in; the subclass passes 4.
   */
  protected FragmentVeepCustomWatchFaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomCircleView circleBlack, CustomCircleView circleBlue,
      CustomCircleView circleBrown, CustomCircleView circleCyan, CustomCircleView circleGreen,
      CustomCircleView circlePink, CustomCircleView circleRed, CustomCircleView circleWhite,
      CustomCircleView circleYellow, ImageView imgArrowTime, ImageView imgArrowTimeBottom,
      ImageView imgArrowTimeTop, ImageView imgCurrentFace, ImageView imgExampleTop1,
      ImageView imgExampleTop2, ImageView imgExampleTop3, LinearLayout layoutExampleTop,
      RelativeLayout layoutProgress, RelativeLayout layoutSpvTime,
      RelativeLayout layoutSpvTimeBottom, RelativeLayout layoutSpvTimeTop,
      LinearLayout layoutTextColor, LinearLayout layoutTimeAndDate,
      RelativeLayout layoutTimeBottomContent, RelativeLayout layoutTimePosition,
      RelativeLayout layoutTimeTopContent, ProgressBar progressBar, RecyclerView recyclerView,
      SlidePickerView spvTime, SlidePickerView spvTimeBottom, SlidePickerView spvTimeTop,
      TextView tvProgress, TextView tvTimeBottomContent, TextView tvTimePosition,
      TextView tvTimeTopContent, View viewDataMask, View viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleBlack = circleBlack;
    this.circleBlue = circleBlue;
    this.circleBrown = circleBrown;
    this.circleCyan = circleCyan;
    this.circleGreen = circleGreen;
    this.circlePink = circlePink;
    this.circleRed = circleRed;
    this.circleWhite = circleWhite;
    this.circleYellow = circleYellow;
    this.imgArrowTime = imgArrowTime;
    this.imgArrowTimeBottom = imgArrowTimeBottom;
    this.imgArrowTimeTop = imgArrowTimeTop;
    this.imgCurrentFace = imgCurrentFace;
    this.imgExampleTop1 = imgExampleTop1;
    this.imgExampleTop2 = imgExampleTop2;
    this.imgExampleTop3 = imgExampleTop3;
    this.layoutExampleTop = layoutExampleTop;
    this.layoutProgress = layoutProgress;
    this.layoutSpvTime = layoutSpvTime;
    this.layoutSpvTimeBottom = layoutSpvTimeBottom;
    this.layoutSpvTimeTop = layoutSpvTimeTop;
    this.layoutTextColor = layoutTextColor;
    this.layoutTimeAndDate = layoutTimeAndDate;
    this.layoutTimeBottomContent = layoutTimeBottomContent;
    this.layoutTimePosition = layoutTimePosition;
    this.layoutTimeTopContent = layoutTimeTopContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.spvTime = spvTime;
    this.spvTimeBottom = spvTimeBottom;
    this.spvTimeTop = spvTimeTop;
    this.tvProgress = tvProgress;
    this.tvTimeBottomContent = tvTimeBottomContent;
    this.tvTimePosition = tvTimePosition;
    this.tvTimeTopContent = tvTimeTopContent;
    this.viewDataMask = viewDataMask;
    this.viewEmpty = viewEmpty;
  }

  /**
   * The subclass stores the model, marks every model-dependent view as stale, and requests a
   * rebind, so views refresh on the next binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable VeepCustomWatchFaceViewModel viewModel);

  /**
   * Returns whatever was last passed to setViewModel, including null.
   */
  @Nullable
  public VeepCustomWatchFaceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component, so the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentVeepCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent is used for layout parameters; the root view is added to it only when attachToRoot
   * is true.
   */
  @NonNull
  public static FragmentVeepCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method, which hand this layout's id to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentVeepCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVeepCustomWatchFaceBinding>inflateInternal(inflater, R.layout.fragment_veep_custom_watch_face, root, attachToRoot, component);
  }

  /**
   * Same as the overload above with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentVeepCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVeepCustomWatchFaceBinding>inflateInternal(inflater, R.layout.fragment_veep_custom_watch_face, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default binding component.
   */
  @NonNull
  public static FragmentVeepCustomWatchFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_veep_custom_watch_face, because the
   * layout id passed here selects the binding class that is created.
   */
  @NonNull
  @Deprecated
  public static FragmentVeepCustomWatchFaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVeepCustomWatchFaceBinding)bind(component, view, R.layout.fragment_veep_custom_watch_face);
  }
}
