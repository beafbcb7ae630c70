/*
 * Connects the market watch-face list screen's layout to its view model. The constructor maps the
 * inflated view tree into an array, passes the named views to the superclass and forces a full
 * first bind. setViewModel, and changes to the observed list or loading visibility, set bits in
 * mDirtyFlags under the instance lock. executeBindings takes and clears those bits, re-reads only
 * the affected view-model fields and re-registers listeners on them. It then updates the loading
 * container's visibility and the RecyclerView's adapter. Observable slot 0 is the list and slot 1
 * is the loading visibility.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityMyMarketWatchFaceBindingImpl extends ActivityMyMarketWatchFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to indexes in the bindings array. Indexes 0 to 2 are the root, the inner
        // layout and the recycler view, which are found through binding tags that the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.refreshHeader, 5);
        sViewsWithIds.put(R.id.refreshFooter, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityMyMarketWatchFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMyMarketWatchFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots this binding tracks, matching cases 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[6]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (com.eltavel.fitup.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Without this first invalidation nothing is dirty, so the views would stay unbound until
        // some field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is contained in both masks used by executeBindings, 0xd and 0xe, so a
                // full invalidation refreshes the list, the item binding and the visibility.
                mDirtyFlags = 0x8L;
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
        // Only variable id 1 is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so swapping the view model re-reads every field and
            // moves the listeners to the new model's observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM> ViewModelObservableList, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id returns false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0xd, so a list change rebinds the adapter but leaves
                    // the visibility alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xe, so this change updates the visibility without
                    // touching the adapter.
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
            // Copying and clearing under the lock means changes that arrive while binding runs set
            // new bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM> viewModelObservableList = null;
        com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM> viewModelItemBinding = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                // A null view model leaves the list and item binding null, and the adapter is then
                // set with those nulls.
                if (viewModel != null) {
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Moves the slot-0 listener to the current list; passing null only drops the old
                // registration.
                updateRegistration(0, viewModelObservableList);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingViewVisibility
                    viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
                }
                updateRegistration(1, viewModelLoadingViewVisibility);


                // If the view model or its field is null, the value stays 0, which equals
                // View.VISIBLE.
                if (viewModelLoadingViewVisibility != null) {
                    // read viewModel.loadingViewVisibility.get()
                    viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: dirtyFlags 0x2 gives 0x2 & 0xe = 0x2, so the visibility is set, while 0x2 &
            // 0xd = 0, so the adapter step is skipped.
            this.mboundView2.setVisibility(viewModelLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for bits 0x1, 0x4 or 0x8 and passes the item binding and list to the library's
            // RecyclerView helper, with its remaining four arguments null.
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
