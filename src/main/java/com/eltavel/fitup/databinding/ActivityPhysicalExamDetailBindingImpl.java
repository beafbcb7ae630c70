/*
 * Binds a PhysicalExamDetailViewModel to a detail screen by copying each of nine
 * ObservableField<String> values into its own TextView. A change is recorded as a bit in
 * mDirtyFlags by setViewModel, by invalidateAll, or by onFieldChange when a registered field
 * fires. requestRebind then leads to executeBindings, which takes and clears the bits and
 * refreshes only the views whose bits are set. Listeners on the fields are attached by
 * updateRegistration inside executeBindings, so a field is watched only after a pass has read it.
 * Every read or write of mDirtyFlags happens while holding this binding's own lock.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.health.viewmodel.PhysicalExamDetailViewModel;

public class ActivityPhysicalExamDetailBindingImpl extends ActivityPhysicalExamDetailBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that is found by resource id to its slot in the bindings array. Slots 10
        // to 21 hold the title bar, the three error layouts and their texts, three risk images,
        // the skin temperature text and the delete button. Slots 0 to 9 are absent from this map;
        // they hold the root layout and the nine bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eltavel.fitup.R.id.titleBar, 10);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_temperature_error, 11);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_temperature_error, 12);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_spo2_error, 13);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_spo2_error, 14);
        sViewsWithIds.put(com.eltavel.fitup.R.id.layout_pressure_error, 15);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_pressure_error, 16);
        sViewsWithIds.put(com.eltavel.fitup.R.id.img_spo2_risk_index, 17);
        sViewsWithIds.put(com.eltavel.fitup.R.id.img_pressure_risk_index, 18);
        sViewsWithIds.put(com.eltavel.fitup.R.id.tv_skin_temperature, 19);
        sViewsWithIds.put(com.eltavel.fitup.R.id.img_temperature_risk_index, 20);
        sViewsWithIds.put(com.eltavel.fitup.R.id.btn_delete_recorder, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 through mboundView9 receive, in order, deviceName, time, errorCount, errorTips,
     * heartRate, spo2, pressure, pressureResult and temperature, as executeBindings writes them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Fills a 22-slot bindings array, one slot for each index from 0 to 21, from the inflated root
     * and passes it to the private constructor.
     */
    public ActivityPhysicalExamDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPhysicalExamDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, which are the ids 0 to 8 used by
        // updateRegistration and onFieldChange. Watching another field would also need this count
        // raised.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.eltavel.fitup.widget.TitleBar) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        // The tag on each bound view is cleared once the view is captured, and setRootTag then
        // tags the root for this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Field initialisers have already run at this point, so invalidateAll replaces the
        // all-ones starting value of mDirtyFlags with 0x400. The first executeBindings therefore
        // fills all nine text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is flag 10, and every per-view mask from 0x601 to 0x700 includes it. It
                // therefore forces every field to be reread and every text view to be set, even
                // when the view model is null.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including bits left by a pass that has not run yet.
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
        // Variable id 1 is the only id this layout accepts. Any other id returns false, so the
        // caller can tell that nothing was applied, and a value of the wrong type fails with
        // ClassCastException in the cast.
        if (1 == variableId) {
            setViewModel((PhysicalExamDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets flag 9 (0x200), announces property 1 to observers of this
     * binding and schedules a rebind. Because 0x200 is part of every per-view mask, a new model
     * makes the next pass reread all nine fields and move each listener onto that model's fields.
     * With null, each text view is set from a null value.
     */
    public void setViewModel(@Nullable PhysicalExamDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passes to updateRegistration, so case N must
        // stay paired with the field registered under N. Unknown ids return false, and true tells
        // the caller that the change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPressureResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPressure((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHeartRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSpo2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTemperature((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelErrorCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelErrorTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id reported when an ObservableField's value is set, marks the bit; any
     * other id is reported as unhandled.
     */
    private boolean onChangeViewModelPressureResult(androidx.databinding.ObservableField<java.lang.String> ViewModelPressureResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPressure(androidx.databinding.ObservableField<java.lang.String> ViewModelPressure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeartRate(androidx.databinding.ObservableField<java.lang.String> ViewModelHeartRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: setting heartRate on the view model sets 0x8. In the next
                    // executeBindings only the 0x608 check matches, so mboundView5 is the only
                    // view written.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpo2(androidx.databinding.ObservableField<java.lang.String> ViewModelSpo2, int fieldId) {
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
    private boolean onChangeViewModelTemperature(androidx.databinding.ObservableField<java.lang.String> ViewModelTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorCount(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The errorTips bit 0x100 is the highest field flag; above it sit only the view-model and
     * full-refresh flags.
     */
    private boolean onChangeViewModelErrorTips(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock before any view is touched. A field that
        // changes during the pass therefore sets a fresh bit and gets a later pass of its own
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null. A read block that is skipped leaves its value null, but the
        // matching setText below is skipped by the same mask, so that null is never written.
        java.lang.String ViewModelPressureResultGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPressureResult = null;
        java.lang.String ViewModelTemperatureGet = null;
        java.lang.String ViewModelTimeGet = null;
        java.lang.String ViewModelHeartRateGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTemperature = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelHeartRate = null;
        java.lang.String ViewModelPressureGet = null;
        java.lang.String ViewModelErrorCountGet = null;
        java.lang.String ViewModelErrorTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSpo2 = null;
        java.lang.String ViewModelDeviceNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDeviceName = null;
        com.eltavel.fitup.health.viewmodel.PhysicalExamDetailViewModel ViewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelErrorTips = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelErrorCount = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTime = null;
        java.lang.String ViewModelSpo2Get = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPressure = null;

        // 0x7ff covers flags 0 to 10; when none of them is set, no field is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask combines one field bit with 0x200 (view model replaced) and 0x400 (full
            // refresh). For pressureResult this gives 0x601 = 0x400 | 0x200 | 0x1.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.pressureResult
                        ViewModelPressureResult = ViewModel.pressureResult;
                    }
                    // updateRegistration moves the listener under id 0 onto the field just read
                    // and drops the listener on the field from any earlier view model. With a null
                    // view model it is passed null.
                    updateRegistration(0, ViewModelPressureResult);


                    if (ViewModelPressureResult != null) {
                        // read ViewModel.pressureResult.get()
                        ViewModelPressureResultGet = ViewModelPressureResult.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.pressure
                        ViewModelPressure = ViewModel.pressure;
                    }
                    updateRegistration(1, ViewModelPressure);


                    if (ViewModelPressure != null) {
                        // read ViewModel.pressure.get()
                        ViewModelPressureGet = ViewModelPressure.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.time
                        ViewModelTime = ViewModel.time;
                    }
                    updateRegistration(2, ViewModelTime);


                    if (ViewModelTime != null) {
                        // read ViewModel.time.get()
                        ViewModelTimeGet = ViewModelTime.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.heartRate
                        ViewModelHeartRate = ViewModel.heartRate;
                    }
                    updateRegistration(3, ViewModelHeartRate);


                    if (ViewModelHeartRate != null) {
                        // read ViewModel.heartRate.get()
                        ViewModelHeartRateGet = ViewModelHeartRate.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.spo2
                        ViewModelSpo2 = ViewModel.spo2;
                    }
                    updateRegistration(4, ViewModelSpo2);


                    if (ViewModelSpo2 != null) {
                        // read ViewModel.spo2.get()
                        ViewModelSpo2Get = ViewModelSpo2.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.deviceName
                        ViewModelDeviceName = ViewModel.deviceName;
                    }
                    updateRegistration(5, ViewModelDeviceName);


                    if (ViewModelDeviceName != null) {
                        // read ViewModel.deviceName.get()
                        ViewModelDeviceNameGet = ViewModelDeviceName.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.temperature
                        ViewModelTemperature = ViewModel.temperature;
                    }
                    updateRegistration(6, ViewModelTemperature);


                    if (ViewModelTemperature != null) {
                        // read ViewModel.temperature.get()
                        ViewModelTemperatureGet = ViewModelTemperature.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.errorCount
                        ViewModelErrorCount = ViewModel.errorCount;
                    }
                    updateRegistration(7, ViewModelErrorCount);


                    if (ViewModelErrorCount != null) {
                        // read ViewModel.errorCount.get()
                        ViewModelErrorCountGet = ViewModelErrorCount.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.errorTips
                        ViewModelErrorTips = ViewModel.errorTips;
                    }
                    updateRegistration(8, ViewModelErrorTips);


                    if (ViewModelErrorTips != null) {
                        // read ViewModel.errorTips.get()
                        ViewModelErrorTipsGet = ViewModelErrorTips.get();
                    }
            }
        }
        // Example: after invalidateAll the flags are 0x400, every check below matches and all nine
        // views are written. After only a spo2 change (0x10), only the 0x610 check matches and
        // only mboundView6 is written.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewModelDeviceNameGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelTimeGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ViewModelErrorCountGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ViewModelErrorTipsGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ViewModelHeartRateGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, ViewModelSpo2Get);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, ViewModelPressureGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, ViewModelPressureResultGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, ViewModelTemperatureGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pressureResult
        flag 1 (0x2L): viewModel.pressure
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.heartRate
        flag 4 (0x10L): viewModel.spo2
        flag 5 (0x20L): viewModel.deviceName
        flag 6 (0x40L): viewModel.temperature
        flag 7 (0x80L): viewModel.errorCount
        flag 8 (0x100L): viewModel.errorTips
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
