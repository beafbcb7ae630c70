/*
 * Binds a swipeable reminder row to a view model in both directions: a title, a date string and a
 * reminder string flow from observable fields into three text views, and text set in those views
 * flows back into the same fields. Forward changes set bits in mDirtyFlags through setViewModel or
 * the field listeners, and executeBindings applies only the flagged values. The reverse path runs
 * through three InverseBindingListener fields that executeBindings attaches as text watchers on a
 * full refresh; each reads its view's current text and writes it into the matching field when the
 * view model and field are present.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ItemMedicationReminderBindingImpl extends ItemMedicationReminderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 is the reminder field, 0x2 the title, 0x4 the date field, 0x8 a new view model and
     * 0x10 a full refresh; invalidateAll replaces the all-ones start with 0x10.
     */
    private long mDirtyFlags = -1L;

    private final com.eltavel.fitup.widget.SwipeItemLayout mboundView0;

    private final android.widget.RelativeLayout mboundView1;

    private final android.widget.TextView mboundView3;

    private final android.widget.TextView mboundView4;

    private final android.widget.Button mboundView5;

    public ItemMedicationReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped; bindings[2] goes to the parent as tvTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMedicationReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three listener slots: 0 reminder, 1 title, 2 date, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.eltavel.fitup.widget.SwipeItemLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Instance initializers run right after the super call, so the three inverse listeners
        // already exist when this full refresh is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 sits in every read mask, so a new view model re-reads all three strings and
            // both commands.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slot numbers given to updateRegistration in executeBindings; a mismatch
        // would cast the wrong field type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReminderField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDateField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReminderField(androidx.databinding.ObservableField<java.lang.String> ViewModelReminderField, int fieldId) {
        // fieldId 0 is the whole-value change of the ObservableField; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateField(androidx.databinding.ObservableField<java.lang.String> ViewModelDateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock lets a change made during this pass queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelReminderField = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickItem = null;
        java.lang.String viewModelReminderFieldGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelDateFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateField = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickDelete = null;
        com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // Example: a date edit flags 0x4, which meets 0x1c only, so the date is re-read and set on
        // mboundView3 while the title, reminder and commands stay as they were.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reminderField
                        viewModelReminderField = viewModel.reminderField;
                    }
                    // Registering even a null field releases slot 0's old listener, so after a
                    // view-model swap the previous reminder field stops triggering rebinds.
                    updateRegistration(0, viewModelReminderField);

                    if (viewModelReminderField != null) {
                        // read viewModel.reminderField.get()
                        viewModelReminderFieldGet = viewModelReminderField.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(1, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The click commands have no listener slot; they are re-read only for a new view model
            // or a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                        // read viewModel.onClickDelete
                        viewModelOnClickDelete = viewModel.onClickDelete;
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.dateField
                        viewModelDateField = viewModel.dateField;
                    }
                    updateRegistration(2, viewModelDateField);

                    if (viewModelDateField != null) {
                        // read viewModel.dateField.get()
                        viewModelDateFieldGet = viewModelDateField.get();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The item command goes to the row layout and the delete command to the button, both
            // re-bound together.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnClickItem, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickDelete, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDateFieldGet);
        }
        // Bit 0x10 is set only by invalidateAll, so the watchers are attached on a full refresh
        // and not on each field change; a new view model needs no re-attach because each listener
        // reads mViewModel at the moment it fires.
        if ((dirtyFlags & 0x10L) != 0) {

            // mboundView3 shows the date field, so its watcher writes back to dateField;
            // mboundView4 pairs with reminderField and tvTitle with title.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelReminderFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When this text was just pushed back from tvTitle's own watcher, setText finds it
            // unchanged and leaves the view alone, which keeps an edit from echoing in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    /**
     * Runs when mboundView3's text changes: reads it as a String and stores it in
     * viewModel.dateField; with a null view model or a null dateField the edit is dropped without
     * error.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dateField.get()
            //         is viewModel.dateField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dateField != null
            boolean viewModelDateFieldJavaLangObjectNull = false;
            // viewModel.dateField
            androidx.databinding.ObservableField<java.lang.String> viewModelDateField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDateField = viewModel.dateField;

                viewModelDateFieldJavaLangObjectNull = (viewModelDateField) != (null);
                if (viewModelDateFieldJavaLangObjectNull) {




                    // Setting the field notifies its listener on slot 2, which flags 0x4 and
                    // schedules a rebind that writes the same text back to mboundView3.
                    viewModelDateField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same reverse path for mboundView4, whose text goes into viewModel.reminderField.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.reminderField.get()
            //         is viewModel.reminderField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel
            com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM viewModel = mViewModel;
            // viewModel.reminderField
            androidx.databinding.ObservableField<java.lang.String> viewModelReminderField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.reminderField != null
            boolean viewModelReminderFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReminderField = viewModel.reminderField;

                viewModelReminderFieldJavaLangObjectNull = (viewModelReminderField) != (null);
                if (viewModelReminderFieldJavaLangObjectNull) {




                    // The field's listener on slot 0 then flags 0x1, so executeBindings re-applies
                    // the reminder text to mboundView4 only.
                    viewModelReminderField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse path for tvTitle, whose text goes into viewModel.title under the same null checks.
     */
    private InverseBindingListener tvTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvTitle);
            // localize variables for thread safety
            // viewModel
            com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel.title
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.title;

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    // The title field's listener on slot 1 flags 0x2, re-running only the title
                    // step in executeBindings.
                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
