/*
 * Connects the electronic card layout to EditElectronicCardViewModel and keeps an EditText with no
 * id in two-way sync with the model's title. A new view model, or a change reported by the title
 * field, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits, registers on the current title field and writes its value into the EditText. On a
 * full rebind it also installs a text watcher whose inverse listener copies each edit back into
 * the same title field. mDirtyFlags is read and changed only inside synchronized(this).
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

/**
 * Binds the card title EditText both ways to EditElectronicCardViewModel.title. Dirty bits: 0x1
 * title, 0x2 viewModel, 0x4 full rebind.
 */
public class ActivityEditElectronicCardBindingImpl extends ActivityEditElectronicCardBinding  {

    /**
     * No other layouts are included, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 1 are the views found by their binding tags, so the
        // views found by id start at 2.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot in the array from mapBindings where that view is stored.
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.img_qrcode, 4);
        sViewsWithIds.put(R.id.layout_qrcode, 5);
        sViewsWithIds.put(R.id.titleBar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;

    public ActivityEditElectronicCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root, the tagged EditText and the five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEditElectronicCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the view model's observables registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.eltavel.fitup.widget.TitleBar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tag was used only to find the view during mapping, so it is cleared and the text
        // field keeps no leftover binding tag.
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        // The tag on the root lets a later bind() on the same view return this instance.
        setRootTag(root);
        // This schedules the first full bind, which sets the text and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone counts as a full rebind, because executeBindings tests 0x7 for the
                // text and 0x4 for the watcher.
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
            // A variable of the wrong type fails this cast with ClassCastException rather than
            // returning false.
            setViewModel((com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x2 makes the next bind read title again from the new model, even if it is
            // the same object.
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 tells observers of this binding that viewModel changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one that updateRegistration(0, ...) fills with the title field.
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // ObservableField.set reports BR._all, so any other field id is ignored and marks nothing
        // dirty.
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a change that arrives during binding
            // leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;

        // Any one bit is enough. If only the title changed, the flags are 0x1, and 0x1 & 0x7 is
        // nonzero, so the value is read again.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registering null or a different field object drops the listener on the
                    // previous title field, so an old model no longer triggers rebinds.
                    updateRegistration(0, viewModelTitle);

                    // With no model or no title field, the text is set to null.
                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter skips the update when the text is already equal, which keeps an edit
            // pushed back by the watcher from resetting the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on a full rebind (0x4), so the watcher is not attached again on every
            // title change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    /**
     * Copies the edited text of mboundView1 back into viewModel.title.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Writing to title reports a change, sets 0x1 and schedules a rebind, whose setText finds
        // the text already equal.
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            com.eltavel.fitup.setup.viewmodel.EditElectronicCardViewModel viewModel = mViewModel;
            // With no model or no title field, the edit is dropped and the text stays only in the
            // view.
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = viewModel.title;
                if (viewModelTitle != null) {
                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
