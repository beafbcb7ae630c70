/*
 * Generated implementation of the hide-health-function binding. The constructor has mapBindings
 * fill an eight-slot array from the seven mapped ids, passes slots 1 to 7 to the abstract parent
 * and keeps the root LinearLayout itself. No field is observed, so the dirty-flag cycle is
 * minimal: invalidateAll marks a full rebind, executeBindings only clears the flags, and
 * setViewModel stores the model without updating any view.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

/**
 * Binding for activity_hide_health_function. It binds no expressions, so it only keeps view
 * references.
 */
public class ActivityHideHealthFunctionBindingImpl extends ActivityHideHealthFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the views found by id start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_blood_fat, 1);
        sViewsWithIds.put(R.id.layout_blood_sugar, 2);
        sViewsWithIds.put(R.id.layout_uric_acid, 3);
        sViewsWithIds.put(R.id.sb_blood_fat_risk_assessment, 4);
        sViewsWithIds.put(R.id.sb_blood_sugar_risk_assessment, 5);
        sViewsWithIds.put(R.id.sb_uric_acid_risk_assessment, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHideHealthFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHideHealthFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[6]
            , (com.eltavel.fitup.widget.TitleBar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read. setRootTag then records this binding on the
        // root view so DataBindingUtil can find it again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with the full-rebind bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-rebind bit. hasPendingBindings reports true until
                // executeBindings resets the flags to 0.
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
            setViewModel((com.eltavel.fitup.device.viewmodel.HideHealthFunctionViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, so nothing is stored and false is
            // returned. A non-matching object passed for id 1 fails at the cast with
            // ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the model. No view reads it, so no flag is set and no rebind is requested.
     */
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.HideHealthFunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only acknowledges the pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
