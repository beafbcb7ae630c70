/*
 * Binds a BloodFatContinuousMonitoringTouchItemVM to a single custom touch view that is also the
 * layout root. The view model's two observable fields, data and updateData, each have a listener
 * slot and a dirty bit. Its onItemTouch command is a plain field, so it is only re-read when the
 * view model is replaced or everything is invalidated. executeBindings reads the flagged values
 * and passes each one to its own static ViewAdapter method, which applies it to the touch view.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBloodFatContinuousMonitoringTouchBindingImpl extends ItemBloodFatContinuousMonitoringTouchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.eltavel.fitup.widget.BloodFatContinuousMonitoringTouchView3 touchView;

    public ItemBloodFatContinuousMonitoringTouchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped; index 0 is the touch view, which is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemBloodFatContinuousMonitoringTouchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 is updateData and slot 1 is data, as onFieldChange and the
        // updateRegistration calls use them.
        super(bindingComponent, root, 2);
        this.touchView = (com.eltavel.fitup.widget.BloodFatContinuousMonitoringTouchView3) bindings[0];
        this.touchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask executeBindings tests (0xf, 0xc, 0xd, 0xe), so the next
                // pass reapplies data, the update and the touch handler.
                mDirtyFlags = 0x8L;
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
        // Only variable id 1 is handled; the cast throws if the object is not this view model
        // type.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in 0xc, 0xd and 0xe, so a new view model refreshes all three adapter calls.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateData((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean>) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateData(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean> ViewModelUpdateData, int fieldId) {
        // Only fieldId 0 sets a bit; other ids report no change and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set during this pass trigger another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM viewModel = mViewModel;
        com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean viewModelData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnItemTouch = null;
        com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean viewModelUpdateDataGet = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean> viewModelUpdateData = null;
        // viewModelData1 holds the ObservableField itself, while viewModelData receives its
        // current value.
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean> viewModelData1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is 0x8|0x4; onItemTouch has no listener slot, so a change to data or updateData
            // alone does not re-read it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onItemTouch
                        viewModelOnItemTouch = viewModel.onItemTouch;
                    }
            }
            // 0xd is 0x8|0x4|0x1; for example, a change reported by updateData alone enters here
            // only, so only the update adapter runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateData
                        viewModelUpdateData = viewModel.updateData;
                    }
                    // Moves the slot 0 listener to the current updateData field, or clears it when
                    // that field is null.
                    updateRegistration(0, viewModelUpdateData);


                    if (viewModelUpdateData != null) {
                        // read viewModel.updateData.get()
                        viewModelUpdateDataGet = viewModelUpdateData.get();
                    }
            }
            // 0xe is 0x8|0x4|0x2: full refresh, new view model or a change reported by data.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData1 = viewModel.data;
                    }
                    updateRegistration(1, viewModelData1);


                    if (viewModelData1 != null) {
                        // read viewModel.data.get()
                        viewModelData = viewModelData1.get();
                    }
            }
        }
        // In a full pass the adapters run in this order: data first, then the update, then the
        // touch command.
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when there is no view model or the data field is null.
            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.setBloodFatContinuousMonitoringData(this.touchView, viewModelData);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.updateBloodFatContinuousMonitoringData(this.touchView, viewModelUpdateDataGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Receives a null command when there is no view model.
            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.onBloodFatContinuousMonitoringTouch(this.touchView, viewModelOnItemTouch);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateData
        flag 1 (0x2L): viewModel.data
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
