/*
 * Drives a watch-face tile from its view model: the root LinearLayout takes a background value and
 * a click command, and the ImageView takes a width, a height and an image URL. Four observable
 * fields are watched in listener slots 0 to 3, and a change to any of them, a new view model or a
 * full refresh sets a bit in mDirtyFlags and requests a rebind. executeBindings clears the bits
 * under the lock, re-reads only the flagged values and hands each one to its view adapter.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMyMarketWatchFaceInfoBindingImpl extends ItemMyMarketWatchFaceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 width, 0x2 background, 0x4 image URL, 0x8 height, 0x10 new view model, 0x20 full
     * refresh; invalidateAll in the constructor replaces the all-ones start with 0x20.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    private final android.widget.ImageView mboundView1;

    public ItemMyMarketWatchFaceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMyMarketWatchFaceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots, one per observable field, numbered as in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in every read mask, so a new view model refreshes all four values
            // and the command.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the field type registered in that slot, so slot numbers here and in
        // executeBindings must stay matched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImgWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelBackground((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImgHeight((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImgWidth(androidx.databinding.ObservableInt ViewModelImgWidth, int fieldId) {
        // Only fieldId 0, the whole-value change, counts; other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackground(androidx.databinding.ObservableInt ViewModelBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgHeight(androidx.databinding.ObservableInt ViewModelImgHeight, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A change arriving during this pass sets new bits after the swap and leads to another
            // pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelImgWidth = null;
        // The int locals start at 0, so a missing view model or field sends 0 to the background,
        // width and height adapters.
        int viewModelBackgroundGet = 0;
        androidx.databinding.ObservableInt viewModelBackground = null;
        java.lang.String viewModelImgUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
        androidx.databinding.ObservableInt viewModelImgHeight = null;
        int viewModelImgHeightGet = 0;
        com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM viewModel = mViewModel;
        int viewModelImgWidthGet = 0;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;

        // Example: a height change alone sets 0x8; it meets 0x38 but not 0x31, 0x32, 0x34 or 0x30,
        // so only setHeight runs on the image.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imgWidth
                        viewModelImgWidth = viewModel.imgWidth;
                    }
                    // Registering a null field releases the slot's listener, so an old view
                    // model's width field no longer flags this tile.
                    updateRegistration(0, viewModelImgWidth);

                    if (viewModelImgWidth != null) {
                        // read viewModel.imgWidth.get()
                        viewModelImgWidthGet = viewModelImgWidth.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.background
                        viewModelBackground = viewModel.background;
                    }
                    updateRegistration(1, viewModelBackground);

                    if (viewModelBackground != null) {
                        // read viewModel.background.get()
                        viewModelBackgroundGet = viewModelBackground.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imgUrl
                        viewModelImgUrl = viewModel.imgUrl;
                    }
                    updateRegistration(2, viewModelImgUrl);

                    if (viewModelImgUrl != null) {
                        // read viewModel.imgUrl.get()
                        viewModelImgUrlGet = viewModelImgUrl.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imgHeight
                        viewModelImgHeight = viewModel.imgHeight;
                    }
                    updateRegistration(3, viewModelImgHeight);

                    if (viewModelImgHeight != null) {
                        // read viewModel.imgHeight.get()
                        viewModelImgHeightGet = viewModelImgHeight.get();
                    }
            }
            // The click command has no listener slot and is re-read only for a new view model or a
            // full refresh.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView0, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Width and height are applied under separate bits, so changing one leaves the other
            // as last set.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView1, viewModelImgWidthGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView1, viewModelImgHeightGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null URL still reaches the adapter when there is no view model or no URL field.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView1, viewModelImgUrlGet, null, null);
        }
    }
}
