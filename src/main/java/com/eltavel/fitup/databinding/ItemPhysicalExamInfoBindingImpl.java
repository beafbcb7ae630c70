/*
 * Connects a physical-exam row to its view model by copying four observable values and one click
 * command onto the row's views. Each observable is listened to through a numbered slot.
 * onFieldChange turns a reported change into one bit of mDirtyFlags, and setViewModel and
 * invalidateAll set bits that every mask contains. executeBindings then takes the bits under the
 * lock and rereads only the matching values, re-registering their slots. Afterwards it calls the
 * view setters guarded by the same masks.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Index 1 of the mapped views is not stored here. It goes to the parent constructor as tvTips, so
 * tvTips is the only view reachable from outside.
 */
public class ItemPhysicalExamInfoBindingImpl extends ItemPhysicalExamInfoBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemPhysicalExamInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers indices 0 to 5, including the tvTips view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPhysicalExamInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four observable slots match onFieldChange cases 0 to 3. The cast at index 1 must be
        // a TextView, or construction fails.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 (0x20) is in every mask in executeBindings, so a full invalidation rereads
                // every value and calls every setter.
                mDirtyFlags = 0x20L;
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
        // Only id 1 selects the view model. Other ids return false, and an object of the wrong
        // class makes the cast throw.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM ViewModel) {
        // Bit 4 (0x10) is in every mask too, so swapping the model rereads all four observables
        // and the click command, and moves each slot's listener to the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on executeBindings registering two ObservableInts in slots 0 and 1 and
        // two String fields in slots 2 and 3.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNormalVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id reported on a set, marks the bit. A true result makes the base class
     * request a rebind.
     */
    private boolean onChangeViewModelNormalVisibility(androidx.databinding.ObservableInt ViewModelNormalVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorCount(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared together under the lock, so a change made while views are
        // being updated sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNormalVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorCount = null;
        java.lang.String viewModelTimeGet = null;
        int viewModelErrorVisibilityGet = 0;
        com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM viewModel = mViewModel;
        java.lang.String viewModelErrorCountGet = null;
        androidx.databinding.ObservableInt viewModelNormalVisibility = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<Void> viewModelOnClickItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;

        // 0x3f spans all six bits. With none set, every read and every setter below is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.normalVisibility
                        viewModelNormalVisibility = viewModel.normalVisibility;
                    }
                    updateRegistration(0, viewModelNormalVisibility);


                    if (viewModelNormalVisibility != null) {
                        // read viewModel.normalVisibility.get()
                        viewModelNormalVisibilityGet = viewModelNormalVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.errorVisibility;
                    }
                    updateRegistration(1, viewModelErrorVisibility);


                    if (viewModelErrorVisibility != null) {
                        // read viewModel.errorVisibility.get()
                        viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.time;
                    }
                    // Re-points slot 2 at the current model's time field. With no model the value
                    // is null, so the listener is dropped and tvTips gets null text.
                    updateRegistration(2, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.get()
                        viewModelTimeGet = viewModelTime.get();
                    }
            }
            // onClickItem has no slot, so a replaced command only reaches the row after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {



                        // read viewModel.onClickItem
                        viewModelOnClickItem = ((viewModel != null) ? viewModel.onClickItem : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorCount
                        viewModelErrorCount = viewModel.errorCount;
                    }
                    updateRegistration(3, viewModelErrorCount);


                    if (viewModelErrorCount != null) {
                        // read viewModel.errorCount.get()
                        viewModelErrorCountGet = viewModelErrorCount.get();
                    }
            }
        }
        // Each setter guard repeats the mask of the block that read its value. Changing one mask
        // without the other would send a default 0 or null to a view.
        if ((dirtyFlags & 0x30L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Both mboundView2 and mboundView4 follow errorVisibility, so they are always shown or
            // hidden together. With no model the default 0 is View.VISIBLE.
            this.mboundView2.setVisibility(viewModelErrorVisibilityGet);
            this.mboundView4.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView3.setVisibility(viewModelNormalVisibilityGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Example: errorCount.set fires slot 3, which sets bit 0x8. Then 0x8 & 0x38 is
            // nonzero, so only mboundView5's text is rewritten, while 0x8 & 0x32 is zero and both
            // visibilities stay as they were.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelErrorCountGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The time string is written into tvTips, the one view the parent class exposes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, viewModelTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.normalVisibility
        flag 1 (0x2L): viewModel.errorVisibility
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.errorCount
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
