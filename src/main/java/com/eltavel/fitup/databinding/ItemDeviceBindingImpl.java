/*
 * Binds one device list row to a DeviceItemVM using the Android data binding library: it captures
 * the row's views from the slot array built by mapBindings and writes the view model's observable
 * values into them. Changes are recorded as bits in a 64-bit dirty mask. setViewModel and
 * invalidateAll set the two high bits, and each observed field sets its own low bit through
 * onFieldChange. executeBindings snapshots and clears that mask under the object lock, rereads
 * only the fields whose own bit or one of the high bits is set, moves their change listeners to
 * the current observables, and writes the values to the matching views. After construction, every
 * read and write of the mask happens inside synchronized(this), so a bit set by a change callback
 * is kept until the next bind.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.binding.viewadapter.swipeitemlayout.ViewAdapter;

/**
 * Fifteen row views are held here directly. Two more, from slots 14 and 16 of the 17-slot array,
 * are handed to the superclass constructor.
 */
public class ItemDeviceBindingImpl extends ItemDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only rl_icon is registered by resource id, and it lands in slot 16, which the
        // constructor passes up as the RelativeLayout. mapBindings fills every other slot of the
        // 17 without an entry here.
        sViewsWithIds.put(R.id.rl_icon, 16);
    }
    // views
    @NonNull
    private final com.eltavel.fitup.widget.SwipeItemLayout mboundView0;
    /**
     * Row body; it receives the onClickItem command.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Its visibility follows rePairVisibility, and no text is bound to it.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Container whose visibility follows audioLayoutVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Delete button; it receives the onClickDelete command.
     */
    @NonNull
    private final android.widget.Button mboundView15;
    /**
     * Device image, written by the one block that combines iconUrl, defaultDeviceIcon and
     * defaultDeviceIconSize.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Plain View whose only bound property is visibility, driven by maskViewVisibility.
     */
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Gets both a visibility and a drawable, each from its own dirty bit.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Visibility follows refreshIconVisibility.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    /**
     * Bound to connectStatusStr for text and to connectStatusStrMaxWidth for max width.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    // Methods
    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 17 view slots, indexed as the casts in the
        // private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots this binding can register, local ids 0 to 18,
        // matching the cases of onFieldChange. Slots 14 and 16 go to the superclass as an
        // ImageView and a RelativeLayout.
        super(bindingComponent, root, 19
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // ivRight is the superclass field built from slot 14. Its tag is cleared like those of the
        // views captured below.
        this.ivRight.setTag(null);
        // Each slot is cast to the type the layout declares, so a view of another type in that
        // slot would throw ClassCastException here. Each tag is then set to null once the view is
        // held.
        this.mboundView0 = (com.eltavel.fitup.widget.SwipeItemLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root so the data binding library can find this binding again from the view.
        setRootTag(root);
        // Forces a first full bind. invalidateAll replaces the all-ones initial mask with only the
        // full-refresh bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 20 (0x100000). Every mask tested in executeBindings
                // contains that bit, for example 0x100000 & 0x180400 is not 0, so each block runs
                // and any single field bits set earlier add nothing.
                mDirtyFlags = 0x100000L;
        }
        // Requested after the lock is released. The bind runs later and takes its own snapshot of
        // the mask under the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the all-ones value the
            // field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id changes nothing and returns false. A value for id 1
        // that is not a DeviceItemVM throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.DeviceItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.DeviceItemVM ViewModel) {
        // The reference is stored before the lock is taken, and bit 19 (0x80000) then marks it
        // changed. Every read block tests 0x180000 plus its own bit, so a new model causes every
        // field to be reread and every registration to move to the new model's observables. Null
        // is accepted: the next bind unregisters all slots and writes defaults of 0, false or null
        // into the views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies observers of this binding that variable 1 has changed.
        notifyPropertyChanged(1);
        // Schedules the bind that applies the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, and it
        // selects the handler. Each cast matches the observable type registered in that slot.
        // Slots outside 0 to 18 fall through and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMaskViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelConnectStatusIconVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelBatteryIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelConnectStatusIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAudioStatusStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelConnectStatusStrMaxWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelEnableSwipe((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelDefaultDeviceIconSize((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelNextIconVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelRefreshIconVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelBatteryIconVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelDeviceMac((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelAudioStatusIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelRePairVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelConnectStatusStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelDefaultDeviceIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelAudioLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMaskViewVisibility(androidx.databinding.ObservableInt ViewModelMaskViewVisibility, int fieldId) {
        // Each handler acts only when fieldId is 0, the whole-value change that ObservableInt and
        // ObservableField report from set. It ORs in bit 1 << localFieldId, here 0x1, and returns
        // true so the library schedules a rebind. Any other fieldId marks nothing and returns
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConnectStatusIconVisibility(androidx.databinding.ObservableInt ViewModelConnectStatusIconVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBatteryIcon(androidx.databinding.ObservableInt ViewModelBatteryIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConnectStatusIcon(androidx.databinding.ObservableInt ViewModelConnectStatusIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        // Slot 4 sets 0x10. The image view combines this value with slots 8 and 17, so this bit
        // alone reruns the combined image block.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAudioStatusStr(androidx.databinding.ObservableField<java.lang.String> ViewModelAudioStatusStr, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConnectStatusStrMaxWidth(androidx.databinding.ObservableInt ViewModelConnectStatusStrMaxWidth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnableSwipe(androidx.databinding.ObservableBoolean ViewModelEnableSwipe, int fieldId) {
        // ObservableBoolean reports set with the same field id 0, so this handler works like the
        // integer ones.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDefaultDeviceIconSize(androidx.databinding.ObservableInt ViewModelDefaultDeviceIconSize, int fieldId) {
        // Slot 8 sets 0x100, which also reruns the combined image block.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNextIconVisibility(androidx.databinding.ObservableInt ViewModelNextIconVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRefreshIconVisibility(androidx.databinding.ObservableInt ViewModelRefreshIconVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBatteryIconVisibility(androidx.databinding.ObservableInt ViewModelBatteryIconVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDeviceMac(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceMac, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAudioStatusIcon(androidx.databinding.ObservableInt ViewModelAudioStatusIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRePairVisibility(androidx.databinding.ObservableInt ViewModelRePairVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConnectStatusStr(androidx.databinding.ObservableField<java.lang.String> ViewModelConnectStatusStr, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDefaultDeviceIcon(androidx.databinding.ObservableInt ViewModelDefaultDeviceIcon, int fieldId) {
        // Slot 17 sets 0x20000, the third bit of the combined image mask 0x1a0110.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAudioLayoutVisibility(androidx.databinding.ObservableInt ViewModelAudioLayoutVisibility, int fieldId) {
        // Slot 18 sets 0x40000, the highest per-field bit. Bits 19 and 20 are used for the view
        // model and for a full refresh.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs in three phases: snapshot the mask, reread and re-register the dirty fields, then
        // write each affected view.
        long dirtyFlags = 0;
        // Copying and zeroing in one lock makes the snapshot and the reset atomic. A bit set by a
        // change callback during the bind goes into the fresh mask and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or a field is null. For
        // visibility that is 0, which View treats as VISIBLE, and for text it is null.
        int viewModelMaskViewVisibility = 0;
        // Read once into a local so the whole pass uses one model even if setViewModel runs during
        // it.
        com.eltavel.fitup.health.viewmodel.item.DeviceItemVM viewModel = mViewModel;
        int viewModelConnectStatusIconVisibility = 0;
        java.lang.String viewModelAudioStatusStr = null;
        int viewModelBatteryIcon = 0;
        int viewModelConnectStatusIcon = 0;
        int viewModelConnectStatusStrMaxWidth = 0;
        int viewModelDefaultDeviceIconSize = 0;
        boolean viewModelEnableSwipe = false;
        int viewModelNextIconVisibility = 0;
        java.lang.String viewModelDeviceName = null;
        int viewModelRefreshIconVisibility = 0;
        java.lang.String viewModelDeviceMac = null;
        int viewModelBatteryIconVisibility = 0;
        java.lang.String viewModelConnectStatusStr = null;
        java.lang.String viewModelIconUrl = null;
        int viewModelAudioStatusIcon = 0;
        int viewModelRePairVisibility = 0;
        int viewModelDefaultDeviceIcon = 0;
        int viewModelAudioLayoutVisibility = 0;
        BindingCommand<Void> viewModelOnClickItem = null;
        BindingCommand<Void> viewModelOnClickDelete = null;

        // 0x1fffff covers bits 0 to 20. Views are written below only under their own masks, so a
        // zero snapshot reads nothing and writes nothing.
        if ((dirtyFlags & 0x1fffffL) != 0) {


            // Each block tests 0x180000 (model replaced or full refresh) plus its field's own bit.
            // For example, a deviceName change sets only 0x400, and 0x400 & 0x180001 is 0, so this
            // block is skipped.
            if ((dirtyFlags & 0x180001L) != 0) {
                    ObservableInt viewModelMaskViewVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.maskViewVisibility
                        viewModelMaskViewVisibilityField = viewModel.maskViewVisibility;
                    }
                    // updateRegistration moves the slot-0 listener onto the current observable, or
                    // removes it when the value is null. Later set calls on that observable then
                    // reach onFieldChange with slot 0.
                    updateRegistration(0, viewModelMaskViewVisibilityField);
                    // A null observable leaves the default in place, and that default is still
                    // written to the view.
                    if (viewModelMaskViewVisibilityField != null) {
                        viewModelMaskViewVisibility = viewModelMaskViewVisibilityField.get();
                    }
            }
            if ((dirtyFlags & 0x180002L) != 0) {
                    ObservableInt viewModelConnectStatusIconVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.connectStatusIconVisibility
                        viewModelConnectStatusIconVisibilityField = viewModel.connectStatusIconVisibility;
                    }
                    updateRegistration(1, viewModelConnectStatusIconVisibilityField);
                    if (viewModelConnectStatusIconVisibilityField != null) {
                        viewModelConnectStatusIconVisibility = viewModelConnectStatusIconVisibilityField.get();
                    }
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                    ObservableInt viewModelBatteryIconField = null;

                    if (viewModel != null) {
                        // read viewModel.batteryIcon
                        viewModelBatteryIconField = viewModel.batteryIcon;
                    }
                    updateRegistration(2, viewModelBatteryIconField);
                    if (viewModelBatteryIconField != null) {
                        viewModelBatteryIcon = viewModelBatteryIconField.get();
                    }
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                    ObservableInt viewModelConnectStatusIconField = null;

                    if (viewModel != null) {
                        // read viewModel.connectStatusIcon
                        viewModelConnectStatusIconField = viewModel.connectStatusIcon;
                    }
                    updateRegistration(3, viewModelConnectStatusIconField);
                    if (viewModelConnectStatusIconField != null) {
                        viewModelConnectStatusIcon = viewModelConnectStatusIconField.get();
                    }
            }
            // 0x1a0110 combines bits 4, 8 and 17 with 0x180000 because the image call below takes
            // the URL, the default icon and the icon size together. A change to any one of them
            // rereads and re-registers all three.
            if ((dirtyFlags & 0x1a0110L) != 0) {
                    ObservableField<String> viewModelIconUrlField = null;
                    ObservableInt viewModelDefaultDeviceIconSizeField = null;
                    ObservableInt viewModelDefaultDeviceIconField = null;
                    if (viewModel != null) {
                        // read viewModel.iconUrl
                        viewModelIconUrlField = viewModel.iconUrl;
                        // read viewModel.defaultDeviceIconSize
                        viewModelDefaultDeviceIconSizeField = viewModel.defaultDeviceIconSize;
                        // read viewModel.defaultDeviceIcon
                        viewModelDefaultDeviceIconField = viewModel.defaultDeviceIcon;
                    }
                    updateRegistration(4, viewModelIconUrlField);
                    updateRegistration(8, viewModelDefaultDeviceIconSizeField);
                    updateRegistration(17, viewModelDefaultDeviceIconField);
                    if (viewModelIconUrlField != null) {
                        viewModelIconUrl = viewModelIconUrlField.get();
                    }
                    if (viewModelDefaultDeviceIconSizeField != null) {
                        viewModelDefaultDeviceIconSize = viewModelDefaultDeviceIconSizeField.get();
                    }
                    if (viewModelDefaultDeviceIconField != null) {
                        viewModelDefaultDeviceIcon = viewModelDefaultDeviceIconField.get();
                    }
            }
            // The two commands are plain fields with no registration. They are read only when the
            // model is replaced or everything is refreshed, and a bit for an individual field
            // never reaches them.
            if ((dirtyFlags & 0x180000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickDelete
                        viewModelOnClickDelete = viewModel.onClickDelete;
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
            // Text for the audio status line, held in slot 5 (0x20).
            if ((dirtyFlags & 0x180020L) != 0) {
                    ObservableField<String> viewModelAudioStatusStrField = null;

                    if (viewModel != null) {
                        // read viewModel.audioStatusStr
                        viewModelAudioStatusStrField = viewModel.audioStatusStr;
                    }
                    updateRegistration(5, viewModelAudioStatusStrField);
                    if (viewModelAudioStatusStrField != null) {
                        viewModelAudioStatusStr = viewModelAudioStatusStrField.get();
                    }
            }
            // Slot 6 (0x40), used below only as a max width.
            if ((dirtyFlags & 0x180040L) != 0) {
                    ObservableInt viewModelConnectStatusStrMaxWidthField = null;

                    if (viewModel != null) {
                        // read viewModel.connectStatusStrMaxWidth
                        viewModelConnectStatusStrMaxWidthField = viewModel.connectStatusStrMaxWidth;
                    }
                    updateRegistration(6, viewModelConnectStatusStrMaxWidthField);
                    if (viewModelConnectStatusStrMaxWidthField != null) {
                        viewModelConnectStatusStrMaxWidth = viewModelConnectStatusStrMaxWidthField.get();
                    }
            }
            // If the model or the field is null, swipe is set from the default of false.
            if ((dirtyFlags & 0x180080L) != 0) {
                    ObservableBoolean viewModelEnableSwipeField = null;

                    if (viewModel != null) {
                        // read viewModel.enableSwipe
                        viewModelEnableSwipeField = viewModel.enableSwipe;
                    }
                    updateRegistration(7, viewModelEnableSwipeField);
                    if (viewModelEnableSwipeField != null) {
                        viewModelEnableSwipe = viewModelEnableSwipeField.get();
                    }
            }
            if ((dirtyFlags & 0x180200L) != 0) {
                    ObservableInt viewModelNextIconVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.nextIconVisibility
                        viewModelNextIconVisibilityField = viewModel.nextIconVisibility;
                    }
                    updateRegistration(9, viewModelNextIconVisibilityField);
                    if (viewModelNextIconVisibilityField != null) {
                        viewModelNextIconVisibility = viewModelNextIconVisibilityField.get();
                    }
            }
            // Slot 10 (0x400) is the bit used in the mask example above.
            if ((dirtyFlags & 0x180400L) != 0) {
                    ObservableField<String> viewModelDeviceNameField = null;

                    if (viewModel != null) {
                        // read viewModel.deviceName
                        viewModelDeviceNameField = viewModel.deviceName;
                    }
                    updateRegistration(10, viewModelDeviceNameField);
                    if (viewModelDeviceNameField != null) {
                        viewModelDeviceName = viewModelDeviceNameField.get();
                    }
            }
            if ((dirtyFlags & 0x180800L) != 0) {
                    ObservableInt viewModelRefreshIconVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.refreshIconVisibility
                        viewModelRefreshIconVisibilityField = viewModel.refreshIconVisibility;
                    }
                    updateRegistration(11, viewModelRefreshIconVisibilityField);
                    if (viewModelRefreshIconVisibilityField != null) {
                        viewModelRefreshIconVisibility = viewModelRefreshIconVisibilityField.get();
                    }
            }
            if ((dirtyFlags & 0x181000L) != 0) {
                    ObservableInt viewModelBatteryIconVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.batteryIconVisibility
                        viewModelBatteryIconVisibilityField = viewModel.batteryIconVisibility;
                    }
                    updateRegistration(12, viewModelBatteryIconVisibilityField);
                    if (viewModelBatteryIconVisibilityField != null) {
                        viewModelBatteryIconVisibility = viewModelBatteryIconVisibilityField.get();
                    }
            }
            // Slot 13 (0x2000). Its text goes to mboundView5.
            if ((dirtyFlags & 0x182000L) != 0) {
                    ObservableField<String> viewModelDeviceMacField = null;

                    if (viewModel != null) {
                        // read viewModel.deviceMac
                        viewModelDeviceMacField = viewModel.deviceMac;
                    }
                    updateRegistration(13, viewModelDeviceMacField);
                    if (viewModelDeviceMacField != null) {
                        viewModelDeviceMac = viewModelDeviceMacField.get();
                    }
            }
            if ((dirtyFlags & 0x184000L) != 0) {
                    ObservableInt viewModelAudioStatusIconField = null;

                    if (viewModel != null) {
                        // read viewModel.audioStatusIcon
                        viewModelAudioStatusIconField = viewModel.audioStatusIcon;
                    }
                    updateRegistration(14, viewModelAudioStatusIconField);
                    if (viewModelAudioStatusIconField != null) {
                        viewModelAudioStatusIcon = viewModelAudioStatusIconField.get();
                    }
            }
            // Slot 15 (0x8000), written to mboundView10 as its visibility.
            if ((dirtyFlags & 0x188000L) != 0) {
                    ObservableInt viewModelRePairVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.rePairVisibility
                        viewModelRePairVisibilityField = viewModel.rePairVisibility;
                    }
                    updateRegistration(15, viewModelRePairVisibilityField);
                    if (viewModelRePairVisibilityField != null) {
                        viewModelRePairVisibility = viewModelRePairVisibilityField.get();
                    }
            }
            // Slot 16 (0x10000). It changes only the text of mboundView9, not its width.
            if ((dirtyFlags & 0x190000L) != 0) {
                    ObservableField<String> viewModelConnectStatusStrField = null;

                    if (viewModel != null) {
                        // read viewModel.connectStatusStr
                        viewModelConnectStatusStrField = viewModel.connectStatusStr;
                    }
                    updateRegistration(16, viewModelConnectStatusStrField);
                    if (viewModelConnectStatusStrField != null) {
                        viewModelConnectStatusStr = viewModelConnectStatusStrField.get();
                    }
            }
            // 0x1c0000 is 0x180000 plus bit 18 (0x40000).
            if ((dirtyFlags & 0x1c0000L) != 0) {
                    ObservableInt viewModelAudioLayoutVisibilityField = null;

                    if (viewModel != null) {
                        // read viewModel.audioLayoutVisibility
                        viewModelAudioLayoutVisibilityField = viewModel.audioLayoutVisibility;
                    }
                    updateRegistration(18, viewModelAudioLayoutVisibilityField);
                    if (viewModelAudioLayoutVisibilityField != null) {
                        viewModelAudioLayoutVisibility = viewModelAudioLayoutVisibilityField.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180200L) != 0) {
            // Each write below uses the same mask as the block that read its value. A view is
            // therefore written only when its value was read, or reset to its default, in this
            // pass.
            this.ivRight.setVisibility(viewModelNextIconVisibility);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            // Enables or disables swiping on the root through the swipe-item ViewAdapter.
            ViewAdapter.setEnableSwipe(this.mboundView0, viewModelEnableSwipe);
        }
        if ((dirtyFlags & 0x180000L) != 0) {
            // Both click bindings share mask 0x180000, so they are rebound only with a new model
            // or a full refresh.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnClickItem, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView15, viewModelOnClickDelete, false);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            // Visibility of the text view driven by rePairVisibility.
            this.mboundView10.setVisibility(viewModelRePairVisibility);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            // Shows or hides the whole audio container.
            this.mboundView11.setVisibility(viewModelAudioLayoutVisibility);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            // The audio status icon is passed as an int to the image ViewAdapter.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageDrawable(this.mboundView12, viewModelAudioStatusIcon);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelAudioStatusStr);
        }
        if ((dirtyFlags & 0x1a0110L) != 0) {
            // This is the only write to mboundView2. It receives the URL and the default icon,
            // then 0, then the same size value in two positions.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageUrl(this.mboundView2, viewModelIconUrl, viewModelDefaultDeviceIcon, 0, viewModelDefaultDeviceIconSize, viewModelDefaultDeviceIconSize);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // The mask view's visibility is its only bound property.
            this.mboundView3.setVisibility(viewModelMaskViewVisibility);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDeviceName);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDeviceMac);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            // mboundView6 gets its visibility and its drawable under separate masks. A batteryIcon
            // change alone (0x4) replaces the drawable without touching visibility, and a
            // visibility change alone (0x1000) leaves the drawable as it is.
            this.mboundView6.setVisibility(viewModelBatteryIconVisibility);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageDrawable(this.mboundView6, viewModelBatteryIcon);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            // Like mboundView6, mboundView7's drawable and visibility come from separate bits, 0x8
            // and 0x2.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageDrawable(this.mboundView7, viewModelConnectStatusIcon);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            this.mboundView7.setVisibility(viewModelConnectStatusIconVisibility);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            // The progress bar's visibility follows refreshIconVisibility.
            this.mboundView8.setVisibility(viewModelRefreshIconVisibility);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            // Text and max width of mboundView9 are independent. With a null model, the next full
            // bind sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelConnectStatusStr);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            // A change to connectStatusStrMaxWidth alone (0x40) calls only setMaxWidth. With a
            // null model the max width becomes the default of 0.
            this.mboundView9.setMaxWidth(viewModelConnectStatusStrMaxWidth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.maskViewVisibility
        flag 1 (0x2L): viewModel.connectStatusIconVisibility
        flag 2 (0x4L): viewModel.batteryIcon
        flag 3 (0x8L): viewModel.connectStatusIcon
        flag 4 (0x10L): viewModel.iconUrl
        flag 5 (0x20L): viewModel.audioStatusStr
        flag 6 (0x40L): viewModel.connectStatusStrMaxWidth
        flag 7 (0x80L): viewModel.enableSwipe
        flag 8 (0x100L): viewModel.defaultDeviceIconSize
        flag 9 (0x200L): viewModel.nextIconVisibility
        flag 10 (0x400L): viewModel.deviceName
        flag 11 (0x800L): viewModel.refreshIconVisibility
        flag 12 (0x1000L): viewModel.batteryIconVisibility
        flag 13 (0x2000L): viewModel.deviceMac
        flag 14 (0x4000L): viewModel.audioStatusIcon
        flag 15 (0x8000L): viewModel.rePairVisibility
        flag 16 (0x10000L): viewModel.connectStatusStr
        flag 17 (0x20000L): viewModel.defaultDeviceIcon
        flag 18 (0x40000L): viewModel.audioLayoutVisibility
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): null
    flag mapping end*/
}
