/*
 * Concrete binding for the risk assessment layout, built from a 2-slot bindings array: 0 for the
 * root LinearLayout and 1 for the TitleBar. No observable fields or expressions are tracked, so
 * executeBindings only clears mDirtyFlags. The constructor leaves a pending rebind through
 * invalidateAll, and setViewModel only stores the reference.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;

public class ActivityBloodSugarCycleRiskAssessmentBindingImpl extends ActivityBloodSugarCycleRiskAssessmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The TitleBar goes to slot 1, after the root at slot 0.
        sViewsWithIds.put(R.id.titleBar, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBloodSugarCycleRiskAssessmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots from the id map before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityBloodSugarCycleRiskAssessmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable registrations, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flag 0x2 set and a rebind requested, so the binding counts as pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 is set. Any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the instance lock, like every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1 (viewModel) and returns false for any other id. The cast
        // throws on a value of the wrong type.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.mvvm.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.mvvm.BaseViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested; the reference is just kept.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here.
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
