/*
 * Abstract base for the body fat screen's binding. It holds the id'd views of fragment_body_fat as
 * public final fields and keeps a bindable BodyFatViewModel reference. Static factories create an
 * instance through ViewDataBinding.inflateInternal or bind, always with the fragment_body_fat
 * layout id. The overloads without a component pass DataBindingUtil's default component. A
 * concrete subclass supplies the views to the constructor and implements setViewModel.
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

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BodyFatViewModel;
import com.eltavel.fitup.widget.DateMoveView;

public abstract class FragmentBodyFatBinding extends ViewDataBinding{
    /**
     * Filled only through the subclass's setViewModel; until then getViewModel returns null.
     */
    @Bindable
    protected BodyFatViewModel mViewModel;
    /**
     * Each view field is set once in the constructor from whatever the subclass passes; nothing
     * here checks for null.
     */
    public final android.widget.ImageButton btnBack;
    public final android.widget.ImageView btnStartMeasure;
    public final android.widget.TextView btnTurnLeft;
    public final android.widget.TextView btnTurnRight;
    public final DateMoveView dateMoveView;
    public final android.widget.ImageView ivLastArrow;
    public final android.widget.ImageView ivProgress;
    public final android.widget.ImageView ivRefresh;
    public final android.widget.RelativeLayout llHeadContent;
    public final android.widget.LinearLayout llNotConnect;
    public final android.widget.LinearLayout llUpdate;
    public final android.view.View maskView;
    public final android.widget.ProgressBar pbRefresh;
    public final android.widget.RelativeLayout rlUpdateTime;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout srlRate;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvLastArrow;
    public final android.widget.TextView tvLastUpdate;
    public final android.widget.TextView tvRefreshState01;
    public final android.widget.TextView tvRefreshState1;
    public final android.widget.TextView tvUpdateDate;
    public final android.view.View view01;
    public final android.view.View viewThumb1;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable slots. The
     * view parameters are assigned in the order received, so a subclass passing them out of order
     * puts views into the wrong fields.
     */
    protected FragmentBodyFatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnBack
        , android.widget.ImageView btnStartMeasure
        , android.widget.TextView btnTurnLeft
        , android.widget.TextView btnTurnRight
        , DateMoveView dateMoveView
        , android.widget.ImageView ivLastArrow
        , android.widget.ImageView ivProgress
        , android.widget.ImageView ivRefresh
        , android.widget.RelativeLayout llHeadContent
        , android.widget.LinearLayout llNotConnect
        , android.widget.LinearLayout llUpdate
        , android.view.View maskView
        , android.widget.ProgressBar pbRefresh
        , android.widget.RelativeLayout rlUpdateTime
        , androidx.core.widget.NestedScrollView scrollView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout srlRate
        , android.widget.TextView tvDate
        , android.widget.TextView tvLastArrow
        , android.widget.TextView tvLastUpdate
        , android.widget.TextView tvRefreshState01
        , android.widget.TextView tvRefreshState1
        , android.widget.TextView tvUpdateDate
        , android.view.View view01
        , android.view.View viewThumb1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnStartMeasure = btnStartMeasure;
        this.btnTurnLeft = btnTurnLeft;
        this.btnTurnRight = btnTurnRight;
        this.dateMoveView = dateMoveView;
        this.ivLastArrow = ivLastArrow;
        this.ivProgress = ivProgress;
        this.ivRefresh = ivRefresh;
        this.llHeadContent = llHeadContent;
        this.llNotConnect = llNotConnect;
        this.llUpdate = llUpdate;
        this.maskView = maskView;
        this.pbRefresh = pbRefresh;
        this.rlUpdateTime = rlUpdateTime;
        this.scrollView = scrollView;
        this.srlRate = srlRate;
        this.tvDate = tvDate;
        this.tvLastArrow = tvLastArrow;
        this.tvLastUpdate = tvLastUpdate;
        this.tvRefreshState01 = tvRefreshState01;
        this.tvRefreshState1 = tvRefreshState1;
        this.tvUpdateDate = tvUpdateDate;
        this.view01 = view01;
        this.viewThumb1 = viewThumb1;
    }
    /**
     * The implementation decides which dirty bits a new view model marks and whether it asks for a
     * rebind.
     */
    public abstract void setViewModel(@Nullable BodyFatViewModel viewModel);
    @Nullable
    public BodyFatViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * root and attachToRoot act as in LayoutInflater.inflate: root may be null, and when
     * attachToRoot is true the inflated layout is added to root.
     */
    @NonNull
    public static FragmentBodyFatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component as a plain Object; the result of inflateInternal is typed to this
     * binding by the explicit type argument.
     */
    @Deprecated
    @NonNull
    public static FragmentBodyFatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBodyFatBinding>inflateInternal(inflater, R.layout.fragment_body_fat, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentBodyFatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentBodyFatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentBodyFatBinding>inflateInternal(inflater, R.layout.fragment_body_fat, null, false, component);
    }
    /**
     * For a view already inflated from fragment_body_fat.
     */
    public static FragmentBodyFatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The result of ViewDataBinding.bind is cast to this type, and it is looked up with the
     * fragment_body_fat layout id.
     */
    @Deprecated
    public static FragmentBodyFatBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBodyFatBinding)bind(component, view, R.layout.fragment_body_fat);
    }
}
