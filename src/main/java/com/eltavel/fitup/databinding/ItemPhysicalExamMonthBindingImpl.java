/*
 * Keeps the month item's views in step with its PhysicalExamMonthItemVM: the tips text, the arrow
 * image, the click command on the row layout, and the RecyclerView's visibility and adapter. Each
 * observable read from the view model is registered under a local slot from 0 to 3. A change that
 * onFieldChange accepts sets that slot's bit in mDirtyFlags, setViewModel sets 0x10, and
 * invalidateAll sets 0x20. executeBindings then takes a snapshot of the bits and refreshes only
 * the views whose mask overlaps it. Flag updates happen under the object's lock, and view work
 * happens outside it.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.BR;

public class ItemPhysicalExamMonthBindingImpl extends ItemPhysicalExamMonthBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x20, so
     * the first pass refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public ItemPhysicalExamMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views from the inflated layout, indices 0 to 4, with no included layouts and
        // no extra id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPhysicalExamMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding listens to, matching cases 0 to 3
        // in onFieldChange; index 4 of the mapped views is the RecyclerView.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues a full pass so the views get their default values even if setViewModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every mask tested in executeBindings (0x30, 0x31,
                // 0x32, 0x34, 0x38) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a refresh is queued that executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id this binding accepts; any other id leaves the binding unchanged and
        // returns false so the caller can tell.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask, so a new view model refreshes every view and re-registers
            // every observable slot.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners with id 1, the same id setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration. Returning true asks for a
        // rebind, and returning false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM>) object, fieldId);
            case 2 :
                return onChangeViewModelArrowSrc((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataVisibility(androidx.databinding.ObservableInt ViewModelDataVisibility, int fieldId) {
        // Only a whole-value change (BR._all) is counted. A report for any other field id returns
        // false and leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM> ViewModelObservableList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArrowSrc(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelArrowSrc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTips(androidx.databinding.ObservableField<java.lang.String> ViewModelTips, int fieldId) {
        if (fieldId == BR._all) {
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
            // Copying and clearing the bits under the lock lets changes that arrive during this
            // pass set fresh bits, which queue another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int viewModelDataVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelDataVisibility = null;
        com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM viewModel = mViewModel;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.PhysicalExamItemVM> viewModelObservableList = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelArrowSrc = null;
        android.graphics.drawable.Drawable viewModelArrowSrcGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding recyclerViewViewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTips = null;
        java.lang.String viewModelTipsGet = null;

        // 0x3f covers all six bits. When none are set, nothing is read from the view model.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataVisibility
                        viewModelDataVisibility = viewModel.dataVisibility;
                    }
                    // Points slot 0's listener at the current observable. With a null view model
                    // this passes null, which drops the listener kept from the previous view
                    // model.
                    updateRegistration(0, viewModelDataVisibility);


                    // If the view model or its field is null, the value stays 0, which
                    // View.setVisibility treats as VISIBLE.
                    if (viewModelDataVisibility != null) {
                        // read viewModel.dataVisibility.get()
                        viewModelDataVisibilityGet = viewModelDataVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // observableList and itemBinding are read together because both feed the
                    // single setAdapter call.
                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read viewModel.itemBinding
                        recyclerViewViewModelItemBinding = viewModel.itemBinding;
                    }
                    // Only the list is observed. A different itemBinding on the same view model is
                    // picked up only when bit 0x2, 0x10 or 0x20 is set.
                    updateRegistration(1, viewModelObservableList);
            }
            // onClickItem is not observable, so only a new view model or invalidateAll (mask 0x30)
            // rebinds the click command.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.arrowSrc
                        viewModelArrowSrc = viewModel.arrowSrc;
                    }
                    updateRegistration(2, viewModelArrowSrc);


                    if (viewModelArrowSrc != null) {
                        // read viewModel.arrowSrc.get()
                        viewModelArrowSrcGet = viewModelArrowSrc.get();
                    }
            }
            // Example: when only tips changes, dirtyFlags is 0x8. Only the 0x3f, 0x38 and text
            // checks match, so visibility, list, click and arrow are all skipped.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tips
                        viewModelTips = viewModel.tips;
                    }
                    updateRegistration(3, viewModelTips);


                    if (viewModelTips != null) {
                        // read viewModel.tips.get()
                        viewModelTipsGet = viewModelTips.get();
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The command is null when no view model is set.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTipsGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelArrowSrcGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.recyclerView.setVisibility(viewModelDataVisibilityGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Builds the adapter from itemBinding and observableList and leaves the remaining four
            // arguments null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, recyclerViewViewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
}
