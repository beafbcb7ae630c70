/*
 * Binds a UricAcidContinuousMonitoringTouchItemVM to a single view of type
 * UricAcidContinuousMonitoringTouchView3. A long of dirty bits records what changed: setViewModel,
 * invalidateAll and the change callbacks of the view model's two ObservableFields each set a bit
 * and ask for a rebind. executeBindings copies and clears the bits under the lock and rereads only
 * the affected view model members. It then re-registers the observable fields as local fields 0
 * and 1 and hands the values to the touch ViewAdapter static methods. The flag mapping comment at
 * the end gives the meaning of each bit.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.BR;

public class ItemUricAcidContinuousMonitoringTouchBindingImpl extends ItemUricAcidContinuousMonitoringTouchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.eltavel.fitup.widget.UricAcidContinuousMonitoringTouchView3 mboundView0;

    public ItemUricAcidContinuousMonitoringTouchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 view from root into index 0. Both lookup tables are null, so
        // there are no included layouts and no views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemUricAcidContinuousMonitoringTouchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 2 local field slots: 0 for updateData and 1 for data. These match the
        // updateRegistration indices and the onFieldChange cases.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.eltavel.fitup.widget.UricAcidContinuousMonitoringTouchView3) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so a later bind on that view can find
        // it.
        setRootTag(root);
        // The initial invalidateAll makes the first pass run every branch, because each mask
        // tested in executeBindings contains the invalid bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone is enough. For example, 0x8 & 0xd =
                // 0x8, which is nonzero, and the same holds for 0xc and 0xe.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model reference itself. It lies in all three masks (0xc, 0xd,
            // 0xe), so a new view model refreshes the touch command and both data fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the updateRegistration slots. Any id other than 0 or 1 reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateData((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean>) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateData(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean> ViewModelUpdateData, int fieldId) {
        // Only a BR._all notification, the id ObservableField sends on set, marks the field dirty.
        // Returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean> ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock lets changes that arrive during binding set fresh bits,
            // which trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean> viewModelUpdateData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnItemTouch = null;
        com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean viewModelUpdateDataGet = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean> viewModelData = null;
        com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM viewModel = mViewModel;
        com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean viewModelDataGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc is the view model bit 0x4 plus the invalid bit 0x8. onItemTouch is a plain field
            // with no observer, so only these two bits refresh it.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.onItemTouch
                    viewModelOnItemTouch = viewModel.onItemTouch;
                }
            }
            // 0xd is updateData 0x1 plus 0x4 plus 0x8. After updateData.set, only 0x1 is dirty, so
            // this branch runs and the 0xe branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.updateData
                    viewModelUpdateData = viewModel.updateData;
                }
                // Registration runs even when the field is null, so slot 0 drops its listener on a
                // previous view model's field.
                updateRegistration(0, viewModelUpdateData);

                if (viewModelUpdateData != null) {
                    // read viewModel.updateData.get()
                    viewModelUpdateDataGet = viewModelUpdateData.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.data;
                }
                // A null view model or null field leaves viewModelDataGet null, and that null is
                // passed on to the adapter below.
                updateRegistration(1, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }
            }
        }
        // The adapter calls use the same masks as the reads, so each one receives a value read in
        // this pass. When both fields are dirty, as on the first bind, data is applied before
        // updateData.
        if ((dirtyFlags & 0xeL) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.setUricAcidContinuousMonitoringData(this.mboundView0, viewModelDataGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.updateUricAcidContinuousMonitoringData(this.mboundView0, viewModelUpdateDataGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.touch.ViewAdapter.onUricAcidContinuousMonitoringTouch(this.mboundView0, viewModelOnItemTouch);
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
