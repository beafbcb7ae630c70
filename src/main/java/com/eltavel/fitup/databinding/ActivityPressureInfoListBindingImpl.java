/*
 * Keeps the pressure info list's RecyclerView in step with its view model: setViewModel or a
 * change to the view model's observableList sets a dirty bit, and the next executeBindings reads
 * observableList and itemBinding and hands them to BindingRecyclerViewAdapters. Bit 0x1 stands for
 * the list, 0x2 for the view model and 0x4 for a full invalidate. The other nine views with ids
 * are only kept as references.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPressureInfoListBindingImpl extends ActivityPressureInfoListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 2 because slot 1 holds the RecyclerView, which has no entry here and is
        // found by mapBindings through its binding tag.
        sViewsWithIds.put(com.eltavel.fitup.R.id.titleBar, 2);
        sViewsWithIds.put(com.eltavel.fitup.R.id.rl_opt, 3);
        sViewsWithIds.put(com.eltavel.fitup.R.id.dmv_rate_info, 4);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_back, 5);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_year, 6);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_turn_left, 7);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_turn_right, 8);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_time_scope, 9);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_data_title, 10);
    }
    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPressureInfoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the RecyclerView and the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPressureInfoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observable list, registered as field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (com.eltavel.fitup.widget.DateMoveView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.eltavel.fitup.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the RecyclerView's binding tag once mapBindings has read it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because executeBindings tests the mask 0x7, which covers it.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.eltavel.fitup.health.viewmodel.PressureInfoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.PressureInfoListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets 0x2 so the next pass rereads observableList and itemBinding from the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        // 1 is the id of viewModel, so observers of this binding learn that its view model
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM> ViewModelObservableList, int fieldId) {
        // 0 means any property of the list changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets the list bit; returning true lets the base class schedule the rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are updated sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.health.viewmodel.PressureInfoListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model both values stay null, so the list registration is
                // dropped and the adapter gets null arguments.
                if (viewModel != null) {
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Registers a listener on the list as field 0, replacing the one on any list
                // registered earlier; a null list removes it.
                updateRegistration(0, viewModelObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setViewModel sets 0x2, and 0x2 & 0x7 is 2, so the list and item binding are
            // read and passed on; adding an item later sets 0x1 and setAdapter runs again with the
            // same list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
}
