/*
 * Concrete binding that copies a MYWatchFaceCustomInfoItemVM's observable values into five views:
 * a root LinearLayout, an inner LinearLayout, two ImageViews and a TextView. Changes are recorded
 * as bits in mDirtyFlags: setViewModel sets 0x80, each observable's callback sets its own bit, and
 * invalidateAll sets 0x100. Each of these then leads to a rebind request. executeBindings later
 * takes and clears the bits under the lock, re-registers listeners on the observables it reads,
 * and updates only the views whose bit group is set. Because mDirtyFlags is written by change
 * callbacks and read by the binding pass, every access to it is synchronized on this.
 */
package com.eltavel.fitup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM;

public class ItemMyWatchFaceCustomInfoBindingImpl extends ItemMyWatchFaceCustomInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemMyWatchFaceCustomInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views into an array indexed by their binding
        // position; no includes or id-only views exist, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMyWatchFaceCustomInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one listener slot per observable; slots 0–6 match the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout placed on the view for mapBindings to find it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Attaches this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 appears in every group mask used by executeBindings, so this forces
                // every view to be refreshed on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model's binding id; the same id is passed to notifyPropertyChanged in
        // setViewModel, and any other id is rejected with false.
        if (1 == variableId) {
            setViewModel((MYWatchFaceCustomInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MYWatchFaceCustomInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits already pending; since 0x80 is in every group mask, a new view model
            // refreshes all views and re-registers all listeners.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it, so several changes in a row collapse
        // into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class request a rebind, and an unknown slot returns false.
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
    private boolean onChangeViewModelIconWidth(androidx.databinding.ObservableInt ViewModelIconWidth, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableInt or ObservableField reports on set;
        // other ids leave the flags unchanged and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the width callback, using bit 0x2 for the face name.
     */
    private boolean onChangeViewModelFaceName(androidx.databinding.ObservableField<java.lang.String> ViewModelFaceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x4, which shares the image-path group with the icon drawable.
     */
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x8, which drives only the second ImageView's visibility.
     */
    private boolean onChangeViewModelAddVisibility(androidx.databinding.ObservableInt ViewModelAddVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x10, which drives the inner layout's background.
     */
    private boolean onChangeViewModelBackgroundDrawable(androidx.databinding.ObservableInt ViewModelBackgroundDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x20, which drives only the icon height.
     */
    private boolean onChangeViewModelIconHeight(androidx.databinding.ObservableInt ViewModelIconHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses bit 0x40, which shares mask 0x1c4 with the icon URL, so either change re-runs
     * setImagePath.
     */
    private boolean onChangeViewModelIconDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconDrawable, int fieldId) {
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
        // The flags are copied and reset under the lock so a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when the view model or one of its observables is
        // null, for example width 0 or null text.
        int viewModelIconWidthGet = 0;
        java.lang.String viewModelFaceNameGet = null;
        int viewModelBackgroundDrawableGet = 0;
        android.graphics.drawable.Drawable viewModelIconDrawableGet = null;
        java.lang.String viewModelIconUrlGet = null;
        androidx.databinding.ObservableInt viewModelIconWidth = null;
        int viewModelIconHeightGet = 0;
        int viewModelAddVisibilityGet = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconDrawable = null;
        androidx.databinding.ObservableInt viewModelIconHeight = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;
        androidx.databinding.ObservableInt viewModelBackgroundDrawable = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFaceName = null;
        com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelAddVisibility = null;

        // 0x1ff covers all nine flag bits, so the reading block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: a width change leaves only 0x1 set; 0x1 & 0x181 is nonzero, while 0x1 &
            // 0x182 is zero, so only this group and setWidth run.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconWidth
                        viewModelIconWidth = viewModel.iconWidth;
                    }
                    // Registering in slot 0 moves the listener to the current observable; with a
                    // null view model the slot is unregistered, so the old model stops updating
                    // the views.
                    updateRegistration(0, viewModelIconWidth);

                if (viewModelIconWidth != null) {
                    // read viewModel.iconWidth.get()
                    viewModelIconWidthGet = viewModelIconWidth.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.faceName
                        viewModelFaceName = viewModel.faceName;
                    }
                    updateRegistration(1, viewModelFaceName);


                if (viewModelFaceName != null) {
                    // read viewModel.faceName.get()
                    viewModelFaceNameGet = viewModelFaceName.get();
                }
            }
            // Both the URL and the drawable feed the single setImagePath call, so they are read
            // and registered together.
            if ((dirtyFlags & 0x1c4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrl = viewModel.iconUrl;
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.iconDrawable;
                    }
                    updateRegistration(2, viewModelIconUrl);
                    updateRegistration(6, viewModelIconDrawable);


                if (viewModelIconUrl != null) {
                    // read viewModel.iconUrl.get()
                    viewModelIconUrlGet = viewModelIconUrl.get();
                }
                if (viewModelIconDrawable != null) {
                    // read viewModel.iconDrawable.get()
                    viewModelIconDrawableGet = viewModelIconDrawable.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addVisibility
                        viewModelAddVisibility = viewModel.addVisibility;
                    }
                    updateRegistration(3, viewModelAddVisibility);


                if (viewModelAddVisibility != null) {
                    // read viewModel.addVisibility.get()
                    viewModelAddVisibilityGet = viewModelAddVisibility.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundDrawable
                        viewModelBackgroundDrawable = viewModel.backgroundDrawable;
                    }
                    updateRegistration(4, viewModelBackgroundDrawable);


                if (viewModelBackgroundDrawable != null) {
                    // read viewModel.backgroundDrawable.get()
                    viewModelBackgroundDrawableGet = viewModelBackgroundDrawable.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconHeight
                        viewModelIconHeight = viewModel.iconHeight;
                    }
                    updateRegistration(5, viewModelIconHeight);


                if (viewModelIconHeight != null) {
                    // read viewModel.iconHeight.get()
                    viewModelIconHeightGet = viewModelIconHeight.get();
                }
            }
            // onClickItem is a plain field with no listener, so it is re-read only when the view
            // model is replaced or all bindings are invalidated.
            if ((dirtyFlags & 0x180L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

            // Applies the click command to the root view; with a null view model the command
            // passed is null.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView1, viewModelBackgroundDrawableGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Width and height are separate groups on the same ImageView, so a change to one does
            // not reapply the other.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, viewModelIconWidthGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView2, viewModelIconHeightGet);
        }
        if ((dirtyFlags & 0x1c4L) != 0) {

            // The URL and drawable are passed together; the choice between them is made by the
            // image adapter.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView2, viewModelIconUrlGet, viewModelIconDrawableGet, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The int goes straight to setVisibility, so the view model must hold View.VISIBLE,
            // INVISIBLE or GONE; the default 0 equals VISIBLE when no view model is set.
            this.mboundView3.setVisibility(viewModelAddVisibilityGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // A null face name, for example with no view model, is handed to
            // TextViewBindingAdapter as null.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelFaceNameGet);
        }
    }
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
