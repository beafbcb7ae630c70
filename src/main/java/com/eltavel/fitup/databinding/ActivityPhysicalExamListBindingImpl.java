/*
 * Binds a PhysicalExamListViewModel to a list screen. The view model's observable list and item
 * binding feed the RecyclerView's adapter through BindingRecyclerViewAdapters.setAdapter, and its
 * ObservableInt emptyVisibility sets the visibility of a text view. Changes are recorded as bits
 * in mDirtyFlags by setViewModel, by invalidateAll, or by onFieldChange for the two registered
 * observables. executeBindings then takes and clears the bits and updates only the parts they
 * cover, taking this binding's lock around each flag access.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel;

public class ActivityPhysicalExamListBindingImpl extends ActivityPhysicalExamListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title bar is found by id, in slot 3. Slots 0 to 2 hold the root, the recycler
        // view and the text view, and the constructor clears the tags on all three.
        sViewsWithIds.put(com.eltavel.fitup.R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityPhysicalExamListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPhysicalExamListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of watched observables: emptyVisibility under id 0 and observableList
        // under id 1.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.eltavel.fitup.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x8, which lies in both masks
        // 0xd and 0xe. The first pass therefore sets both the visibility and the adapter.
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
            setViewModel((PhysicalExamListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PhysicalExamListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model triggers a pass that rebinds the
            // visibility and the adapter and moves both listeners onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the ids passed to updateRegistration in executeBindings; any
        // other id is left unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyVisibility(androidx.databinding.ObservableInt ViewModelEmptyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM> ViewModelObservableList, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt ViewModelEmptyVisibility = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM> ViewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM> ViewModelItemBinding = null;
        // When the view model or the field is null, this stays 0, which is View.VISIBLE, so the
        // text view is shown.
        int ViewModelEmptyVisibilityGet = 0;
        com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1 (emptyVisibility) and 0xe is 0x8 | 0x4 | 0x2
            // (observableList).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.emptyVisibility
                        ViewModelEmptyVisibility = ViewModel.emptyVisibility;
                    }
                    updateRegistration(0, ViewModelEmptyVisibility);


                    if (ViewModelEmptyVisibility != null) {
                        // read ViewModel.emptyVisibility.get()
                        ViewModelEmptyVisibilityGet = ViewModelEmptyVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // itemBinding is read together with the list but is never registered.
                    // Replacing it on the same view model therefore causes no pass by itself; only
                    // a list change, setViewModel or invalidateAll applies it again.
                    if (ViewModel != null) {
                        // read ViewModel.observableList
                        ViewModelObservableList = ViewModel.observableList;
                        // read ViewModel.itemBinding
                        ViewModelItemBinding = ViewModel.itemBinding;
                    }
                    updateRegistration(1, ViewModelObservableList);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The int goes straight to setVisibility, so emptyVisibility must hold a View
            // visibility constant.
            this.mboundView2.setVisibility(ViewModelEmptyVisibilityGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter is set from the current item binding and list, and the other four
            // arguments are null. Example: a list change sets 0x2, so only the 0xe checks match
            // and the visibility is left as it was.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, ViewModelItemBinding, ViewModelObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyVisibility
        flag 1 (0x2L): viewModel.observableList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
