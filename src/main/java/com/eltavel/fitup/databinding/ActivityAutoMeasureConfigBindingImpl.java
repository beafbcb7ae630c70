/*
 * Binds the auto-measure settings layout to typed view fields without setting any view values. A
 * static table assigns 41 view ids to slots 1 to 41 of the array that mapBindings fills, and the
 * root LinearLayout takes slot 0. The private constructor casts each slot and passes it to the
 * parent constructor. It then tags the root and calls invalidateAll, which schedules
 * executeBindings through requestRebind. The view model is stored but read by no binding step, so
 * each executeBindings pass only clears the dirty flags.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAutoMeasureConfigBindingImpl extends ActivityAutoMeasureConfigBinding  {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to its fixed slot in the bindings array, and the constructor reads
     * those same slot numbers. If a number here changes without its matching cast below, a field
     * gets the wrong view, or the cast throws ClassCastException.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.eltavel.fitup.R.id.titleBar, 1);
        // After titleBar in slot 1, each of the five measurement groups takes eight slots in the
        // same order: a group layout, its switch, then layout and text pairs for start time, end
        // time and interval. That gives slots 2 to 9, 10 to 17, 18 to 25, 26 to 33 and 34 to 41,
        // so 1 + 5 × 8 = 41 ids.
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_heart_rate, 2);
        sViewsWithIds.put(com.eltavel.fitup.R.id.sb_heart_rate, 3);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_start_time_heart_rate, 4);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_start_time_heart_rate, 5);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_end_time_heart_rate, 6);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_end_time_heart_rate, 7);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_interval_heart_rate, 8);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_interval_heart_rate, 9);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_blood_pressure, 10);
        sViewsWithIds.put(com.eltavel.fitup.R.id.sb_blood_pressure, 11);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_start_time_blood_pressure, 12);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_start_time_blood_pressure, 13);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_end_time_blood_pressure, 14);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_end_time_blood_pressure, 15);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_interval_blood_pressure, 16);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_interval_blood_pressure, 17);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_blood_sugar, 18);
        sViewsWithIds.put(com.eltavel.fitup.R.id.sb_blood_sugar, 19);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_start_time_blood_sugar, 20);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_start_time_blood_sugar, 21);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_end_time_blood_sugar, 22);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_end_time_blood_sugar, 23);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_interval_blood_sugar, 24);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_interval_blood_sugar, 25);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_spo2, 26);
        sViewsWithIds.put(com.eltavel.fitup.R.id.sb_spo2, 27);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_start_time_spo2, 28);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_start_time_spo2, 29);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_end_time_spo2, 30);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_end_time_spo2, 31);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_interval_spo2, 32);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_interval_spo2, 33);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_pressure, 34);
        sViewsWithIds.put(com.eltavel.fitup.R.id.sb_pressure, 35);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_start_time_pressure, 36);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_start_time_pressure, 37);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_end_time_pressure, 38);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_end_time_pressure, 39);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_interval_pressure, 40);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_interval_pressure, 41);
    }
    /**
     * Starts with every bit set so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAutoMeasureConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array size: the 41 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityAutoMeasureConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, so onFieldChange is
        // never given anything to track. The arguments follow the parent's parameter order, not
        // slot order; for example, the first view passed is bindings[10], the blood pressure
        // layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.github.iielse.switchbutton.SwitchView) bindings[11]
            , (com.github.iielse.switchbutton.SwitchView) bindings[19]
            , (com.github.iielse.switchbutton.SwitchView) bindings[3]
            , (com.github.iielse.switchbutton.SwitchView) bindings[35]
            , (com.github.iielse.switchbutton.SwitchView) bindings[27]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[29]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view, so the view no longer carries
        // that marker.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so a later bind or lookup on that view finds it.
        setRootTag(root);
        // Must run last, after every field is assigned, because it marks the binding dirty and
        // schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero bit is enough to make hasPendingBindings return true until
                // executeBindings clears it.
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
        // Returns false for any id other than 1, telling the caller the variable was not taken.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            // A non-null value of another type makes this cast throw ClassCastException.
            setViewModel((com.eltavel.fitup.v2.ui.viewmodel.AutoMeasureConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.v2.ui.viewmodel.AutoMeasureConfigViewModel ViewModel) {
        // Only stores the model. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads the field, so no view changes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, so hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
