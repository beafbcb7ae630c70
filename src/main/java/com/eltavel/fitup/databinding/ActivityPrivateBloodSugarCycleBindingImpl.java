/*
 * Connects the blood sugar cycle layout to a binding object. A static table gives each view that
 * has an id a slot number, and the constructor has mapBindings fill an array of those slots from
 * the inflated root. It then passes the views to the base class by slot index. The only variable
 * accepted is the view model, and it is only stored. Rebinds run through a dirty-flag word that
 * invalidateAll sets and executeBindings clears, and clearing it writes nothing to any view.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityPrivateBloodSugarCycleBindingImpl extends ActivityPrivateBloodSugarCycleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts for this screen.
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so these six
        // ids take slots 1 to 6 and the constructor asks for an array of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layout_params, 2);
        sViewsWithIds.put(R.id.rl_private_blood_sugar_cycle, 3);
        sViewsWithIds.put(R.id.tv_blood_sugar_cycle_value, 4);
        sViewsWithIds.put(R.id.tv_blood_sugar_cycle_unit, 5);
        sViewsWithIds.put(R.id.tv_des1, 6);
    }
    /**
     * The root LinearLayout, found in slot 0. It has no id, so it is kept here rather than in the
     * base class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPrivateBloodSugarCycleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateBloodSugarCycleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the base constructor's parameters, not the slot order:
        // slot 2, then 3, 1, 5, 4, 6. A cast that doesn't match the view type at that id throws
        // ClassCastException. The 0 means the binding observes no fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the root can be mapped back to it later.
        setRootTag(root);
        // Replaces the all-ones initial flags with a nonzero value and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, because hasPendingBindings only tests for
                // zero.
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
        // Id 1 is the view model. Any other id returns false so the caller knows the variable was
        // not taken, and a value of the wrong type fails at the cast.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.PrivateBloodSugarCycleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.PrivateBloodSugarCycleViewModel ViewModel) {
        // Only keeps the reference. No rebind is requested, so no view changes because of this
        // call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state, and hasPendingBindings then returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
