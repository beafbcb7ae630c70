/*
 * Connects the watch-face setting layout's image view to three view-model observables: the image
 * width, the image URL and the image height. The constructor maps the view tree, clears binding
 * tags and forces a full first bind. Changes to any observable, or a new view model, set bits in
 * mDirtyFlags under the lock. executeBindings treats every bit the same way: it re-reads all three
 * values, re-registers slots 0 to 2 and passes them to ViewAdapter.setImageUrl. There is no
 * partial update.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityMyMarketWatchFaceSettingBindingImpl extends ActivityMyMarketWatchFaceSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 2 to 5 are reached by id. Index 0 is the root and index 1 is the image view,
        // both located by binding tags that the constructor clears.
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

    public ActivityMyMarketWatchFaceSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMyMarketWatchFaceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 is imgWidth, 1 is imgUrl and 2 is imgHeight.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.eltavel.fitup.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[5]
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
                // Bit 0x10 lies within mask 0x1f, so the next executeBindings reloads the image.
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
            setViewModel((com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model, so the next pass moves all three registrations to
            // its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here must match the updateRegistration calls in executeBindings, or a
        // change would be routed to the wrong handler.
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
        if (fieldId == 0) {
            synchronized(this) {
                    // Only fieldId 0 counts; any other id returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgHeight(androidx.databinding.ObservableInt ViewModelImgHeight, int fieldId) {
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
            // Copying and clearing under the lock keeps bits that are set during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelImgHeightGet = 0;
        int viewModelImgWidthGet = 0;
        java.lang.String viewModelImgUrlGet = null;
        androidx.databinding.ObservableInt viewModelImgWidth = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
        com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceSettingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelImgHeight = null;

        // One mask, 0x1f, covers every bit. For example, a URL-only change (0x2) still re-reads
        // the width and height and reloads the image.
        if ((dirtyFlags & 0x1fL) != 0) {



                // With a null view model all three stay null, so the image gets a null URL and
                // sizes of 0.
                if (viewModel != null) {
                    // read viewModel.imgWidth
                    viewModelImgWidth = viewModel.imgWidth;
                    // read viewModel.imgUrl
                    viewModelImgUrl = viewModel.imgUrl;
                    // read viewModel.imgHeight
                    viewModelImgHeight = viewModel.imgHeight;
                }
                // The registration order matches the slot numbers that onFieldChange switches on.
                updateRegistration(0, viewModelImgWidth);
                updateRegistration(1, viewModelImgUrl);
                updateRegistration(2, viewModelImgHeight);


                if (viewModelImgWidth != null) {
                    // read viewModel.imgWidth.get()
                    viewModelImgWidthGet = viewModelImgWidth.get();
                }
                if (viewModelImgUrl != null) {
                    // read viewModel.imgUrl.get()
                    viewModelImgUrlGet = viewModelImgUrl.get();
                }
                if (viewModelImgHeight != null) {
                    // read viewModel.imgHeight.get()
                    viewModelImgHeightGet = viewModelImgHeight.get();
                }
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Passes the URL, then two fixed 0 arguments, then the width and height read above.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageUrl(this.mboundView1, viewModelImgUrlGet, 0, 0, viewModelImgWidthGet, viewModelImgHeightGet);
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
