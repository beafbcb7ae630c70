/*
 * Generated implementation that keeps the medication reminder screen in step with
 * MedicationReminderViewModel. setViewModel and changes to the two registered observables set
 * dirty bits, and requestRebind schedules executeBindings. That pass reads only the model members
 * whose bits are set, re-registers the observables it read and updates the matching views. The
 * flags are swapped out under the object's lock, so a change that arrives during a pass is kept
 * for the next one.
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
 * Binds MedicationReminderViewModel: the list adapter from observableList and itemBinding, the
 * empty view's visibility and the add button's command. Dirty bits: 0x1 emptyViewVisibility,
 * 0x2 observableList, 0x4 viewModel, 0x8 full rebind.
 */
public class ActivityMedicationReminderBindingImpl extends ActivityMedicationReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 are the views found by their binding tags, so the
        // views found by id start at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityMedicationReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMedicationReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: the view model's observables registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.eltavel.fitup.widget.TitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Clears the binding tags that mapBindings used to find these views, which frees the tag
        // slot for other code.
        this.btnAdd.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8. Every mask in executeBindings includes
        // 0x8, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects all three groups in executeBindings, since 0xd, 0xe and 0xc each
            // contain it.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that property 1, the viewModel variable, changed. The
        // rebind request then schedules the pass that reads the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for emptyViewVisibility and 1
        // for observableList.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyViewVisibility(androidx.databinding.ObservableInt ViewModelEmptyViewVisibility, int fieldId) {
        // A change to the ObservableInt itself arrives as BR._all. Any other field id is ignored
        // and returns false, so no rebind follows.
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM> ViewModelObservableList, int fieldId) {
        // A content change of the list arrives here as BR._all and marks only bit 0x2, so the next
        // pass re-runs just the adapter step.
        if (fieldId == com.eltavel.fitup.BR._all) {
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
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelEmptyViewVisibility = null;
        // Stays 0 when the model or its ObservableInt is null, and 0 is View.VISIBLE, so the empty
        // view is shown in that case.
        int viewModelEmptyViewVisibilityGet = 0;
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM> viewModelItemBinding = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickAddReminder = null;

        // Example: a list change alone gives dirtyFlags 0x2. Then 0x2 & 0xd is 0, 0x2 & 0xe is 0x2
        // and 0x2 & 0xc is 0, so only the adapter is set again.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyViewVisibility
                        viewModelEmptyViewVisibility = viewModel.emptyViewVisibility;
                    }
                    // Moves slot 0's listener to the current ObservableInt. With a null value the
                    // old registration is dropped and nothing is observed.
                    updateRegistration(0, viewModelEmptyViewVisibility);

                    if (viewModelEmptyViewVisibility != null) {
                        // read viewModel.emptyViewVisibility.get()
                        viewModelEmptyViewVisibilityGet = viewModelEmptyViewVisibility.get();
                    }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Registers the list in slot 1 so its changes come back through onFieldChange.
                    // itemBinding is read here but not observed, so replacing it alone triggers no
                    // rebind.
                    updateRegistration(1, viewModelObservableList);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // onClickAddReminder is a plain field, so it is read again only when a model
                    // is set or a full rebind runs.
                    if (viewModel != null) {
                        // read viewModel.onClickAddReminder
                        viewModelOnClickAddReminder = viewModel.onClickAddReminder;
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView3.setVisibility(viewModelEmptyViewVisibilityGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Installs or updates the RecyclerView adapter from the item binding and the list,
            // both of which are null when there is no model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Binds the add button's click to the command, which is null when there is no model.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnAdd, viewModelOnClickAddReminder, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyViewVisibility
        flag 1 (0x2L): viewModel.observableList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
