/*
 * Concrete binding that mirrors the view model's observable temperatureStr into
 * tvTemperatureValue. mapBindings fills six slots: the root at 0, tvTemperatureValue at 1 found by
 * its tag, and four id'd views at 2 to 5. setViewModel, a change from the registered
 * ObservableField and invalidateAll each set a bit and ask for a rebind. executeBindings then
 * takes and clears the bits under the lock, moves the listener to the current field, reads its
 * string and sets the text. A null view model or field yields null text.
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
 * Binds TemperatureReminderViewModel.temperatureStr to tvTemperatureValue. Dirty bits: 0x1
 * temperatureStr, 0x2 viewModel, 0x4 full rebind.
 */
public class ActivityTemperatureReminderBindingImpl extends ActivityTemperatureReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 1 are the views found by their binding tags, so the
        // views found by id start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_params, 2);
        sViewsWithIds.put(R.id.rl_temperature_value, 3);
        sViewsWithIds.put(R.id.sb_temperature_reminder, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTemperatureReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 must stay one more than the highest slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTemperatureReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the view model's observables registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (com.eltavel.fitup.widget.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvTemperatureValue was found by its binding tag, which is cleared once the view is held
        // in the field.
        this.tvTemperatureValue.setTag(null);
        setRootTag(root);
        // Forces the first pass so the text is set even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the all-ones starting value and lies inside the 0x7 mask, so the
                // first pass reads the field.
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
            setViewModel((com.eltavel.fitup.device.viewmodel.TemperatureReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.TemperatureReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bit from an earlier change that has not yet been bound.
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 is the viewModel variable, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is always the temperatureStr field registered in executeBindings.
                return onChangeViewModelTemperatureStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTemperatureStr(androidx.databinding.ObservableField<java.lang.String> ViewModelTemperatureStr, int fieldId) {
        // Other property ids return false, so they cause no rebind.
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means a change during this pass sets fresh bits
            // and causes another pass.
            mDirtyFlags = 0;
        }
        // Reading the field once keeps a concurrent setViewModel from swapping the model partway
        // through.
        com.eltavel.fitup.device.viewmodel.TemperatureReminderViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTemperatureStr = null;
        java.lang.String viewModelTemperatureStrGet = null;

        // The mask covers all three bits. For example, after only a field change dirtyFlags is 0x1
        // and 0x1 & 0x7 = 1, so the string is read again.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.temperatureStr
                        viewModelTemperatureStr = viewModel.temperatureStr;
                    }
                    // Moves the slot 0 listener to this field; a null field only removes the old
                    // listener.
                    updateRegistration(0, viewModelTemperatureStr);

                    // A null field leaves the text null.
                    if (viewModelTemperatureStr != null) {
                        // read viewModel.temperatureStr.get()
                        viewModelTemperatureStrGet = viewModelTemperatureStr.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on every pass, since every bit that can be set falls inside the 0x7 mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemperatureValue, viewModelTemperatureStrGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.temperatureStr
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
