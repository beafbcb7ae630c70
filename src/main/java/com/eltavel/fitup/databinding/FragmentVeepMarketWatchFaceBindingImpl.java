/*
 * Binds a view model to a fragment layout that holds a RecyclerView and a loading layout. The
 * RecyclerView gets its adapter from the view model's observable list and item binding. The
 * loading layout's visibility follows an ObservableInt. Setting the view model, or a change
 * reported by either observable, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, re-reads only the parts whose bits are set,
 * re-registers listeners and pushes the values into the views.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVeepMarketWatchFaceBindingImpl extends FragmentVeepMarketWatchFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout loadingLayout;

    public FragmentVeepMarketWatchFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into the array. The private constructor reads index 0 as
        // the root RelativeLayout, 1 as the RecyclerView and 2 as the loading LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVeepMarketWatchFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching onFieldChange: slot 0 is the item list,
        // slot 1 is the loading visibility.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (android.widget.LinearLayout) bindings[2];
        this.loadingLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets every bit, so the first executeBindings pass fills all views even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and every mask tested in executeBindings (0xf, 0xd,
                // 0xe) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false so the caller knows the variable was
        // not accepted.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of both 0xd and 0xe, so a new view model makes the list, item binding
            // and visibility all be read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; only fieldId 0 marks a bit, and
        // any other id returns false without a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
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
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM> viewModelItemBinding = null;
        com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel viewModel = mViewModel;
        int viewModelLoadingViewVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1; for example, a list change alone (0x1) enters here but not the
            // 0xe branch, so visibility is left untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Moves the slot 0 listener to the current list, or drops it when the list is
                    // null, so later list changes reach onFieldChange.
                    updateRegistration(0, viewModelObservableList);
            }
            // 0xe is 0x8|0x4|0x2: full refresh, new view model or a visibility change.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
                    }
                    updateRegistration(1, viewModelLoadingViewVisibility);


                    // With no view model or no ObservableInt the value stays 0, which equals
                    // View.VISIBLE, so the loading layout is shown.
                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.get()
                        viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.loadingLayout.setVisibility(viewModelLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The four trailing nulls leave the remaining adapter options unset; a null view model
            // passes a null item binding and a null list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.loadingViewVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
