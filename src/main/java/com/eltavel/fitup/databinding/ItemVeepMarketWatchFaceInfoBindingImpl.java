/*
 * Binds a VeepMarketWatchFaceInfoItemVM to a LinearLayout root and an ImageView inside it. The
 * click command goes to the root, and the imgWidth, imgHeight and imgUrl observables set the
 * image's width, height and image path through shared ViewAdapter static methods. Bits in
 * mDirtyFlags are raised by setViewModel, invalidateAll and the three observable change callbacks.
 * executeBindings consumes those bits under the lock, rereads only the affected members,
 * re-registers the observables in slots 0 to 2 and applies them to the views.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.BR;

public class ItemVeepMarketWatchFaceInfoBindingImpl extends ItemVeepMarketWatchFaceInfoBinding {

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
    private final android.widget.ImageView mboundView1;

    public ItemVeepMarketWatchFaceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 2 views: index 0 is the root LinearLayout and index 1 is the
        // ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemVeepMarketWatchFaceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field slots: 0 for imgWidth, 1 for imgUrl and 2 for imgHeight. These match
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root after both views have their tags cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalid bit here is 0x10. It is in every mask (0x18, 0x19, 0x1a, 0x1c), so
                // this one assignment forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Other ids return false and change nothing.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the view model reference. All four masks contain it, so a new view model
            // refreshes the click command and all three image values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 to 2 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImgWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelImgHeight((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImgWidth(androidx.databinding.ObservableInt ViewModelImgWidth, int fieldId) {
        // Only BR._all, the id sent when an observable is set, marks dirty. Returning true
        // schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgHeight(androidx.databinding.ObservableInt ViewModelImgHeight, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change during this pass sets new bits and causes
            // another pass.
            mDirtyFlags = 0;
        }
        // With a null view model these defaults reach the adapters unchanged: width and height 0,
        // path null and command null.
        int viewModelImgWidthGet = 0;
        int viewModelImgHeightGet = 0;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
        androidx.databinding.ObservableInt viewModelImgWidth = null;
        androidx.databinding.ObservableInt viewModelImgHeight = null;
        java.lang.String viewModelImgUrlGet = null;
        com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x18 is the view model bit plus the invalid bit. onClickItem is a plain field with
            // no observer, so only these refresh it.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onClickItem
                    viewModelOnClickItem = viewModel.onClickItem;
                }
            }
            // 0x19 adds imgWidth's bit 0x1. After imgWidth.set, the bits are 0x1, and 0x1 & 0x19 =
            // 0x1 runs this block, while the 0x1a and 0x1c blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imgWidth
                    viewModelImgWidth = viewModel.imgWidth;
                }
                // Registers even a null value, so slot 0 stops listening to a previous view
                // model's imgWidth.
                updateRegistration(0, viewModelImgWidth);

                if (viewModelImgWidth != null) {
                    // read viewModel.imgWidth.get()
                    viewModelImgWidthGet = viewModelImgWidth.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imgUrl
                    viewModelImgUrl = viewModel.imgUrl;
                }
                // Slot 1 follows imgUrl the same way. A null field leaves the path null.
                updateRegistration(1, viewModelImgUrl);

                if (viewModelImgUrl != null) {
                    // read viewModel.imgUrl.get()
                    viewModelImgUrlGet = viewModelImgUrl.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imgHeight
                    viewModelImgHeight = viewModel.imgHeight;
                }
                // Slot 2 follows imgHeight. A null field leaves the height at 0.
                updateRegistration(2, viewModelImgHeight);

                if (viewModelImgHeight != null) {
                    // read viewModel.imgHeight.get()
                    viewModelImgHeightGet = viewModelImgHeight.get();
                }
            }
        }
        // Each apply step repeats its read mask, so it only runs with a value read in this pass.
        if ((dirtyFlags & 0x18L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView1, viewModelImgWidthGet);
        }
        // When all bits are dirty, as on the first bind, width and height are applied before the
        // image path.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView1, viewModelImgHeightGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView1, viewModelImgUrlGet, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imgWidth
        flag 1 (0x2L): viewModel.imgUrl
        flag 2 (0x4L): viewModel.imgHeight
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
