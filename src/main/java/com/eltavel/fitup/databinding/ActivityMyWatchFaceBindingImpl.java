/*
 * Binds the watch-face screen's views to a MYWatchFaceViewModel: the current face image, its width
 * and background, a loading panel's visibility, and a RecyclerView fed from an observable list.
 * The setters and observable callbacks only set bits in mDirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits and pushes only the affected values
 * into the views. Seven bits are in use: bits 0–4 track the five observed fields, bit 5 a replaced
 * view model, and bit 6 a full invalidation.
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
 * Every view the layout binds is held either in a superclass field or in one of the three private
 * mboundView fields below.
 */
public class ActivityMyWatchFaceBindingImpl extends ActivityMyWatchFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views that have ids but no bound expressions get fixed slots in the bindings array,
        // titleBar at 5 and view2 at 6, so the superclass constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.view2, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public ActivityMyWatchFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slots 0–4 hold the tagged bound views and slots 5 and
        // 6 hold the id-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMyWatchFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can listen to, matching
        // registration slots 0 to 4 used in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.eltavel.fitup.widget.TitleBar) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Tags on the bound views are cleared once their slots have been mapped.
        this.layoutCurFaceBg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Ends construction with a full invalidation, so the first executeBindings pass writes
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough here, because every mask tested in
                // executeBindings includes 0x40, so this bit alone makes all blocks run.
                mDirtyFlags = 0x40L;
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
        // Variable id 1 is the view model; a non-matching object throws ClassCastException from
        // the cast, and any other id returns false without changing anything.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 marks a new view model; since every mask includes 0x20, all five fields are
            // read again and re-registered on the next pass.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners on this binding that variable 1 changed, before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration for that observable; any
        // slot outside 0–4 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM>) object, fieldId);
            case 1 :
                return onChangeViewModelCurWatchFace((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurFaceBg((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelCurFaceWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM> ViewModelObservableList, int fieldId) {
        // Only fieldId 0 sets the bit and reports a change; other ids return false and leave the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurWatchFace(androidx.databinding.ObservableField<java.lang.String> ViewModelCurWatchFace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurFaceBg(androidx.databinding.ObservableInt ViewModelCurFaceBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurFaceWidth(androidx.databinding.ObservableInt ViewModelCurFaceWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or one of its fields is
        // null: 0 for the ints and null for the string, list and item binding.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceBgGet = 0;
        java.lang.String viewModelCurWatchFaceGet = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM> viewModelItemBinding = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceWidthGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVisibilityGet = 0;
        int viewModelCurFaceBgGet = 0;
        int viewModelCurFaceWidthGet = 0;
        int viewModelLoadingViewVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurWatchFace = null;
        androidx.databinding.ObservableInt viewModelCurFaceBg = null;
        androidx.databinding.ObservableInt viewModelCurFaceWidth = null;
        androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;

        // 0x7f covers all seven bits; with none set, no values are read and no view is written.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Moves the slot-0 listener onto the current list, or removes it when the list
                    // is null, so later list changes raise bit 0.
                    updateRegistration(0, viewModelObservableList);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.curWatchFace
                        viewModelCurWatchFace = viewModel.curWatchFace;
                    }
                    updateRegistration(1, viewModelCurWatchFace);


                    if (viewModelCurWatchFace != null) {
                        // read viewModel.curWatchFace.get()
                        viewModelCurWatchFaceGet = viewModelCurWatchFace.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.curFaceBg
                        viewModelCurFaceBg = viewModel.curFaceBg;
                    }
                    updateRegistration(2, viewModelCurFaceBg);


                    if (viewModelCurFaceBg != null) {
                        // read viewModel.curFaceBg.get()
                        viewModelCurFaceBgGet = viewModelCurFaceBg.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.curFaceBg.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceBgGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurFaceBgGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.curFaceWidth
                        viewModelCurFaceWidth = viewModel.curFaceWidth;
                    }
                    updateRegistration(3, viewModelCurFaceWidth);


                    if (viewModelCurFaceWidth != null) {
                        // read viewModel.curFaceWidth.get()
                        viewModelCurFaceWidthGet = viewModelCurFaceWidth.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.curFaceWidth.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceWidthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurFaceWidthGet);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
                    }
                    updateRegistration(4, viewModelLoadingViewVisibility);


                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.get()
                        viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingViewVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingViewVisibilityGet);
            }
        }
        // Example: a change to curFaceWidth sets only 0x8, and 0x8 & 0x68 is non-zero while 0x8 &
        // 0x64, 0x62, 0x70 and 0x61 are all zero, so only setWidth runs.
        if ((dirtyFlags & 0x64L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.layoutCurFaceBg, androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceBgGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // mboundView2 is written by two blocks, width here and image path below, each gated by
            // its own bit.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelCurFaceWidthGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView2, viewModelCurWatchFaceGet, null, null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // With no view model the value stays 0, which equals View.VISIBLE, so the panel shows.
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The adapter gets the item binding and list read together under mask 0x61; the four
            // trailing nulls leave the other adapter options unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.curWatchFace
        flag 2 (0x4L): viewModel.curFaceBg
        flag 3 (0x8L): viewModel.curFaceWidth
        flag 4 (0x10L): viewModel.loadingViewVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
