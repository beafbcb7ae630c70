/*
 * Binds an ElectronicCardListViewModel to the card-list screen: the save button's text, color,
 * background, visibility and click command, an image and a layout whose visibility the view model
 * drives, and the RecyclerView's item adapter. Setting the view model, or a change in one of its
 * seven observable fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and re-reads only the fields whose bit is set, or all
 * of them when the view-model bit 0x80 or the full bit 0x100 is set. It re-registers listeners on
 * those fields and pushes their values to the views. Local field ids 0 to 6 must agree across
 * updateRegistration, onFieldChange and the flag bits 0x1 to 0x40.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;

public class ActivityElectronicCardListBindingImpl extends ActivityElectronicCardListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title bar is looked up by id, and it lands in slot 5 of the bindings array;
        // slots 0 to 4 are filled by mapBindings from the views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public ActivityElectronicCardListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots, and each slot index must match the casts in the private
        // constructor; a mismatch fails with a ClassCastException there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityElectronicCardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observables this binding can listen to, which matches registration
        // ids 0 to 6.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[2]
            , (RecyclerView) bindings[1]
            , (com.eltavel.fitup.widget.TitleBar) bindings[5]
            );
        // The bound views' tags are cleared, and setRootTag then tags the root so the binding can
        // be found again from that view.
        this.btnSave.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills every view, even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 is enough to refresh every view, because each mask in
                // executeBindings (0x181 through 0x1c0) contains it; plain assignment drops other
                // pending bits, which 0x100 covers anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every mask in executeBindings, so a new view model makes every
            // field be read again and moves the listeners from the old observables to the new
            // ones.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, and id n maps to dirty bit 1<<n; for
        // example, a change to loadingViewVisibility arrives as id 6 and sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM>) object, fieldId);
            case 2 :
                return onChangeViewModelBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBtnTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelBtnBackground((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelEmptyViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnVisibility(androidx.databinding.ObservableInt ViewModelBtnVisibility, int fieldId) {
        // Only fieldId 0 (the observable as a whole) marks the field dirty; any other field id
        // returns false, and no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM> ViewModelObservableList, int fieldId) {
        // A list change sets 0x2, so executeBindings calls setAdapter again with the list and the
        // item binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnText(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnTextColor(androidx.databinding.ObservableInt ViewModelBtnTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnBackground(androidx.databinding.ObservableInt ViewModelBtnBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyViewVisibility(androidx.databinding.ObservableInt ViewModelEmptyViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model or a field is null; the int defaults of
        // 0 equal View.VISIBLE when passed to setVisibility.
        java.lang.String viewModelBtnTextGet = null;
        int viewModelBtnVisibilityGet = 0;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickAdd = null;
        int viewModelLoadingViewVisibilityGet = 0;
        int viewModelEmptyViewVisibilityGet = 0;
        int viewModelBtnTextColorGet = 0;
        int viewModelBtnBackgroundGet = 0;
        com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelBtnVisibility = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.ElectronicCardInfoItemVM> viewModelObservableList1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnText = null;
        androidx.databinding.ObservableInt viewModelBtnTextColor = null;
        androidx.databinding.ObservableInt viewModelBtnBackground = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding1 = null;
        androidx.databinding.ObservableInt viewModelEmptyViewVisibility = null;
        androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;

        // 0x1ff is the union of all nine bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block tests its own field bit together with 0x180; for example, dirtyFlags 0x20
            // matches only 0x1a0, so only the empty-view visibility is read and applied.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.btnVisibility
                        viewModelBtnVisibility = viewModel.btnVisibility;
                    }
                    // Registration runs even when the field is null, so moving to a null view
                    // model drops the listener on the old observable.
                    updateRegistration(0, viewModelBtnVisibility);


                    if (viewModelBtnVisibility != null) {
                        // read viewModel.btnVisibility.get()
                        viewModelBtnVisibilityGet = viewModelBtnVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList1 = viewModel.observableList;
                        // read viewModel.itemBinding
                        viewModelItemBinding1 = viewModel.itemBinding;
                    }
                    // The list object itself is registered and later handed to setAdapter; it is
                    // not read with get().
                    updateRegistration(1, viewModelObservableList1);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnText
                        viewModelBtnText = viewModel.btnText;
                    }
                    updateRegistration(2, viewModelBtnText);


                    if (viewModelBtnText != null) {
                        // read viewModel.btnText.get()
                        viewModelBtnTextGet = viewModelBtnText.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.btnTextColor
                        viewModelBtnTextColor = viewModel.btnTextColor;
                    }
                    updateRegistration(3, viewModelBtnTextColor);


                    if (viewModelBtnTextColor != null) {
                        // read viewModel.btnTextColor.get()
                        viewModelBtnTextColorGet = viewModelBtnTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnBackground
                        viewModelBtnBackground = viewModel.btnBackground;
                    }
                    updateRegistration(4, viewModelBtnBackground);


                    if (viewModelBtnBackground != null) {
                        // read viewModel.btnBackground.get()
                        viewModelBtnBackgroundGet = viewModelBtnBackground.get();
                    }
            }
            // onClickAdd is a plain field with no registration and no bit of its own, so it is
            // read again only when the view model is set or on a full invalidate.
            if ((dirtyFlags & 0x180L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.onClickAdd
                        viewModelOnClickAdd = viewModel.onClickAdd;
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emptyViewVisibility
                        viewModelEmptyViewVisibility = viewModel.emptyViewVisibility;
                    }
                    updateRegistration(5, viewModelEmptyViewVisibility);


                    if (viewModelEmptyViewVisibility != null) {
                        // read viewModel.emptyViewVisibility.get()
                        viewModelEmptyViewVisibilityGet = viewModelEmptyViewVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
                    }
                    updateRegistration(6, viewModelLoadingViewVisibility);


                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.get()
                        viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
                    }
            }
        }
        // Views are written only for the bits that were dirty, using the values read above.
        if ((dirtyFlags & 0x181L) != 0) {

            this.btnSave.setVisibility(viewModelBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Background and text color go through the app's own adapter methods; each gets the
            // int the view model holds, or 0 if it is absent.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.btnSave, viewModelBtnBackgroundGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.textview.ViewAdapter.setTvColor(this.btnSave, viewModelBtnTextColorGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSave, viewModelBtnTextGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Uses the same 0x180 mask as the read, so replacing onClickAdd inside the same view
            // model has no effect until setViewModel or invalidateAll.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSave, viewModelOnClickAdd, false);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Visibility values are passed through unchanged, so the view model must hold View
            // constants such as VISIBLE (0) or GONE (8).
            this.mboundView3.setVisibility(viewModelEmptyViewVisibilityGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView4.setVisibility(viewModelLoadingViewVisibilityGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The item binding and the list are always passed together, because both are read
            // under the same mask 0x182.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding1, viewModelObservableList1, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btnVisibility
        flag 1 (0x2L): viewModel.observableList
        flag 2 (0x4L): viewModel.btnText
        flag 3 (0x8L): viewModel.btnTextColor
        flag 4 (0x10L): viewModel.btnBackground
        flag 5 (0x20L): viewModel.emptyViewVisibility
        flag 6 (0x40L): viewModel.loadingViewVisibility
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
