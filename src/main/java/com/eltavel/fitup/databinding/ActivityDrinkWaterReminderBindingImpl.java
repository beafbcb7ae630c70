/*
 * Concrete binding for activity_drink_water_reminder with no bound expressions. The id table in
 * the static block and the array size in the public constructor decide where mapBindings puts each
 * view. The private constructor then hands those slots to the superclass in its parameter order.
 * The dirty bits only record that a first pass is due: executeBindings clears them and sets
 * nothing, and setViewModel just stores the model.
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
 * Binding for activity_drink_water_reminder. It binds no expressions, so it only keeps view
 * references.
 */
public class ActivityDrinkWaterReminderBindingImpl extends ActivityDrinkWaterReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts with bindings.
        sIncludes = null;
        // Slot 0 is the root, so the views found by id start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_params, 1);
        sViewsWithIds.put(R.id.rl_end_time, 2);
        sViewsWithIds.put(R.id.rl_interval, 3);
        sViewsWithIds.put(R.id.rl_start_time, 4);
        sViewsWithIds.put(R.id.sb_drink_water_reminder, 5);
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.tv_end_time, 7);
        sViewsWithIds.put(R.id.tv_interval_value, 8);
        sViewsWithIds.put(R.id.tv_start_time, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDrinkWaterReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root in slot 0, and slots 1 to 9 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDrinkWaterReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are tracked. Slot 1 is layoutParams and the rest follow the superclass
        // parameter order, so renumbering an id means moving its cast as well.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (com.eltavel.fitup.widget.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after the lookup, and setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites mDirtyFlags with bit 0x2, the full-rebind bit, so the binding stays
                // pending until the next executeBindings.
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
        // Returns true only for id 1. BR._all and every other id return false and store nothing.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.DrinkWaterReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the model. No view reads it, so no flag is set and no rebind is requested.
     */
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.DrinkWaterReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field is registered for change notices.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the bits. The views keep whatever the layout or other code gave them.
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
