/*
 * Binds the five views of a watch-face custom-info list item to an item view model. The root row's
 * click runs the model's onClickItem command, and an inner row takes its background from an int.
 * The first image is sized by iconWidth and iconHeight and loaded from iconUrl and iconDrawable,
 * the second image's visibility follows addVisibility, and the text shows faceName. setViewModel
 * and the onFieldChange callbacks from the seven observable fields only OR a bit into mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock, re-reads
 * and re-registers just the observables whose bits are set, and pushes the values into the views.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemVeepWatchFaceCustomInfoBindingImpl extends ItemVeepWatchFaceCustomInfoBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings collects only the views the layout
     * marks with binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The bound views, in the order mapBindings puts them in the array: root row, inner row, sized
     * and loaded image, visibility-driven image, name text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemVeepWatchFaceCustomInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of tagged views to collect, and it must match the bindings[0..4]
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemVeepWatchFaceCustomInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 reserves one listener slot per observable field, ids 0 to 6, the same ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag has served its purpose once mapBindings has found it, so it is
        // cleared as the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs flag 8 (0x100). Every mask tested in executeBindings
                // includes 0x100, so any bits this overwrites are covered by a full refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, for one field, the model or a full refresh, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding holds; any other id returns false so the
        // caller knows it was not accepted here.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 7 (0x80) is part of every mask in executeBindings, so a new model, or null,
            // re-reads and re-registers every field and refreshes every view.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 iconWidth, 1 faceName, 2
        // iconUrl, 3 addVisibility, 4 backgroundDrawable, 5 iconHeight, 6 iconDrawable; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelFaceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAddVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelBackgroundDrawable((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelIconHeight((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelIconDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) sets this field's bit and returns true; any other
     * fieldId reports no change. The six handlers below follow the same pattern with their own
     * bits.
     */
    private boolean onChangeViewModelIconWidth(androidx.databinding.ObservableInt ViewModelIconWidth, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFaceName(androidx.databinding.ObservableField<java.lang.String> ViewModelFaceName, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddVisibility(androidx.databinding.ObservableInt ViewModelAddVisibility, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundDrawable(androidx.databinding.ObservableInt ViewModelBackgroundDrawable, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconHeight(androidx.databinding.ObservableInt ViewModelIconHeight, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconDrawable, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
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
        // The flags are copied and zeroed atomically, so a change that lands during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or a field is null, so clearing
        // the model resets the views to 0 or null.
        int viewModelIconWidthGet = 0;
        int viewModelBackgroundDrawableGet = 0;
        int viewModelIconHeightGet = 0;
        java.lang.String javaLangStringViewModelIconUrlGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        int viewModelAddVisibilityGet = 0;
        android.graphics.drawable.Drawable viewModelIconDrawableGet = null;
        java.lang.String viewModelFaceNameGet = null;
        // Read once, so a setViewModel call during this pass cannot mix two models in one binding.
        com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM viewModel = mViewModel;

        // 0x1ff covers all nine flags; with none set, the whole read phase is skipped.
        if ((dirtyFlags & 0x1ffL)  != 0) {


            // 0x181 is iconWidth (0x1) plus model (0x80) plus full refresh (0x100). If only
            // faceName changed (0x2), 0x2 & 0x181 is 0 and the width is left alone.
            if ((dirtyFlags & 0x181L) != 0) {
                    androidx.databinding.ObservableInt viewModelIconWidth = null;
                    if (viewModel != null) {
                        // read viewModel.iconWidth
                        viewModelIconWidth = viewModel.iconWidth;
                    }
                    // Moves slot 0's listener to the current model's field, or drops it when null,
                    // so later width changes reach onFieldChange with id 0.
                    updateRegistration(0, viewModelIconWidth);

                    if (viewModelIconWidth != null) {
                        viewModelIconWidthGet = viewModelIconWidth.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelFaceName = null;
                    if (viewModel != null) {
                        // read viewModel.faceName
                        viewModelFaceName = viewModel.faceName;
                    }
                    updateRegistration(1, viewModelFaceName);

                    if (viewModelFaceName != null) {
                        viewModelFaceNameGet = viewModelFaceName.get();
                    }
            }
            // URL and drawable share mask 0x1c4 (0x4 | 0x40 | 0x180) because setImagePath takes
            // both; a change to either reloads the image with both current values.
            if ((dirtyFlags & 0x1c4L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;
                    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconDrawable = null;
                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrl = viewModel.iconUrl;
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.iconDrawable;
                    }
                    updateRegistration(2, viewModelIconUrl);
                    updateRegistration(6, viewModelIconDrawable);

                    if (viewModelIconUrl != null) {
                        javaLangStringViewModelIconUrlGet = viewModelIconUrl.get();
                    }
                    if (viewModelIconDrawable != null) {
                        viewModelIconDrawableGet = viewModelIconDrawable.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    androidx.databinding.ObservableInt viewModelAddVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.addVisibility
                        viewModelAddVisibility = viewModel.addVisibility;
                    }
                    updateRegistration(3, viewModelAddVisibility);

                    if (viewModelAddVisibility != null) {
                        viewModelAddVisibilityGet = viewModelAddVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    androidx.databinding.ObservableInt viewModelBackgroundDrawable = null;
                    if (viewModel != null) {
                        // read viewModel.backgroundDrawable
                        viewModelBackgroundDrawable = viewModel.backgroundDrawable;
                    }
                    updateRegistration(4, viewModelBackgroundDrawable);

                    if (viewModelBackgroundDrawable != null) {
                        viewModelBackgroundDrawableGet = viewModelBackgroundDrawable.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    androidx.databinding.ObservableInt viewModelIconHeight = null;
                    if (viewModel != null) {
                        // read viewModel.iconHeight
                        viewModelIconHeight = viewModel.iconHeight;
                    }
                    updateRegistration(5, viewModelIconHeight);

                    if (viewModelIconHeight != null) {
                        viewModelIconHeightGet = viewModelIconHeight.get();
                    }
            }
            // onClickItem is a plain field with no listener slot, so it is re-read only on a model
            // change or a full refresh (0x180).
            if (((dirtyFlags & 0x180L) != 0)
                && viewModel != null) {
                // read viewModel.onClickItem
                viewModelOnClickItem = viewModel.onClickItem;
            }
        }
        // The write phase tests the same masks as the read phase, so a view is only touched when
        // the values it needs were just read.
        if ((dirtyFlags & 0x180L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView1, viewModelBackgroundDrawableGet);
        }
        // Width and height go to the same image under separate bits, so a height-only change
        // (0x20) leaves the width as it is.
        if ((dirtyFlags & 0x181L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, viewModelIconWidthGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView2, viewModelIconHeightGet);
        }
        if ((dirtyFlags & 0x1c4L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView2, javaLangStringViewModelIconUrlGet, viewModelIconDrawableGet, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The int goes straight to View.setVisibility, so the model must hold VISIBLE,
            // INVISIBLE or GONE.
            this.mboundView3.setVisibility(viewModelAddVisibilityGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // A null faceName, or a null model, is passed through to the text view as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFaceNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconWidth
        flag 1 (0x2L): viewModel.faceName
        flag 2 (0x4L): viewModel.iconUrl
        flag 3 (0x8L): viewModel.addVisibility
        flag 4 (0x10L): viewModel.backgroundDrawable
        flag 5 (0x20L): viewModel.iconHeight
        flag 6 (0x40L): viewModel.iconDrawable
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
