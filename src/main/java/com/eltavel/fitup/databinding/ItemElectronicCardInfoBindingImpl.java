/*
 * Keeps a swipeable list row in step with one view model: a title string, a QR code bitmap and two
 * click commands. Changes arrive either through setViewModel or through listeners on the title and
 * QR code observable fields, and each path sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads only the
 * view-model values whose bits are set, and pushes them to the image, the text view and the two
 * clickable views.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemElectronicCardInfoBindingImpl extends ItemElectronicCardInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a title change, 0x2 a QR code bitmap change, 0x4 a new view model and 0x8 a
     * full refresh; the constructor's invalidateAll replaces the all-ones starting value with 0x8.
     */
    private long mDirtyFlags = -1L;

    private final com.eltavel.fitup.widget.SwipeItemLayout mboundView0;

    private final android.widget.LinearLayout mboundView1;

    private final android.widget.TextView mboundView3;

    private final android.widget.Button mboundView4;

    public ItemElectronicCardInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped; bindings[2] is handed to the parent as imgQrcode and the rest are
        // kept in the mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemElectronicCardInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves listener slots 0 and 1, which executeBindings uses for the title and QR
        // code fields.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            );
        this.imgQrcode.setTag(null);
        this.mboundView0 = (com.eltavel.fitup.widget.SwipeItemLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Setting only the full-refresh bit is enough for the first pass to fill every view,
        // because every apply mask in executeBindings includes 0x8.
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
            // Any set bit, including one left by a pass that has not run yet, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false so the caller knows this
        // binding does not use it.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM ViewModel) {
        // The field is written before the bit is set, so the rebind reads the new view model; bit
        // 0x4 is in the command, title and image masks alike.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateRegistration: 0 is the title field, 1
                // the QR code field.
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelQrcodeImg((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports, marks the row dirty;
        // other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQrcodeImg(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelQrcodeImg, int fieldId) {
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
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a change that lands during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickDelete = null;
        android.graphics.Bitmap viewModelQrcodeImgGet = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelQrcodeImg = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM viewModel = mViewModel;

        // Example: a title change alone leaves 0x1, which meets 0xd but not 0xc or 0xe, so only
        // the title is re-read and set on mboundView3.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickDelete
                        viewModelOnClickDelete = viewModel.onClickDelete;
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Called even when the view model is null: registering null drops the old
                    // listener on slot 0, so a replaced view model's title no longer marks this
                    // row.
                    updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.qrcodeImg
                        viewModelQrcodeImg = viewModel.qrcodeImg;
                    }
                    updateRegistration(1, viewModelQrcodeImg);

                    if (viewModelQrcodeImg != null) {
                        // read viewModel.qrcodeImg.get()
                        viewModelQrcodeImgGet = viewModelQrcodeImg.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model or no bitmap the adapter receives null.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageBitmap(this.imgQrcode, viewModelQrcodeImgGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The commands are plain fields with no listener slot, so they are re-bound only when
            // a new view model or a full refresh is flagged.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnClickItem, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnClickDelete, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
    }
}
