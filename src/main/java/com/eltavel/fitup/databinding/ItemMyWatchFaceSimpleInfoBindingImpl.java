/*
 * Connects one watch-face row to its view model by copying ten observable values and one click
 * command onto six views, and re-copies only the values that changed. Each observable is listened
 * to through a numbered slot. onFieldChange turns a change reported on a slot into one bit of
 * mDirtyFlags. Both setViewModel and invalidateAll set bits that every mask includes. A later
 * executeBindings takes the bits, reads only the values whose mask matches, re-registers the slot
 * listeners, and then calls the view setters guarded by the same masks. All mDirtyFlags access
 * runs under a lock on this.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a fixed layout of six views: a root row that takes the click command, an inner row that
 * takes the background, an icon image, an image shown or hidden by addVisibility, and two texts
 * for the face name and the edit name.
 */
public class ItemMyWatchFaceSimpleInfoBindingImpl extends ItemMyWatchFaceSimpleInfoBinding {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to resolve
     * for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemMyWatchFaceSimpleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must equal the number of views the layout exposes, because the private
        // constructor reads bindings[0] through bindings[5].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMyWatchFaceSimpleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots, and it matches onFieldChange cases 0 through 9
        // and the slot ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 10
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so that the first executeBindings can
        // safely write to all six views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 11 (0x800) is included in every mask in executeBindings, so a full
                // invalidation rereads every value and calls every setter. The assignment replaces
                // any bits already pending rather than adding to them.
                mDirtyFlags = 0x800L;
        }
        // Schedules a later rebind and does not push values now, so several changes in a row
        // collapse into one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits added by a listener while a pass is
            // running, since executeBindings clears only the bits it took.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id setViewModel announces. Any other id returns false
        // and leaves the binding unchanged. An object of the wrong class makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM ViewModel) {
        // The new model is stored before bit 10 (0x400) is set. Every mask contains that bit, so
        // the next pass rereads all fields from the new model and moves each slot's listener away
        // from the old model. A null model is allowed, and it leaves null texts and zero ints for
        // the views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Announces property id 1 to any callbacks registered on this binding, then asks for a
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler. The casts hold because executeBindings registers
        // exactly these observable types in these slots, for example slot 9 holds the
        // ObservableField of Drawable. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFaceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAddVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelIconHeight((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelEditName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIconWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelEditVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelBackgroundDrawable((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelNameVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelIconDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField or ObservableInt reports when its value is set,
     * marks bit 0. Returning true makes the base class request a rebind. Other ids are ignored and
     * return false.
     */
    private boolean onChangeViewModelFaceName(androidx.databinding.ObservableField<java.lang.String> ViewModelFaceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddVisibility(androidx.databinding.ObservableInt ViewModelAddVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconHeight(androidx.databinding.ObservableInt ViewModelIconHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditName(androidx.databinding.ObservableField<java.lang.String> ViewModelEditName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconWidth(androidx.databinding.ObservableInt ViewModelIconWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditVisibility(androidx.databinding.ObservableInt ViewModelEditVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundDrawable(androidx.databinding.ObservableInt ViewModelBackgroundDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameVisibility(androidx.databinding.ObservableInt ViewModelNameVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 shares the 0xe02 mask with iconUrl's bit 1, so a new drawable also rereads the URL and
     * calls setImagePath with both values.
     */
    private boolean onChangeViewModelIconDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during the pass
        // then sets fresh bits for the next pass instead of being wiped out by a reset at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFaceNameGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        java.lang.String viewModelIconUrlGet = null;
        com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM viewModel = mViewModel;
        int viewModelIconHeightGet = 0;
        int viewModelBackgroundDrawableGet = 0;
        java.lang.String viewModelEditNameGet = null;
        int viewModelAddVisibilityGet = 0;
        int viewModelNameVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelFaceName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;
        int viewModelIconWidthGet = 0;
        androidx.databinding.ObservableInt viewModelIconHeight = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconDrawable = null;
        androidx.databinding.ObservableInt viewModelEditVisibility = null;
        androidx.databinding.ObservableInt viewModelBackgroundDrawable = null;
        androidx.databinding.ObservableInt viewModelAddVisibility = null;
        android.graphics.drawable.Drawable viewModelIconUrlViewModelIconDrawableGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditName = null;
        androidx.databinding.ObservableInt viewModelNameVisibility = null;
        androidx.databinding.ObservableInt viewModelIconWidth = null;
        int viewModelEditVisibilityGet = 0;

        // 0xfff covers all twelve flag bits. When none is set, every read is skipped, and every
        // setter below is skipped too because each of their masks also lies within 0xfff.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Example: faceName.set fires slot 0, which sets only bit 0x1. Then 0x1 & 0xc01 is
            // nonzero and this block rereads the name. Every other mask gives zero, so only
            // mboundView4's text is rewritten.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.faceName
                        viewModelFaceName = viewModel.faceName;
                    }
                    // Points slot 0 at the current model's ObservableField. When there is no model
                    // the value is null, and this drops the listener, so a previous model's name
                    // changes stop reaching this row.
                    updateRegistration(0, viewModelFaceName);


                    if (viewModelFaceName != null) {
                        // read viewModel.faceName.get()
                        viewModelFaceNameGet = viewModelFaceName.get();
                    }
            }
            // The URL and the drawable are always read and registered together, in slots 1 and 9.
            // This is because a single setter consumes both of them.
            if ((dirtyFlags & 0xe02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrl = viewModel.iconUrl;
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.iconDrawable;
                    }
                    updateRegistration(1, viewModelIconUrl);
                    updateRegistration(9, viewModelIconDrawable);


                    if (viewModelIconUrl != null) {
                        // read viewModel.iconUrl.get()
                        viewModelIconUrlGet = viewModelIconUrl.get();
                    }
                    if (viewModelIconDrawable != null) {
                        // read viewModel.iconDrawable.get()
                        viewModelIconUrlViewModelIconDrawableGet = viewModelIconDrawable.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addVisibility
                        viewModelAddVisibility = viewModel.addVisibility;
                    }
                    updateRegistration(2, viewModelAddVisibility);


                    if (viewModelAddVisibility != null) {
                        // read viewModel.addVisibility.get()
                        viewModelAddVisibilityGet = viewModelAddVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconHeight
                        viewModelIconHeight = viewModel.iconHeight;
                    }
                    updateRegistration(3, viewModelIconHeight);


                    if (viewModelIconHeight != null) {
                        // read viewModel.iconHeight.get()
                        viewModelIconHeightGet = viewModelIconHeight.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editName
                        viewModelEditName = viewModel.editName;
                    }
                    updateRegistration(4, viewModelEditName);


                    if (viewModelEditName != null) {
                        // read viewModel.editName.get()
                        viewModelEditNameGet = viewModelEditName.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconWidth
                        viewModelIconWidth = viewModel.iconWidth;
                    }
                    updateRegistration(5, viewModelIconWidth);


                    if (viewModelIconWidth != null) {
                        // read viewModel.iconWidth.get()
                        viewModelIconWidthGet = viewModelIconWidth.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editVisibility
                        viewModelEditVisibility = viewModel.editVisibility;
                    }
                    updateRegistration(6, viewModelEditVisibility);


                    if (viewModelEditVisibility != null) {
                        // read viewModel.editVisibility.get()
                        viewModelEditVisibilityGet = viewModelEditVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundDrawable
                        viewModelBackgroundDrawable = viewModel.backgroundDrawable;
                    }
                    updateRegistration(7, viewModelBackgroundDrawable);


                    if (viewModelBackgroundDrawable != null) {
                        // read viewModel.backgroundDrawable.get()
                        viewModelBackgroundDrawableGet = viewModelBackgroundDrawable.get();
                    }
            }
            // onClickItem is a plain field with no slot. It is picked up only when bit 10 or 11 is
            // set, so replacing the command on an already-bound model does not reach the view
            // until setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0xc00L) != 0) {



                        // read viewModel.onClickItem
                        viewModelOnClickItem = ((viewModel != null) ? viewModel.onClickItem : null);
            }
            // 0xd00 is bit 8 (0x100) plus 0x400 and 0x800. It is written as a separate mask
            // because bit 8 lies above the low byte used by the other fields.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameVisibility
                        viewModelNameVisibility = viewModel.nameVisibility;
                    }
                    updateRegistration(8, viewModelNameVisibility);


                    if (viewModelNameVisibility != null) {
                        // read viewModel.nameVisibility.get()
                        viewModelNameVisibilityGet = viewModelNameVisibility.get();
                    }
            }
        }
        // Each setter guard matches the mask of the block that read its value. A setter therefore
        // only runs right after its value was fetched. Changing one mask without the other would
        // push a default null or 0 to the view.
        if ((dirtyFlags & 0xc00L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setViewBackground(this.mboundView1, viewModelBackgroundDrawableGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Width and height have separate bits, 0x20 and 0x8. A change to one calls only its
            // own setter on the icon view, mboundView2.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setWidth(this.mboundView2, viewModelIconWidthGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.setHeight(this.mboundView2, viewModelIconHeightGet);
        }
        if ((dirtyFlags & 0xe02L) != 0) {

            // Receives both the URL and the drawable from the 0xe02 block. Both are null when no
            // model is set.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImagePath(this.mboundView2, viewModelIconUrlGet, viewModelIconUrlViewModelIconDrawableGet, ((android.graphics.drawable.Drawable)null));
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The int goes straight to View.setVisibility. With no model the default 0 equals
            // View.VISIBLE, so the image is shown.
            this.mboundView3.setVisibility(viewModelAddVisibilityGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFaceNameGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // mboundView4 takes its text from bit 0 and its visibility from bit 8, so a name
            // change does not reset the visibility, and a visibility change does not reset the
            // name.
            this.mboundView4.setVisibility(viewModelNameVisibilityGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelEditNameGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // mboundView5 is handled like mboundView4, with text from editName (bit 4) and
            // visibility from editVisibility (bit 6).
            this.mboundView5.setVisibility(viewModelEditVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.faceName
        flag 1 (0x2L): viewModel.iconUrl
        flag 2 (0x4L): viewModel.addVisibility
        flag 3 (0x8L): viewModel.iconHeight
        flag 4 (0x10L): viewModel.editName
        flag 5 (0x20L): viewModel.iconWidth
        flag 6 (0x40L): viewModel.editVisibility
        flag 7 (0x80L): viewModel.backgroundDrawable
        flag 8 (0x100L): viewModel.nameVisibility
        flag 9 (0x200L): viewModel.iconDrawable
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
