/*
 * Keeps the device list screen's views in step with a DeviceListViewModel by recording what has
 * changed in a bit mask and applying only those parts. setViewModel and the five observable
 * listeners set bits in mDirtyFlags and schedule a rebind. executeBindings later takes and clears
 * the mask under a lock, re-reads the dirty view-model fields, re-registers listeners on them, and
 * pushes visibilities, click commands and the RecyclerView adapter to the views. The layout slots
 * 0 to 7 from mapBindings fix which view is which.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentDeviceListBindingImpl extends FragmentDeviceListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // sViewsWithIds lists views that have an id but no binding expression, here tv_title_new,
        // put in slot 7 so it lands at bindings[7]; sIncludes is null because the layout includes
        // nothing.
        sViewsWithIds.put(R.id.tv_title_new, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Bits 0x1 to 0x10 mark the five observables, 0x20 a new view model and 0x40 a full refresh,
     * as in the mapping at the end; the starting value of -1 has every bit set, and the
     * constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    public FragmentDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots because the layout's tagged and id'd views are numbered 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observables watched, matching localFieldId 0 to 4 in
        // onFieldChange; slots 4, 1 and 7 become layoutBtn, recyclerView and tvTitleNew.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to find each view, leaving the views' tags free; every
        // bound view is cleared the same way.
        this.layoutBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.recyclerView.setTag(null);
        // Tags the root with this binding, so a later bind on the same view finds it instead of
        // building another.
        setRootTag(root);
        // Marks everything dirty before the first pass so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70,
                // 0x60), so a full invalidate re-reads and re-applies every binding.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; this layout has no child bindings
            // to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
        // false so the caller learns this layout has no such variable, and the cast throws if id 1
        // comes with another type.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.DeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.DeviceListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every section mask too, so a new model, or null, re-reads all its fields;
            // with null every visibility falls back to 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it now, so several changes before the next
        // pass are applied together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings; returning true
        // asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.DeviceItemVM>) object, fieldId);
            case 1 :
                return onChangeViewModelMaskViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelHelpBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTipsLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelAddDeviceBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.DeviceItemVM> ViewModelObservableList, int fieldId) {
        // Only fieldId 0, the id for a change to the whole object, marks the list dirty; other ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches only the 0x61 mask, so a list change resets the adapter and
                    // touches no other view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaskViewVisibility(androidx.databinding.ObservableInt ViewModelMaskViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches only the 0x62 mask, so just mboundView6's visibility is re-read
                    // and set.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelpBtnVisibility(androidx.databinding.ObservableInt ViewModelHelpBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 matches only the 0x64 mask, which updates mboundView3's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipsLayoutVisibility(androidx.databinding.ObservableInt ViewModelTipsLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 matches only the 0x68 mask, which updates mboundView2's visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddDeviceBtnVisibility(androidx.databinding.ObservableInt ViewModelAddDeviceBtnVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x10 matches only the 0x70 mask, which updates layoutBtn's visibility.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are 0, which is View.VISIBLE, so a missing view model or observable
        // leaves the views shown.
        int viewModelAddDeviceBtnVisibilityGet = 0;
        int viewModelHelpBtnVisibilityGet = 0;
        int viewModelTipsLayoutVisibilityGet = 0;
        int viewModelMaskViewVisibilityGet = 0;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.DeviceItemVM> viewModelObservableList = null;
        com.eltavel.fitup.health.viewmodel.DeviceListViewModel viewModel = mViewModel;

        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.health.viewmodel.item.DeviceItemVM> viewModelItemBinding = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<Void> viewModelOnClickAddDevice = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<Void> viewModelOnClickHelp = null;
        androidx.databinding.ObservableInt viewModelMaskViewVisibility = null;
        androidx.databinding.ObservableInt viewModelHelpBtnVisibility = null;
        androidx.databinding.ObservableInt viewModelTipsLayoutVisibility = null;
        androidx.databinding.ObservableInt viewModelAddDeviceBtnVisibility = null;

        // 0x7f covers all seven bits; with none set no view-model field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // itemBinding has no bit of its own and is read alongside the list, so it is
                // refreshed on list changes, a new model or a full refresh.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.observableList
                            viewModelObservableList = viewModel.observableList;
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                        }
                        // Moves listener 0 to the list the view model now holds, or drops it when
                        // that is null, so later onFieldChange(0, ...) calls come from the current
                        // list only.
                        updateRegistration(0, viewModelObservableList);
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.maskViewVisibility
                            viewModelMaskViewVisibility = viewModel.maskViewVisibility;
                        }
                        updateRegistration(1, viewModelMaskViewVisibility);


                        // A null observable leaves the value at 0 instead of throwing.
                        if (viewModelMaskViewVisibility != null) {
                            // read viewModel.maskViewVisibility.get()
                            viewModelMaskViewVisibilityGet = viewModelMaskViewVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.helpBtnVisibility
                            viewModelHelpBtnVisibility = viewModel.helpBtnVisibility;
                        }
                        updateRegistration(2, viewModelHelpBtnVisibility);


                        if (viewModelHelpBtnVisibility != null) {
                            // read viewModel.helpBtnVisibility.get()
                            viewModelHelpBtnVisibilityGet = viewModelHelpBtnVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tipsLayoutVisibility
                            viewModelTipsLayoutVisibility = viewModel.tipsLayoutVisibility;
                        }
                        updateRegistration(3, viewModelTipsLayoutVisibility);


                        if (viewModelTipsLayoutVisibility != null) {
                            // read viewModel.tipsLayoutVisibility.get()
                            viewModelTipsLayoutVisibilityGet = viewModelTipsLayoutVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.addDeviceBtnVisibility
                            viewModelAddDeviceBtnVisibility = viewModel.addDeviceBtnVisibility;
                        }
                        updateRegistration(4, viewModelAddDeviceBtnVisibility);


                        if (viewModelAddDeviceBtnVisibility != null) {
                            // read viewModel.addDeviceBtnVisibility.get()
                            viewModelAddDeviceBtnVisibilityGet = viewModelAddDeviceBtnVisibility.get();
                        }
                }
                // The click commands have no change bit of their own, so they are re-read only for
                // a new view model or a full refresh; assigning a new command to the model's field
                // is not picked up otherwise.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onClickAddDevice
                            viewModelOnClickAddDevice = viewModel.onClickAddDevice;
                            // read viewModel.onClickHelp
                            viewModelOnClickHelp = viewModel.onClickHelp;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            this.layoutBtn.setVisibility(viewModelAddDeviceBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView2.setVisibility(viewModelTipsLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView3.setVisibility(viewModelHelpBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // mboundView3 gets both the help visibility and the help click command, while
            // mboundView5, the Button, gets the add-device command.
            ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickHelp, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickAddDevice, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView6.setVisibility(viewModelMaskViewVisibilityGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Hands the item binding and list to the library, which sets up or updates the
            // RecyclerView adapter; the four trailing nulls leave its optional arguments unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.maskViewVisibility
        flag 2 (0x4L): viewModel.helpBtnVisibility
        flag 3 (0x8L): viewModel.tipsLayoutVisibility
        flag 4 (0x10L): viewModel.addDeviceBtnVisibility
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
