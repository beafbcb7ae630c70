/*
 * Binds a ScanDeviceItem view model to the views of one device item: the device image, the name,
 * MAC and RSSI texts, four signal-icon visibilities and a button click command. Each change is
 * recorded as a bit in mDirtyFlags and followed by a rebind request. setViewModel sets the
 * view-model bit, each registered observable sets its own bit through onFieldChange, and
 * invalidateAll sets the full-refresh bit. executeBindings later takes and clears those bits,
 * re-reads only the observables whose masks match, re-registers listeners on them and writes the
 * values to the views. The bit-to-source mapping is listed at the end of the class.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ItemScanDeviceBindingImpl extends ItemScanDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots after the ten bound views
        // at indices 0–9: rl_mac goes to index 10 and view1 to index 11. That is why mapBindings
        // is asked for a 12-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_mac, 10);
        sViewsWithIds.put(R.id.view1, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound views that are not exposed as public base-class fields are kept here; mboundView5 to
     * mboundView8 receive the four signal visibilities and mboundView2 the click command.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * mapBindings walks the root and collects the views into a 12-slot array, which the private
     * constructor then casts slot by slot to each view's type.
     */
    public ItemScanDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemScanDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots this binding listens on, matching the
        // updateRegistration slots 0–9 in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[11]
            );
        // Each bound view's tag is cleared once mapBindings has located it.
        this.imgDevice.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvMacValue.setTag(null);
        this.tvRssiStatus.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // invalidateAll replaces the all-ones initial value with the single refresh bit 0x800,
        // which every mask in executeBindings includes, so the first pass writes every view even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR; any pending finer bits can be dropped
                // because bit 11 alone already selects every block.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so pending work means only this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same property id that setViewModel reports. Any other id returns false,
        // telling the caller the variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.device.viewmodel.item.ScanDeviceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.item.ScanDeviceItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 10 is part of every mask in executeBindings, so a new view model makes every
            // field be re-read and every observable slot re-registered against the new model.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings and equals the
        // flag bit it sets (0 iconUrl through 9 defaultDeviceIcon). The cast in each case must
        // match the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRssi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDefaultDeviceIconSize((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelSignalVisibility1((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelSignalVisibility2((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSignalVisibility3((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelSignalVisibility4((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelDeviceMac((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelDefaultDeviceIcon((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, which ObservableField and ObservableInt report from
     * set(). It ORs in its own bit so that several changes before the next pass accumulate, and
     * returning true makes the base class request a rebind.
     */
    private boolean onChangeViewModelIconUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelIconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRssi(androidx.databinding.ObservableField<java.lang.String> ViewModelRssi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This bit shares mask 0xe05 with iconUrl and defaultDeviceIcon, so a size change re-runs the
     * whole image call.
     */
    private boolean onChangeViewModelDefaultDeviceIconSize(androidx.databinding.ObservableInt ViewModelDefaultDeviceIconSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The four visibility handlers use bits 3, 4, 6 and 7. Bit 5 between them belongs to
     * deviceName, so the bits do not follow the numbering of the names.
     */
    private boolean onChangeViewModelSignalVisibility1(androidx.databinding.ObservableInt ViewModelSignalVisibility1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignalVisibility2(androidx.databinding.ObservableInt ViewModelSignalVisibility2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignalVisibility3(androidx.databinding.ObservableInt ViewModelSignalVisibility3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignalVisibility4(androidx.databinding.ObservableInt ViewModelSignalVisibility4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceMac(androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceMac, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDefaultDeviceIcon(androidx.databinding.ObservableInt ViewModelDefaultDeviceIcon, int fieldId) {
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
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being written sets a fresh bit and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults used when the view model or an observable is null: null for
        // strings and 0 for ints, and 0 is View.VISIBLE for the visibility values.
        java.lang.String viewModelIconUrlGet = null;
        java.lang.String viewModelRssiGet = null;
        int viewModelSignalVisibility1Visibility = 0;
        java.lang.String viewModelDeviceNameGet = null;
        int viewModelDefaultDeviceIconGet = 0;
        int viewModelSignalVisibility3Visibility = 0;
        com.eltavel.fitup.device.viewmodel.item.ScanDeviceItem viewModel = mViewModel;
        int viewModelSignalVisibility4Visibility = 0;
        int viewModelDefaultDeviceIconSizeGet = 0;
        int viewModelSignalVisibility2Visibility = 0;
        java.lang.String viewModelDeviceMacGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<Void> viewModelOnClickPair = null;

        // Example: rssi.set(...) sets only 0x2. Here 0x2 & 0xfff is nonzero, and 0xe05 & 0x2 is 0
        // so the icon block is skipped. 0xc02 & 0x2 is nonzero, so only rssi is re-read and only
        // tvRssiStatus is written.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xe05 combines bits 0, 2 and 9 with the view-model and refresh bits. The URL, size
            // and default icon are read together because setImageUrl needs all three even when
            // only one of them changed.
            if ((dirtyFlags & 0xe05L) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.defaultDeviceIconSize
                    androidx.databinding.ObservableInt viewModelDefaultDeviceIconSize = null;
                    // read viewModel.defaultDeviceIcon
                    androidx.databinding.ObservableInt viewModelDefaultDeviceIcon = null;
                    // read viewModel.iconUrl
                    androidx.databinding.ObservableField<java.lang.String> viewModelIconUrl = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModelIconUrl = viewModel.iconUrl;
                        viewModelDefaultDeviceIconSize = viewModel.defaultDeviceIconSize;
                        viewModelDefaultDeviceIcon = viewModel.defaultDeviceIcon;
                    }
                    // Registration runs even when the view model is null. Passing null drops the
                    // listener held in that slot, so the observables of a previous view model stop
                    // marking this binding dirty.
                    updateRegistration(0, viewModelIconUrl);
                    updateRegistration(2, viewModelDefaultDeviceIconSize);
                    updateRegistration(9, viewModelDefaultDeviceIcon);


                    if (viewModelIconUrl != null) {
                        // read viewModel.iconUrl.get()
                        viewModelIconUrlGet = viewModelIconUrl.get();
                    }
                    if (viewModelDefaultDeviceIconSize != null) {
                        // read viewModel.defaultDeviceIconSize.get()
                        viewModelDefaultDeviceIconSizeGet = viewModelDefaultDeviceIconSize.get();
                    }
                    if (viewModelDefaultDeviceIcon != null) {
                        // read viewModel.defaultDeviceIcon.get()
                        viewModelDefaultDeviceIconGet = viewModelDefaultDeviceIcon.get();
                    }
            }
            // The same pattern repeats for each single observable. Its own bit, or the view-model
            // and refresh bits (0xc00), selects the block; the observable is then registered in
            // its slot and its value read when it is present.
            if ((dirtyFlags & 0xc02L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.rssi
                    androidx.databinding.ObservableField<java.lang.String> viewModelRssi = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelRssi = viewModel.rssi;
                    }
                    updateRegistration(1, viewModelRssi);


                    if (viewModelRssi != null) {
                        // read viewModel.rssi.get()
                        viewModelRssiGet = viewModelRssi.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.signalVisibility1
                    androidx.databinding.ObservableInt viewModelSignalVisibility1 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelSignalVisibility1 = viewModel.signalVisibility1;
                    }
                    updateRegistration(3, viewModelSignalVisibility1);


                    if (viewModelSignalVisibility1 != null) {
                        // read viewModel.signalVisibility1.get()
                        viewModelSignalVisibility1Visibility = viewModelSignalVisibility1.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.signalVisibility2
                    androidx.databinding.ObservableInt viewModelSignalVisibility2 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelSignalVisibility2 = viewModel.signalVisibility2;
                    }
                    updateRegistration(4, viewModelSignalVisibility2);


                    if (viewModelSignalVisibility2 != null) {
                        // read viewModel.signalVisibility2.get()
                        viewModelSignalVisibility2Visibility = viewModelSignalVisibility2.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.deviceName
                    androidx.databinding.ObservableField<java.lang.String> viewModelDeviceName = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelDeviceName = viewModel.deviceName;
                    }
                    updateRegistration(5, viewModelDeviceName);


                    if (viewModelDeviceName != null) {
                        // read viewModel.deviceName.get()
                        viewModelDeviceNameGet = viewModelDeviceName.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.signalVisibility3
                    androidx.databinding.ObservableInt viewModelSignalVisibility3 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelSignalVisibility3 = viewModel.signalVisibility3;
                    }
                    updateRegistration(6, viewModelSignalVisibility3);


                    if (viewModelSignalVisibility3 != null) {
                        // read viewModel.signalVisibility3.get()
                        viewModelSignalVisibility3Visibility = viewModelSignalVisibility3.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.signalVisibility4
                    androidx.databinding.ObservableInt viewModelSignalVisibility4 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelSignalVisibility4 = viewModel.signalVisibility4;
                    }
                    updateRegistration(7, viewModelSignalVisibility4);


                    if (viewModelSignalVisibility4 != null) {
                        // read viewModel.signalVisibility4.get()
                        viewModelSignalVisibility4Visibility = viewModelSignalVisibility4.get();
                    }
            }
            if ((dirtyFlags & 0xd00L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.deviceMac
                    androidx.databinding.ObservableField<java.lang.String> viewModelDeviceMac = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelDeviceMac = viewModel.deviceMac;
                    }
                    updateRegistration(8, viewModelDeviceMac);


                    if (viewModelDeviceMac != null) {
                        // read viewModel.deviceMac.get()
                        viewModelDeviceMacGet = viewModelDeviceMac.get();
                    }
            }
            // onClickPair is a plain field with no flag of its own. It is read only when the view
            // model is set or everything is invalidated, so replacing it on the same view model
            // does not reach the button.
            if ((dirtyFlags & 0xc00L) != 0) {


                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.onClickPair
                    com.eltavel.fitup.mvvm.binding.command.BindingCommand<Void> viewModelOnClickPair1 = null;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelOnClickPair1 = viewModel.onClickPair;

                        viewModelOnClickPair = viewModelOnClickPair1;
                    }
            }
        }
        // The write phase uses the same masks as the read phase. A view is touched only when its
        // inputs were re-read in this pass, so locals left at their defaults are never written.
        if ((dirtyFlags & 0xe05L) != 0) {

            // The same size value is passed for both size parameters, with 0 between the default
            // icon and the size.
            com.eltavel.fitup.mvvm.binding.viewadapter.image.ViewAdapter.setImageUrl(this.imgDevice, viewModelIconUrlGet, viewModelDefaultDeviceIconGet, 0, viewModelDefaultDeviceIconSizeGet, viewModelDefaultDeviceIconSizeGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // When the view model is null, the command passed here is null.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnClickPair, false);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Each icon is written only when its own bit or 0xc00 is set, so a change to one
            // signal level touches just one ImageView.
            this.mboundView5.setVisibility(viewModelSignalVisibility1Visibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.mboundView6.setVisibility(viewModelSignalVisibility2Visibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.mboundView7.setVisibility(viewModelSignalVisibility3Visibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView8.setVisibility(viewModelSignalVisibility4Visibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, viewModelDeviceNameGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacValue, viewModelDeviceMacGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRssiStatus, viewModelRssiGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconUrl
        flag 1 (0x2L): viewModel.rssi
        flag 2 (0x4L): viewModel.defaultDeviceIconSize
        flag 3 (0x8L): viewModel.signalVisibility1
        flag 4 (0x10L): viewModel.signalVisibility2
        flag 5 (0x20L): viewModel.deviceName
        flag 6 (0x40L): viewModel.signalVisibility3
        flag 7 (0x80L): viewModel.signalVisibility4
        flag 8 (0x100L): viewModel.deviceMac
        flag 9 (0x200L): viewModel.defaultDeviceIcon
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
