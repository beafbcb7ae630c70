/*
 * Holds final references to the views of the custom watch face layout, plus a bindable view model
 * slot, so callers reach views without looking them up by id. A concrete subclass picks the views
 * out of the mapped view tree, passes them to the constructor and implements setViewModel. The
 * static inflate overloads either inflate the layout, optionally under a parent, or, through bind,
 * wrap a view tree that is already inflated. Every route hands this layout's resource id to the
 * base data binding machinery, which creates the matching concrete binding.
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
import com.eltavel.fitup.device.viewmodel.MYCustomWatchFaceViewModel;
import com.eltavel.fitup.widget.CustomCircleView;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityMyCustomWatchFaceBinding extends ViewDataBinding {
    /**
     * The colour circles and the other views are assigned once in the constructor and never
     * reassigned, since each view field is final. The constructor's argument order, not the field
     * order, decides which view lands in which field.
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
    public final LinearLayout layoutTimeAndDate;

    @NonNull
    public final RelativeLayout layoutTimeBottomContent;

    @NonNull
    public final RelativeLayout layoutTimePosition;

    @NonNull
    public final RelativeLayout layoutTimeTopContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SlidePickerView spvTime;

    @NonNull
    public final SlidePickerView spvTimeBottom;

    @NonNull
    public final SlidePickerView spvTimeTop;

    @NonNull
    public final TitleBar titleBar;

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

    @Bindable
    protected MYCustomWatchFaceViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes the
     * number of observable view model members it watches. Each view argument is stored exactly as
     * given, so a wrong cast or order in the caller puts the wrong view into a field.
     */
    protected ActivityMyCustomWatchFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomCircleView circleBlack, CustomCircleView circleBlue, CustomCircleView circleBrown,
        CustomCircleView circleCyan, CustomCircleView circleGreen, CustomCircleView circlePink,
        CustomCircleView circleRed, CustomCircleView circleWhite, CustomCircleView circleYellow,
        ImageView imgArrowTime, ImageView imgArrowTimeBottom, ImageView imgArrowTimeTop, ImageView imgCurrentFace,
        ImageView imgExampleTop1, ImageView imgExampleTop2, ImageView imgExampleTop3, LinearLayout layoutExampleTop,
        RelativeLayout layoutProgress, RelativeLayout layoutSpvTime, RelativeLayout layoutSpvTimeBottom,
        RelativeLayout layoutSpvTimeTop, LinearLayout layoutTimeAndDate, RelativeLayout layoutTimeBottomContent,
        RelativeLayout layoutTimePosition, RelativeLayout layoutTimeTopContent, ProgressBar progressBar,
        RecyclerView recyclerView, SlidePickerView spvTime, SlidePickerView spvTimeBottom,
        SlidePickerView spvTimeTop, TitleBar titleBar, TextView tvProgress, TextView tvTimeBottomContent,
        TextView tvTimePosition, TextView tvTimeTopContent, View viewDataMask, View viewEmpty) {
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
        this.layoutTimeAndDate = layoutTimeAndDate;
        this.layoutTimeBottomContent = layoutTimeBottomContent;
        this.layoutTimePosition = layoutTimePosition;
        this.layoutTimeTopContent = layoutTimeTopContent;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.spvTime = spvTime;
        this.spvTimeBottom = spvTimeBottom;
        this.spvTimeTop = spvTimeTop;
        this.titleBar = titleBar;
        this.tvProgress = tvProgress;
        this.tvTimeBottomContent = tvTimeBottomContent;
        this.tvTimePosition = tvTimePosition;
        this.tvTimeTopContent = tvTimeTopContent;
        this.viewDataMask = viewDataMask;
        this.viewEmpty = viewEmpty;
    }

    /**
     * Implementations store the model and request a rebind. Null is accepted, and the next pass
     * then gives the bound views 0 or null values.
     */
    public abstract void setViewModel(@Nullable MYCustomWatchFaceViewModel viewModel);

    @Nullable
    public MYCustomWatchFaceViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component held by DataBindingUtil. Per LayoutInflater rules, root
     * supplies the layout params and receives the new view only when attachToRoot is true.
     */
    @NonNull
    public static ActivityMyCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.activity_my_custom_watch_face through the base class, which builds the
     * concrete binding for that layout and ties it to the new view tree.
     */
    @NonNull
    @Deprecated
    public static ActivityMyCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyCustomWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_custom_watch_face, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityMyCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the parentless overload, but with an explicit binding component in place of the
     * default one.
     */
    @NonNull
    @Deprecated
    public static ActivityMyCustomWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMyCustomWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_custom_watch_face, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating it again. The view is expected to
     * come from this layout, because the binding is looked up by this layout's resource id.
     */
    public static ActivityMyCustomWatchFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the base lookup returns a binding for this layout id.
     */
    @Deprecated
    public static ActivityMyCustomWatchFaceBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMyCustomWatchFaceBinding)bind(component, view, R.layout.activity_my_custom_watch_face);
    }
}
