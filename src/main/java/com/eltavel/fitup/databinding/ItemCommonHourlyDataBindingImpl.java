/*
 * Keeps one list row in sync with a CommonHourlyDataItemVM. Two text views show the view model's
 * time and data fields, the row root runs its onClickItem command, and text typed into either view
 * flows back into those fields. setViewModel, invalidateAll and the field-change callbacks record
 * pending work as bits in mDirtyFlags under the object lock, and each of them requests a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose inputs
 * changed. The constructor must finish wiring the views before its invalidateAll queues the first
 * full pass.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ItemCommonHourlyDataBindingImpl extends ItemCommonHourlyDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the arrow image has an id without a binding expression, so it is mapped to slot 3
        // of the bindings array and handed to the base class; slots 0 to 2 hold the bound root and
        // the two text views.
        sViewsWithIds.put(R.id.iv_allow_right, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.time.get()
            //         is viewModel.time.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel
            com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelTimeJavaLangObjectNull = false;
            // viewModel
            viewModelTimeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelTimeJavaLangObjectNull) {


                // viewModel.time.set((java.lang.String) callbackArg_0)
                androidx.databinding.ObservableField<java.lang.String> viewModelTime = viewModel.time;
                // viewModel.time != null
                boolean viewModelTimeJavaLangObjectNull_1 = false;
                // viewModel.time
                viewModelTimeJavaLangObjectNull_1 = (viewModelTime) != (null);
                if (viewModelTimeJavaLangObjectNull_1) {


                    viewModelTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for mboundView2 and viewModel.data; like the time listener, it is attached only in
     * a pass where bit 0x8 is set.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.data.get()
            //         is viewModel.data.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel
            viewModelDataJavaLangObjectNull = (viewModel) != (null);
            if (viewModelDataJavaLangObjectNull) {


                // viewModel.data.set((java.lang.String) callbackArg_0)
                androidx.databinding.ObservableField<java.lang.String> viewModelData = viewModel.data;
                // viewModel.data != null
                boolean viewModelDataJavaLangObjectNull_1 = false;
                // viewModel.data
                viewModelDataJavaLangObjectNull_1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull_1) {


                    viewModelData.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // bits: 0x1 viewModel.time, 0x2 viewModel.data, 0x4 viewModel, 0x8 initial binding
    private long mDirtyFlags = -1L;

    public ItemCommonHourlyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the three bound views plus the arrow image registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCommonHourlyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding listens to, matching registration ids
        // 0 (time) and 1 (data).
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that were used to locate the bound views, which leaves the tags free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any other pending bits. 0x8 alone still passes
            // every mask in executeBindings (0xf, 0xd, 0xe, 0xc, 0x8), so the next pass redoes all
            // views and attaches the text watchers again.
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
        // 1 is the same id that setViewModel passes to notifyPropertyChanged. Any other id returns
        // false and stores nothing, so callers can tell this layout has no such variable.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read time, data and onClickItem from the new object
            // and move both field registrations to its fields. A null view model is accepted and
            // binds null text and a null click command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for viewModel.time and 1 for
        // viewModel.data. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        // Any fieldId other than 0 returns false, so no rebind is requested.
        switch (fieldId) {
            // 0: the whole field changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<java.lang.String> ViewModelData, int fieldId) {
        switch (fieldId) {
            // 0: the whole field changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives while
            // the views are being updated sets fresh bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        java.lang.String viewModelDataGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelData = null;
        // mViewModel is read once, so the whole pass works from one view model even if
        // setViewModel runs meanwhile.
        com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd combines the time, view model and initial bits. Example: a data-only change
                // leaves 0x2. Since 0x2 & 0xd is 0, time is neither re-read nor re-set. Since 0x2
                // & 0xe is 0x2, the data text updates. Since 0x2 & 0xc is 0, the click command
                // stays as it was.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.time
                            viewModelTime = viewModel.time;
                        }
                        // Called even with null, so the listener moves from an old view model's
                        // time field to the new one, or is dropped when there is none.
                        updateRegistration(0, viewModelTime);


                        if (viewModelTime != null) {
                            // read viewModel.time.get()
                            viewModelTimeGet = viewModelTime.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.data
                            viewModelData = viewModel.data;
                        }
                        updateRegistration(1, viewModelData);


                        if (viewModelData != null) {
                            // read viewModel.data.get()
                            viewModelDataGet = viewModelData.get();
                        }
                }
                // onClickItem is not observable, so it is re-read only when the view model itself
                // changes or on the initial pass.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onClickItem
                            viewModelOnClickItem = viewModel.onClickItem;
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Binds the row root's click to viewModelOnClickItem, which is null when there is no
            // view model.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTimeGet);
        }
        // Later passes leave the watchers in place; only invalidateAll, by setting 0x8 again,
        // causes them to be attached anew.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataGet);
        }
    }
}
