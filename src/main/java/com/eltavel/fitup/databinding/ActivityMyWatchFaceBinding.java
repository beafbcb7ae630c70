/*
 * Declares the view binding for the my-watch-face screen. It exposes the current-face background
 * layout, the recycler view, the title bar and a plain view as public final fields, and it holds
 * the bindable MYWatchFaceViewModel. A subclass implements setViewModel and the rebinding logic.
 * Every inflate and bind overload resolves to the activity_my_watch_face layout. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.eltavel.fitup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel;
import com.eltavel.fitup.widget.TitleBar;

public abstract class ActivityMyWatchFaceBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutCurFaceBg;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View view2;

    /**
     * Bindable view model that the subclass sets in setViewModel and then notifies.
     */
    @Bindable
    protected MYWatchFaceViewModel mViewModel;

    /**
     * Receives the views already located by the subclass's bindings array. _localFieldCount is the
     * number of observable slots the subclass watches.
     */
    protected ActivityMyWatchFaceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutCurFaceBg, RecyclerView recyclerView, TitleBar titleBar, View view2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCurFaceBg = layoutCurFaceBg;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.view2 = view2;
    }
    /**
     * The subclass stores the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable MYWatchFaceViewModel viewModel);
    @Nullable
    public MYWatchFaceViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMyWatchFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyWatchFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root or beside it, depending on attachToRoot, and returns its
        // binding.
        return ViewDataBinding.<ActivityMyWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_watch_face, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMyWatchFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and false, so the returned view has no parent.
        return ViewDataBinding.<ActivityMyWatchFaceBinding>inflateInternal(inflater, R.layout.activity_my_watch_face, null, false, component);
    }

    public static ActivityMyWatchFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyWatchFaceBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for an already inflated view of this layout.
        return (ActivityMyWatchFaceBinding)bind(component, view, R.layout.activity_my_watch_face);
    }
}
