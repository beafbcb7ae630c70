/*
 * Turns four observable members of the view model into view updates: a face image path, a
 * background value, a width, and the item list shown in the recycler view. Each observable change,
 * and each swap of the model, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the same lock. It re-reads only the members whose bits
 * are set, moves its listeners onto those observables, and pushes the values into the views
 * through binding adapters. Every read and write of mDirtyFlags is guarded by synchronized(this),
 * so a flag update never interleaves with the snapshot taken at rebind time.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityMyCustomWatchFaceBindingImpl extends ActivityMyCustomWatchFaceBinding {

    /**
     * No included layouts are bound, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 to 4
        // are not listed because those views are located by their layout tags rather than by id,
        // and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.layout_time_and_date, 6);
        sViewsWithIds.put(R.id.view_empty, 7);
        sViewsWithIds.put(R.id.layout_example_top, 8);
        sViewsWithIds.put(R.id.img_example_top_1, 9);
        sViewsWithIds.put(R.id.img_example_top_2, 10);
        sViewsWithIds.put(R.id.img_example_top_3, 11);
        sViewsWithIds.put(R.id.layout_time_position, 12);
        sViewsWithIds.put(R.id.tv_time_position, 13);
        sViewsWithIds.put(R.id.img_arrow_time, 14);
        sViewsWithIds.put(R.id.layout_spv_time, 15);
        sViewsWithIds.put(R.id.spv_time, 16);
        sViewsWithIds.put(R.id.layout_time_top_content, 17);
        sViewsWithIds.put(R.id.tv_time_top_content, 18);
        sViewsWithIds.put(R.id.img_arrow_time_top, 19);
        sViewsWithIds.put(R.id.layout_spv_time_top, 20);
        sViewsWithIds.put(R.id.spv_time_top, 21);
        sViewsWithIds.put(R.id.layout_time_bottom_content, 22);
        sViewsWithIds.put(R.id.tv_time_bottom_content, 23);
        sViewsWithIds.put(R.id.img_arrow_time_bottom, 24);
        sViewsWithIds.put(R.id.layout_spv_time_bottom, 25);
        sViewsWithIds.put(R.id.spv_time_bottom, 26);
        sViewsWithIds.put(R.id.circle_white, 27);
        sViewsWithIds.put(R.id.circle_black, 28);
        sViewsWithIds.put(R.id.circle_yellow, 29);
        sViewsWithIds.put(R.id.circle_red, 30);
        sViewsWithIds.put(R.id.circle_pink, 31);
        sViewsWithIds.put(R.id.circle_brown, 32);
        sViewsWithIds.put(R.id.circle_blue, 33);
        sViewsWithIds.put(R.id.circle_cyan, 34);
        sViewsWithIds.put(R.id.circle_green, 35);
        sViewsWithIds.put(R.id.layout_progress, 36);
        sViewsWithIds.put(R.id.progressBar, 37);
        sViewsWithIds.put(R.id.tv_progress, 38);
        sViewsWithIds.put(R.id.view_data_mask, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0 to 2 have no id, so the binding keeps its own references to them. In
     * executeBindings, mboundView1 receives the face background and mboundView2 the face width;
     * mboundView0 is only untagged.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public ActivityMyCustomWatchFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 40 given to mapBindings is the array size, covering slots 0 to 39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityMyCustomWatchFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding watches, local ids 0 to 3 as dispatched
        // in onFieldChange. The array indices here must agree with sViewsWithIds; for example,
        // circleBlack is bindings[28], the slot mapped to R.id.circle_black.
        super(bindingComponent, root, 4
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[28]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[33]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[32]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[34]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[35]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[31]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[30]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[27]
            , (com.eltavel.fitup.widget.CustomCircleView) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[16]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[26]
            , (com.eltavel.fitup.widget.SlidePickerView) bindings[21]
            , (com.eltavel.fitup.widget.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[7]
            );
        // Views that were located by tag have their tags cleared. setRootTag then links the root
        // to this binding, and invalidateAll schedules the first full bind.
        this.imgCurrentFace.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 5, and every branch mask in executeBindings includes it, so the
                // next pass re-reads and reapplies all four members. Replacing the flags rather
                // than ORing them is enough, because flag 5 alone already covers every branch. It
                // also replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a change that has arrived but has not yet
            // been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the view model; any other id returns false, so the caller knows the
        // variable does not belong to this layout. A value of the wrong type for id 1 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.MYCustomWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.MYCustomWatchFaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 is in every branch mask, so a new model, or null, makes the next pass re-read
            // all members and move each listener to the new model's observables.
            mDirtyFlags |= 0x10L;
        }
        // 1 is the id of the viewModel variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is
        // curFaceBg, 1 curFaceWidth, 2 curWatchFace and 3 observableList. Returning true lets the
        // base class request a rebind; any other id returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurFaceBg((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelCurFaceWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCurWatchFace((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurFaceBg(androidx.databinding.ObservableInt ViewModelCurFaceBg, int fieldId) {
        // Only fieldId 0, the whole-value change notification, sets this flag; any other property
        // id is reported as not handled. The three handlers below follow the same rule, each with
        // its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurFaceWidth(androidx.databinding.ObservableInt ViewModelCurFaceWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurWatchFace(androidx.databinding.ObservableField<java.lang.String> ViewModelCurWatchFace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM> ViewModelObservableList, int fieldId) {
        // The list handler sets flag 3, which makes the next pass re-read the list and repeat the
        // adapter call.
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
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated therefore sets a fresh bit and causes another pass, instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model or a field is null, so the adapters then
        // receive 0 or null.
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM> viewModelObservableList = null;
        androidx.databinding.ObservableInt viewModelCurFaceBgField = null;
        int viewModelCurFaceBg = 0;
        androidx.databinding.ObservableInt viewModelCurFaceWidthField = null;
        int viewModelCurFaceWidth = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurWatchFace = null;
        java.lang.String viewModelCurWatchFaceGet = null;
        com.eltavel.fitup.device.viewmodel.MYCustomWatchFaceViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM> viewModelItemBinding = null;

        // 0x3f covers flags 0 to 5, and each sub-mask below joins one member's own flag with flags
        // 4 and 5. For example, a curFaceWidth change alone gives 0x2, which matches only 0x32, so
        // only the width is re-read and applied.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.curFaceBg
                    viewModelCurFaceBgField = viewModel.curFaceBg;
                }
                // updateRegistration moves the slot 0 listener to the current observable, or drops
                // it when that observable is null, so a replaced model stops driving this view.
                updateRegistration(0, viewModelCurFaceBgField);

                if (viewModelCurFaceBgField != null) {
                    // read ViewModel.curFaceBg.get()
                    viewModelCurFaceBg = viewModelCurFaceBgField.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.curFaceWidth
                    viewModelCurFaceWidthField = viewModel.curFaceWidth;
                }
                updateRegistration(1, viewModelCurFaceWidthField);

                if (viewModelCurFaceWidthField != null) {
                    // read ViewModel.curFaceWidth.get()
                    viewModelCurFaceWidth = viewModelCurFaceWidthField.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.curWatchFace
                    viewModelCurWatchFace = viewModel.curWatchFace;
                }
                updateRegistration(2, viewModelCurWatchFace);

                if (viewModelCurWatchFace != null) {
                    // read ViewModel.curWatchFace.get()
                    viewModelCurWatchFaceGet = viewModelCurWatchFace.get();
                }
            }
            // itemBinding is a plain field, read only when the list or the model changes.
            // Replacing it alone on the same model does not mark anything dirty.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read ViewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                }
                updateRegistration(3, viewModelObservableList);
            }
        }
        // Views are written only after all reads, using the same masks, so each adapter runs only
        // when its own member or the model changed.
        if ((dirtyFlags & 0x34L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.imgCurrentFace, viewModelCurWatchFaceGet, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView1, viewModelCurFaceBg);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, viewModelCurFaceWidth);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Only the item binding and the list are passed; the remaining optional arguments are
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.curFaceBg
        flag 1 (0x2L): viewModel.curFaceWidth
        flag 2 (0x4L): viewModel.curWatchFace
        flag 3 (0x8L): viewModel.observableList
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
