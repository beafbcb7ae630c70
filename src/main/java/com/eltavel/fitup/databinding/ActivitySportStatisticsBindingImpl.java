/*
 * Connects the sport statistics layout's views to the abstract binding while binding no view model
 * data. The constructor fills a 17-slot array, passes the typed views up, clears the root tag and
 * marks the binding dirty. No observable fields are registered (local field count 0). setViewModel
 * only stores the reference and executeBindings only clears the dirty flags, so no view changes
 * when the view model is set.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivitySportStatisticsBindingImpl extends ActivitySportStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is missing because the root LinearLayout is found by its binding tag; each listed
        // id takes the slot given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rg_sport_select, 2);
        sViewsWithIds.put(R.id.rb_sport_week, 3);
        sViewsWithIds.put(R.id.rg_view_sport1, 4);
        sViewsWithIds.put(R.id.rb_sport_month, 5);
        sViewsWithIds.put(R.id.rg_view_sport2, 6);
        sViewsWithIds.put(R.id.rb_sport_year, 7);
        sViewsWithIds.put(R.id.rg_view_sport3, 8);
        sViewsWithIds.put(R.id.rb_sport_total, 9);
        sViewsWithIds.put(R.id.ll_sport_date, 10);
        sViewsWithIds.put(R.id.rl_sport_date, 11);
        sViewsWithIds.put(R.id.rl_sport_left, 12);
        sViewsWithIds.put(R.id.iv_sport_left, 13);
        sViewsWithIds.put(R.id.tv_sport_date, 14);
        sViewsWithIds.put(R.id.rl_sport_right, 15);
        sViewsWithIds.put(R.id.iv_sport_right, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySportStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16 for iv_sport_right, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySportStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in superclass parameter order, e.g., bindings[13] (iv_sport_left)
        // first and bindings[14] (tv_sport_date) last.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (com.eltavel.fitup.widget.DateMoveView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.eltavel.fitup.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) belongs to no property; it only makes mDirtyFlags non-zero.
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
            setViewModel((com.eltavel.fitup.sport.viewmodel.SportStatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.sport.viewmodel.SportStatisticsViewModel ViewModel) {
        // Does not set a dirty bit, notify observers or request a rebind, so nothing in the layout
        // reacts to the new view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change is ever reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so each pass only clears the pending state that hasPendingBindings
            // checks.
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
