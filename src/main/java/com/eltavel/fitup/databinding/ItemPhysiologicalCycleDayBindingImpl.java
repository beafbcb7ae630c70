/*
 * Keeps one day cell in step with its PhysiologicalCycleDayItemVM: the day text with its color and
 * background, the visibility of a separate view, the cell's width and height, and its click
 * command. Each of five observables is registered under slots 0 to 4, and an accepted change sets
 * the matching bit from 0x1 to 0x10 in mDirtyFlags. setViewModel sets 0x20 and invalidateAll sets
 * 0x40. executeBindings takes a snapshot of the bits under the lock, reads only the fields whose
 * masks match, and then updates just those views.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.BR;

public class ItemPhysiologicalCycleDayBindingImpl extends ItemPhysiologicalCycleDayBinding  {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x40, so
     * the first pass refreshes everything.
     */
    private long mDirtyFlags = -1L;

    public ItemPhysiologicalCycleDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views, indices 0 to 2: the root RelativeLayout, a plain View, and the day
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPhysiologicalCycleDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching cases 0 to 4 in onFieldChange. No
        // views go to the parent, since it keeps none as fields.
        super(bindingComponent, root, 5);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues a full pass so the views get their default values even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough because it is in every mask executeBindings tests (0x60,
                // 0x61, 0x62, 0x64, 0x68, 0x70).
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a refresh is queued that executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id this binding accepts; any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask, so replacing the view model re-reads every field and
            // re-registers all five slots.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners with id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true asks for a
        // rebind, and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDayBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelDayTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelRingVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelRingSize((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDay(androidx.databinding.ObservableField<java.lang.String> ViewModelDay, int fieldId) {
        // Only a whole-value change (BR._all) is counted. Any other field id returns false and the
        // view is left unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDayBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelDayBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDayTextColor(androidx.databinding.ObservableInt ViewModelDayTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRingVisibility(androidx.databinding.ObservableInt ViewModelRingVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRingSize(androidx.databinding.ObservableInt ViewModelRingSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits inside the lock means a change that arrives mid-pass
            // sets new bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        androidx.databinding.ObservableField<java.lang.String> viewModelDay = null;
        androidx.databinding.ObservableInt viewModelDayTextColor = null;
        com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM viewModel = mViewModel;
        int viewModelDayTextColorGet = 0;
        androidx.databinding.ObservableInt viewModelRingSize = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        java.lang.String viewModelDayGet = null;
        int viewModelRingSizeGet = 0;
        androidx.databinding.ObservableInt viewModelRingVisibility = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelDayBackground = null;
        android.graphics.drawable.Drawable viewModelDayBackgroundGet = null;
        int viewModelRingVisibilityGet = 0;

        // 0x7f covers all seven bits. When none are set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.day
                        viewModelDay = viewModel.day;
                    }
                    // Points slot 0's listener at the current observable. A null view model passes
                    // null here, which drops the listener kept from the previous view model.
                    updateRegistration(0, viewModelDay);


                    if (viewModelDay != null) {
                        // read viewModel.day.get()
                        viewModelDayGet = viewModelDay.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dayBackground
                        viewModelDayBackground = viewModel.dayBackground;
                    }
                    updateRegistration(1, viewModelDayBackground);


                    if (viewModelDayBackground != null) {
                        // read viewModel.dayBackground.get()
                        viewModelDayBackgroundGet = viewModelDayBackground.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dayTextColor
                        viewModelDayTextColor = viewModel.dayTextColor;
                    }
                    updateRegistration(2, viewModelDayTextColor);


                    // With no view model the color stays 0, a fully transparent color int, so
                    // setTextColor would make the text invisible.
                    if (viewModelDayTextColor != null) {
                        // read viewModel.dayTextColor.get()
                        viewModelDayTextColorGet = viewModelDayTextColor.get();
                    }
            }
            // onClickItem is not observable, so it is re-read only when the view model changes or
            // everything is invalidated (mask 0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ringVisibility
                        viewModelRingVisibility = viewModel.ringVisibility;
                    }
                    updateRegistration(3, viewModelRingVisibility);


                    // With no view model the value stays 0, which View.setVisibility treats as
                    // VISIBLE.
                    if (viewModelRingVisibility != null) {
                        // read viewModel.ringVisibility.get()
                        viewModelRingVisibilityGet = viewModelRingVisibility.get();
                    }
            }
            // Example: when only ringSize changes, dirtyFlags is 0x10. Only 0x7f and 0x70 match,
            // so ringSize is read and applied to the root's width and height while the text,
            // color, background, click and ring visibility steps are skipped.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ringSize
                        viewModelRingSize = viewModel.ringSize;
                    }
                    updateRegistration(4, viewModelRingSize);


                    if (viewModelRingSize != null) {
                        // read viewModel.ringSize.get()
                        viewModelRingSizeGet = viewModelRingSize.get();
                    }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The same value goes to both width and height.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView0, viewModelRingSizeGet);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView0, viewModelRingSizeGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView1.setVisibility(viewModelRingVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView2.setTextColor(viewModelDayTextColorGet);
        }
        // Text, color and background all target mboundView2 but each has its own mask, so a color
        // change does not reset the text or background.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDayGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelDayBackgroundGet);
        }
    }
}
