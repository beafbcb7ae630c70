/*
 * Binds a BodyFatDataListViewModel to the RecyclerView. On each rebind it reads the model's
 * observableList and itemBinding and installs them with BindingRecyclerViewAdapters.setAdapter.
 * The list is registered as local observable 0, so a change reported by it sets flag 0x1.
 * setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes a snapshot of the flags
 * and clears them under the lock, then acts if any of the three bits was set.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;

public class ActivityBodyFatDataListBindingImpl extends ActivityBodyFatDataListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only titleBar is looked up by id, at slot 2. recyclerView is not in this map, yet it
        // still comes from slot 1 and has its tag cleared, as the view that executeBindings writes
        // to.
        sViewsWithIds.put(R.id.titleBar, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBodyFatDataListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, RecyclerView at 1, TitleBar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBodyFatDataListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for viewModel.observableList, which
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.eltavel.fitup.widget.TitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RecyclerView's tag is cleared like the root's, because executeBindings later writes
        // to this view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2. It falls inside the 0x7 mask, so the first executeBindings
                // installs the adapter even if no model has been set yet.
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
        // Id 1 is viewModel; any other id returns false. A value of the wrong type throws at the
        // cast.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.BodyFatDataListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.BodyFatDataListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x2 makes the next executeBindings read observableList and itemBinding again
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Reports the change of property id 1 to any listeners on this binding before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the list registered in executeBindings; any other local field id
            // returns false.
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM> ViewModelObservableList, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets flag 0x1. Returning true lets ViewDataBinding request a rebind,
            // while any other fieldId returns false and sets nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and clearing them inside the lock means that a change arriving
            // during the update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.health.viewmodel.BodyFatDataListViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM> viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM> viewModelObservableList = null;

        // Any of the three flags leads here; after setViewModel alone, for example, 0x2 & 0x7 is
        // 0x2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model both locals stay null, and those nulls are passed on to
                // updateRegistration and setAdapter.
                if (viewModel != null) {
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Moves the listener on local field 0 to the current list, so changes to a list
                // that was replaced no longer set flag 0x1.
                updateRegistration(0, viewModelObservableList);
        }
        // The same 0x7 test repeats, so every rebind with a dirty bit installs the adapter again;
        // the four trailing nulls leave those extra setAdapter arguments unset.
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
