/*
 * Concrete binding for the watch face setting screen that keeps one ImageView showing the path
 * held in the view model's imgUrl observable. Changes arrive through setViewModel or through the
 * imgUrl listener in onFieldChange. Both set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the same lock, then pushes the current
 * url to the image adapter. invalidateAll runs once from the constructor, so the views are bound
 * even before any view model is set.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityVeepMarketWatchFaceSettingBindingImpl extends ActivityVeepMarketWatchFaceSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills. Slots 0 and 1, the
        // root LinearLayout and the ImageView, are not listed here and are found through their
        // binding tags, which is why the size passed below is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.layout_progress, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityVeepMarketWatchFaceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVeepMarketWatchFaceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves registration slot 0 for the imgUrl observable
        // watched in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.eltavel.fitup.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 (0x4) is set, yet executeBindings tests the 0x7 mask, so this still
                // forces a full rebind.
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
            setViewModel((com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) marks a new view model. The rebind then re-reads imgUrl from it and
            // moves the listener to the new observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        java.lang.String viewModelImgUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl1 = null;
        com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceSettingViewModel viewModel = mViewModel;

        // Any of the three flags triggers the same work; for example, dirtyFlags 0x2 gives 0x2 &
        // 0x7 = 0x2, so the url is read again. With a null view model, imgUrl stays null,
        // updateRegistration(0, null) drops any old listener, and the image adapter receives a
        // null path.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.imgUrl
                    viewModelImgUrl1 = viewModel.imgUrl;
                }
                updateRegistration(0, viewModelImgUrl1);


                if (viewModelImgUrl1 != null) {
                    // read viewModel.imgUrl.get()
                    viewModelImgUrl = viewModelImgUrl1.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView1, viewModelImgUrl, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imgUrl
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
