/*
 * Fills a training base-info row from a TrainingBaseInfoItemVM: the name goes to mboundView1, the
 * value to the BoldTextView mboundView2 and the unit to tvSixDataUnit. The three observable fields
 * sit in listener slots 0 to 2 with dirty bits 0x1, 0x2 and 0x4. setViewModel adds 0x8 and
 * invalidateAll sets 0x10. executeBindings takes and clears the bits under the lock, re-reads and
 * re-registers only the fields whose masks hit, then sets the matching texts.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.sport.widget.BoldTextView;

public class ItemTrainingBaseInfoBindingImpl extends ItemTrainingBaseInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views exist, so the bindings array holds just the four bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final BoldTextView mboundView2;



    public ItemTrainingBaseInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, 1 and 2 are the name and value texts, and 3 is the unit text handed
        // to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTrainingBaseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 gives one listener slot each to dataValue, dataName and dataUnit.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.eltavel.fitup.sport.widget.BoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvSixDataUnit.setTag(null);
        setRootTag(root);
        // Without this first pass, the texts keep their inflated content until a field changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask (0x19, 0x1a, 0x1c), so it alone refreshes all three
                // texts.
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
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new or null view model re-reads all three fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 dataValue, 1 dataName, 2 dataUnit. An
        // unknown slot returns false and no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDataName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDataUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataValue(androidx.databinding.ObservableField<java.lang.String> ViewModelDataValue, int fieldId) {
        // Only fieldId 0, the whole-object notice an ObservableField sends on set, marks the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataName(androidx.databinding.ObservableField<java.lang.String> ViewModelDataName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataUnit(androidx.databinding.ObservableField<java.lang.String> ViewModelDataUnit, int fieldId) {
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
        // Taking and zeroing the flags in one locked step lets a change made during the pass mark
        // a new bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataUnitGet = null;
        java.lang.String viewModelDataValueGet = null;
        java.lang.String viewModelDataNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDataValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDataName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDataUnit = null;
        com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: dataName changes, so dirtyFlags is 0x2. 0x19 & 0x2 and 0x1c & 0x2 are zero
            // while 0x1a & 0x2 is not, so only dataName is re-read and only mboundView1 is set.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dataValue
                    viewModelDataValue = viewModel.dataValue;
                }
                // Re-registering moves the listener in slot 0 to the current model's field; a null
                // model or field leaves the slot without a listener.
                updateRegistration(0, viewModelDataValue);


                if (viewModelDataValue != null) {
                    // read viewModel.dataValue.get()
                    viewModelDataValueGet = viewModelDataValue.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.dataName
                    viewModelDataName = viewModel.dataName;
                }
                updateRegistration(1, viewModelDataName);


                if (viewModelDataName != null) {
                    // read viewModel.dataName.get()
                    viewModelDataNameGet = viewModelDataName.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.dataUnit
                    viewModelDataUnit = viewModel.dataUnit;
                }
                updateRegistration(2, viewModelDataUnit);


                if (viewModelDataUnit != null) {
                    // read viewModel.dataUnit.get()
                    viewModelDataUnitGet = viewModelDataUnit.get();
                }
            }
        }
        // Each setter uses the same mask as its read, so a text is touched only when its value was
        // re-read; null values clear the text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDataNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataValueGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSixDataUnit, viewModelDataUnitGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataValue
        flag 1 (0x2L): viewModel.dataName
        flag 2 (0x4L): viewModel.dataUnit
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
