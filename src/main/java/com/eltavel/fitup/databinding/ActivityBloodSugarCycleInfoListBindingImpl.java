/*
 * Concrete binding for the blood sugar cycle info list layout. It maps twelve views that carry
 * ids, plus the root LinearLayout, into a 13-slot array and hands them to the abstract parent in
 * that parent's parameter order. No observable fields are tracked: setViewModel only stores the
 * reference, and executeBindings only clears mDirtyFlags. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags, and each of them reads or writes it under the instance lock.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;

public class ActivityBloodSugarCycleInfoListBindingImpl extends ActivityBloodSugarCycleInfoListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so
        // numbering starts at 1; with 12 ids plus the root, mapBindings needs 13 slots.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rl_opt, 2);
        sViewsWithIds.put(R.id.dmv_rate_info, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_year, 5);
        sViewsWithIds.put(R.id.tv_turn_left, 6);
        sViewsWithIds.put(R.id.tv_turn_right, 7);
        sViewsWithIds.put(R.id.tv_time_scope, 8);
        sViewsWithIds.put(R.id.tv_data_title, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.rl_empty, 11);
        sViewsWithIds.put(R.id.tv_empty, 12);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBloodSugarCycleInfoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills each slot from these indices; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBloodSugarCycleInfoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered. The arguments follow
        // the parent's order, not the slot order: for example btnBack comes from slot 4 and
        // titleBar from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (com.eltavel.fitup.widget.DateMoveView) bindings[3]
            , (com.eltavel.fitup.widget.EmptyRecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so that later
        // lookups by view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit of mDirtyFlags; invalidateAll narrows it
        // to 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2). Any nonzero value is enough for hasPendingBindings to
                // report true.
                mDirtyFlags = 0x2L;
        }
        // Asks ViewDataBinding to run executeBindings later, which clears the flags again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers use, so a concurrent invalidateAll or
            // executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the one this binding accepts as viewModel; any other id returns false.
        // A value that is not a BaseViewModel throws ClassCastException at the cast.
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
        // Sets no dirty flag and requests no rebind, because executeBindings does not read the
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields, no change can require a rebind, so every call
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step, so hasPendingBindings then returns false;
            // no view is written.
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
