/*
 * Abstract binding for the item_training_base_info layout. It exposes the tvSixDataUnit view,
 * holds a TrainingBaseInfoItemVM and leaves setViewModel to its subclass. The static inflate and
 * bind methods create the layout or attach to an existing view, using the default component from
 * DataBindingUtil when none is passed.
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

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM;

public abstract class ItemTrainingBaseInfoBinding extends ViewDataBinding {

    /**
     * Public so callers can reach the unit text view directly; the subclass also fills it from the
     * view model's dataUnit.
     */
    @NonNull
    public final TextView tvSixDataUnit;

    @Bindable
    protected TrainingBaseInfoItemVM mViewModel;

    protected ItemTrainingBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvSixDataUnit
    ) {
        // The local field count tells the base class how many observable listener slots to keep.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSixDataUnit = tvSixDataUnit;
    }

    public abstract void setViewModel(@Nullable TrainingBaseInfoItemVM viewModel);

    @Nullable
    public TrainingBaseInfoItemVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemTrainingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrainingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_training_base_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTrainingBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrainingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached.
        return ViewDataBinding.<ItemTrainingBaseInfoBinding>inflateInternal(inflater, R.layout.item_training_base_info, null, false, component);
    }

    public static ItemTrainingBaseInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTrainingBaseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTrainingBaseInfoBinding)bind(component, view, R.layout.item_training_base_info);
    }
}
