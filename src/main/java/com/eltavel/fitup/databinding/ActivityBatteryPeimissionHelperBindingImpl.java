/*
 * Maps the views of the battery permission helper layout into the parent's fields and keeps a
 * dirty-flag state with nothing to bind. mapBindings fills an array of 11 slots: the root
 * LinearLayout in slot 0 and ten listed ids in slots 1 to 10. The constructor casts each slot,
 * tags the root and calls invalidateAll. setViewModel stores the model without requesting a
 * rebind, so executeBindings only clears the flags.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityBatteryPeimissionHelperBindingImpl extends ActivityBatteryPeimissionHelperBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to the slot the constructor reads. The numbers must stay in step with the
        // casts, or a field gets the wrong view.
        sViewsWithIds.put(com.eltavel.fitup.R.id.titleBar, 1);
        sViewsWithIds.put(com.eltavel.fitup.R.id.rl_brand, 2);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_brand, 3);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_select, 4);
        sViewsWithIds.put(com.eltavel.fitup.R.id.img_arrow, 5);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_notify_set, 6);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_foreground_service_set, 7);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_battery_set, 8);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_auto_start_set, 9);
        sViewsWithIds.put(com.eltavel.fitup.R.id.videoView, 10);
    }
    /**
     * Begins all-ones so the binding reads as pending until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBatteryPeimissionHelperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: ten mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBatteryPeimissionHelperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order; for example,
        // btnAutoStartSet is the first argument but comes from slot 9. A local field count of 0
        // means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (cn.jzvd.JzvdStd) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because it schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            // A wrong non-null type throws ClassCastException here, and ids other than 1 make the
            // method return false.
            setViewModel((com.eltavel.fitup.setup.viewmodel.BatteryPermissionHelperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.setup.viewmodel.BatteryPermissionHelperViewModel ViewModel) {
        // Stores the model only. Since no flag is set and no rebind is requested, nothing on
        // screen reacts.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written in this pass, so resetting the flags is all it does.
            mDirtyFlags = 0;
        }
    }
}
