/*
 * Binds the sport info list layout to a SportInfoListViewModel. The constructor collects the
 * inflated views into a 16-slot array, hands the typed ones to the superclass and marks everything
 * dirty. The view model's merged list and loading-visibility int are registered as observed local
 * fields 0 and 1. Their change callbacks and setViewModel set bits in mDirtyFlags. executeBindings
 * copies and clears those bits under the lock, then refreshes only the parts they cover: the
 * recycler adapter, the loading container's visibility, or both.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ActivitySportInfoListBindingImpl extends ActivitySportInfoListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 (root, recycler view
        // and loading container) are absent because those views are found by their binding tags,
        // which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.btn_type_all, 4);
        sViewsWithIds.put(R.id.btn_type_outdoor, 5);
        sViewsWithIds.put(R.id.btn_type_indoor, 6);
        sViewsWithIds.put(R.id.btn_type_running, 7);
        sViewsWithIds.put(R.id.btn_type_walking, 8);
        sViewsWithIds.put(R.id.btn_type_cycling, 9);
        sViewsWithIds.put(R.id.btn_type_swimming, 10);
        sViewsWithIds.put(R.id.btn_type_snow, 11);
        sViewsWithIds.put(R.id.btn_type_combat, 12);
        sViewsWithIds.put(R.id.btn_type_ball, 13);
        sViewsWithIds.put(R.id.btn_type_dance, 14);
        sViewsWithIds.put(R.id.btn_type_other, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivitySportInfoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: the highest slot used, 15 for btn_type_other, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySportInfoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields (ids 0 and 1 in executeBindings). The views
        // follow the superclass parameter order, not slot order, so bindings[4] (btn_type_all)
        // comes first.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.eltavel.fitup.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags leaves the views free for any other use of setTag.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first executeBindings reads every view model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which no property owns. It still makes every check pass: 0x8 &
                // 0xd and 0x8 & 0xe are both 8, so the adapter and visibility branches both run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until an executeBindings pass has cleared every dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave the binding untouched and return false.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) overlaps both masks (0x4 & 0xd = 4, 0x4 & 0xe = 4), so a new view model
            // re-reads the list, item binding and visibility.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the bindable viewModel property (id 1) changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for the merged list, 1 for the
        // visibility int. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ViewModelObservableList, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 hits mask 0xd but not 0xe (0x1 & 0xe = 0), so a list change rebuilds
                    // only the adapter.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 hits mask 0xe but not 0xd (0x2 & 0xd = 0), so only the loading
                    // container's visibility is reapplied.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel viewModel = mViewModel;
        // Stays 0 (View.VISIBLE) when the view model or its visibility field is null, so the
        // loading container is shown by default.
        int viewModelLoadingViewVisibilityGet = 0;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> viewModelItemBinding = null;
        androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> viewModelObservableList = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.observableList
                            viewModelObservableList = viewModel.observableList;
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                        }
                        // Re-registers field 0 against the current list; a null list drops the
                        // listener on the old one.
                        updateRegistration(0, viewModelObservableList);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loadingViewVisibility
                            viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
                        }
                        updateRegistration(1, viewModelLoadingViewVisibility);


                        if (viewModelLoadingViewVisibility != null) {
                            // read viewModel.loadingViewVisibility.get()
                            viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
                        }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the item binding and list together, so both are read in the same 0xd branch.
            // The remaining adapter options are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Applies the int from loadingViewVisibility directly as a View visibility constant.
            this.mboundView2.setVisibility(viewModelLoadingViewVisibilityGet);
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
