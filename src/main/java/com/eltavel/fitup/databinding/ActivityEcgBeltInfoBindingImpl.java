/*
 * Keeps thirteen TextViews of activity_ecg_belt_info in step with the thirteen
 * ObservableField<String> fields of EcgBeltInfoViewModel. A change reaches the views along one
 * path: setViewModel or a field's own notification sets dirty bits, and requestRebind schedules
 * executeBindings. executeBindings takes and clears the bits under the lock, re-reads each field
 * whose mask matches, re-registers a listener on it and sets its TextView. Listener slot i, dirty
 * bit 1<<i and bound view i+1 all belong to the same field. The switch in onFieldChange, the
 * updateRegistration indices and the masks must therefore keep that one order.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

/**
 * Binds the thirteen text fields of EcgBeltInfoViewModel (record start and end, and the highest,
 * lowest and average heart rate, HRV and QT) to their TextViews. Each field has its own dirty bit,
 * then 0x2000 viewModel and 0x4000 full rebind.
 */
public class ActivityEcgBeltInfoBindingImpl extends ActivityEcgBeltInfoBinding  {

    /**
     * No included layout carries its own bindings, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 13 are the views found by their binding tags, so the
        // views found by id start at 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_delete_recorder, 14);
        sViewsWithIds.put(R.id.chart_heart_rate, 15);
        sViewsWithIds.put(R.id.chart_hrv, 16);
        sViewsWithIds.put(R.id.chart_qt, 17);
        sViewsWithIds.put(R.id.esv_ecg, 18);
        sViewsWithIds.put(R.id.hsv_full, 19);
        sViewsWithIds.put(R.id.layout_pop, 20);
        sViewsWithIds.put(R.id.titleBar, 21);
        sViewsWithIds.put(R.id.tv_belt_data_time, 22);
        sViewsWithIds.put(R.id.tv_max_rate_des, 23);
        sViewsWithIds.put(R.id.tv_min_rate_des, 24);
        sViewsWithIds.put(R.id.tv_result_des, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;

    public ActivityEcgBeltInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root, the thirteen tagged TextViews and the twelve views with ids. The
        // highest slot used, 25, must stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The casts into the superclass's view fields assume each id names a view of that class in the
     * layout XML. A different class fails with ClassCastException while the binding is built.
     */
    private ActivityEcgBeltInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 local fields: the view model's observables registered in executeBindings.
        super(bindingComponent, root, 13
            , (android.widget.Button) bindings[14]
            , (com.eltavel.fitup.widget.chart.EcgHeartRateChartView) bindings[15]
            , (com.eltavel.fitup.widget.chart.EcgHrvChartView) bindings[16]
            , (com.eltavel.fitup.widget.chart.EcgQTChartView) bindings[17]
            , (com.eltavel.fitup.widget.EcgScrollView) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.eltavel.fitup.widget.TitleBar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        // mapBindings needed the tags only to find the bound views, so each tag is cleared once
        // its view is held in a field.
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
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll schedules the first
        // full pass. Until that pass has run, the TextViews show whatever text the layout XML gave
        // them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4000 alone triggers a full pass, because each of the thirteen masks in
                // executeBindings includes it. It also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again whenever a change
            // has been flagged but not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 (BR.viewModel) is accepted. Any other id, such as BR._all, returns false and
        // changes nothing. A value of another class fails the cast with ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.EcgBeltInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.EcgBeltInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 lies inside every field mask. So a new view model, or null, makes the next
            // pass re-read and re-register all thirteen fields and reset all thirteen texts.
            mDirtyFlags |= 0x2000L;
        }
        // Tells listeners on this binding that its variable with id 1 has changed.
        notifyPropertyChanged(1);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row lead to one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Returning true
        // tells the base class the binding needs a rebind; returning false drops the notice.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStartTimeHM((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEndTimeHM((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMaxHeartRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMinHeartRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAvgHeartRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMaxHrv((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMinHrv((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAvgHrv((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelMaxQt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMinQt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelAvgQt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // executeBindings registers only slots 0 to 12, so a registered field never reaches this
        // line.
        return false;
    }
    /**
     * Each onChange handler reacts only to fieldId 0 (BR._all), the id ObservableField sends when
     * its value is set. It ORs in the field's own bit and leaves the other bits for the next pass.
     * Example: startTime.set("x") arrives as slot 0 with fieldId 0, so bit 0x1 is set and true is
     * returned.
     */
    private boolean onChangeViewModelStartTime(androidx.databinding.ObservableField<java.lang.String> ViewModelStartTime, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartTimeHM(androidx.databinding.ObservableField<java.lang.String> ViewModelStartTimeHM, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTimeHM(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTimeHM, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxHeartRate(androidx.databinding.ObservableField<java.lang.String> ViewModelMaxHeartRate, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinHeartRate(androidx.databinding.ObservableField<java.lang.String> ViewModelMinHeartRate, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvgHeartRate(androidx.databinding.ObservableField<java.lang.String> ViewModelAvgHeartRate, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxHrv(androidx.databinding.ObservableField<java.lang.String> ViewModelMaxHrv, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinHrv(androidx.databinding.ObservableField<java.lang.String> ViewModelMinHrv, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvgHrv(androidx.databinding.ObservableField<java.lang.String> ViewModelAvgHrv, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxQt(androidx.databinding.ObservableField<java.lang.String> ViewModelMaxQt, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinQt(androidx.databinding.ObservableField<java.lang.String> ViewModelMinQt, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * avgQt's bit 0x1000 is the highest field bit. The next two bits, 0x2000 and 0x4000, belong to
     * viewModel and the full rebind.
     */
    private boolean onChangeViewModelAvgQt(androidx.databinding.ObservableField<java.lang.String> ViewModelAvgQt, int fieldId) {
        if (fieldId == com.eltavel.fitup.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock, and the views are updated outside
            // it. A change notified during this pass therefore sets a fresh bit and leads to
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once into a local, so all thirteen blocks read from the same model in
        // this pass.
        com.eltavel.fitup.health.viewmodel.EcgBeltInfoViewModel viewModel = mViewModel;
        // Every reference and value starts as null. A block that does not run leaves its view
        // untouched, and a null view model or null field gives null text.
        androidx.databinding.ObservableField<java.lang.String> viewModelStartTime = null;
        java.lang.String viewModelStartTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndTime = null;
        java.lang.String viewModelEndTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartTimeHM = null;
        java.lang.String viewModelStartTimeHMGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndTimeHM = null;
        java.lang.String viewModelEndTimeHMGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMaxHeartRate = null;
        java.lang.String viewModelMaxHeartRateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinHeartRate = null;
        java.lang.String viewModelMinHeartRateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvgHeartRate = null;
        java.lang.String viewModelAvgHeartRateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMaxHrv = null;
        java.lang.String viewModelMaxHrvGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinHrv = null;
        java.lang.String viewModelMinHrvGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvgHrv = null;
        java.lang.String viewModelAvgHrvGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMaxQt = null;
        java.lang.String viewModelMaxQtGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMinQt = null;
        java.lang.String viewModelMinQtGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvgQt = null;
        java.lang.String viewModelAvgQtGet = null;

        // 0x7fff is the union of all fifteen bits. When none of them is set, nothing is read or
        // registered and no text is set.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // Worked mask: 0x6001 = 0x1 (startTime) | 0x2000 (viewModel) | 0x4000 (full). A lone
            // startTime change (dirty 0x1) passes here but fails 0x6002 and every later mask, so
            // only mboundView1 is touched.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startTime
                        viewModelStartTime = viewModel.startTime;
                    }
                    // This runs even when the field is null. It moves slot 0's listener from the
                    // field observed before to this one, or drops it, so after a view model swap
                    // the old model's changes no longer reach this binding.
                    updateRegistration(0, viewModelStartTime);

                    // A null field, or a null view model, leaves the text null.
                    if (viewModelStartTime != null) {
                        // read viewModel.startTime.get()
                        viewModelStartTimeGet = viewModelStartTime.get();
                    }
            }

            // The same steps follow for endTime with bit 0x2 in slot 1, and so on below, each
            // field taking the next bit and slot.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTime
                        viewModelEndTime = viewModel.endTime;
                    }
                    updateRegistration(1, viewModelEndTime);

                    if (viewModelEndTime != null) {
                        // read viewModel.endTime.get()
                        viewModelEndTimeGet = viewModelEndTime.get();
                    }
            }

            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startTimeHM
                        viewModelStartTimeHM = viewModel.startTimeHM;
                    }
                    updateRegistration(2, viewModelStartTimeHM);

                    if (viewModelStartTimeHM != null) {
                        // read viewModel.startTimeHM.get()
                        viewModelStartTimeHMGet = viewModelStartTimeHM.get();
                    }
            }

            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTimeHM
                        viewModelEndTimeHM = viewModel.endTimeHM;
                    }
                    updateRegistration(3, viewModelEndTimeHM);

                    if (viewModelEndTimeHM != null) {
                        // read viewModel.endTimeHM.get()
                        viewModelEndTimeHMGet = viewModelEndTimeHM.get();
                    }
            }

            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxHeartRate
                        viewModelMaxHeartRate = viewModel.maxHeartRate;
                    }
                    updateRegistration(4, viewModelMaxHeartRate);

                    if (viewModelMaxHeartRate != null) {
                        // read viewModel.maxHeartRate.get()
                        viewModelMaxHeartRateGet = viewModelMaxHeartRate.get();
                    }
            }

            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.minHeartRate
                        viewModelMinHeartRate = viewModel.minHeartRate;
                    }
                    updateRegistration(5, viewModelMinHeartRate);

                    if (viewModelMinHeartRate != null) {
                        // read viewModel.minHeartRate.get()
                        viewModelMinHeartRateGet = viewModelMinHeartRate.get();
                    }
            }

            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avgHeartRate
                        viewModelAvgHeartRate = viewModel.avgHeartRate;
                    }
                    updateRegistration(6, viewModelAvgHeartRate);

                    if (viewModelAvgHeartRate != null) {
                        // read viewModel.avgHeartRate.get()
                        viewModelAvgHeartRateGet = viewModelAvgHeartRate.get();
                    }
            }

            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxHrv
                        viewModelMaxHrv = viewModel.maxHrv;
                    }
                    updateRegistration(7, viewModelMaxHrv);

                    if (viewModelMaxHrv != null) {
                        // read viewModel.maxHrv.get()
                        viewModelMaxHrvGet = viewModelMaxHrv.get();
                    }
            }

            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.minHrv
                        viewModelMinHrv = viewModel.minHrv;
                    }
                    updateRegistration(8, viewModelMinHrv);

                    if (viewModelMinHrv != null) {
                        // read viewModel.minHrv.get()
                        viewModelMinHrvGet = viewModelMinHrv.get();
                    }
            }

            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avgHrv
                        viewModelAvgHrv = viewModel.avgHrv;
                    }
                    updateRegistration(9, viewModelAvgHrv);

                    if (viewModelAvgHrv != null) {
                        // read viewModel.avgHrv.get()
                        viewModelAvgHrvGet = viewModelAvgHrv.get();
                    }
            }

            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxQt
                        viewModelMaxQt = viewModel.maxQt;
                    }
                    updateRegistration(10, viewModelMaxQt);

                    if (viewModelMaxQt != null) {
                        // read viewModel.maxQt.get()
                        viewModelMaxQtGet = viewModelMaxQt.get();
                    }
            }

            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.minQt
                        viewModelMinQt = viewModel.minQt;
                    }
                    updateRegistration(11, viewModelMinQt);

                    if (viewModelMinQt != null) {
                        // read viewModel.minQt.get()
                        viewModelMinQtGet = viewModelMinQt.get();
                    }
            }

            // 0x7000 = 0x1000 | 0x2000 | 0x4000: avgQt, viewModel and the full rebind.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avgQt
                        viewModelAvgQt = viewModel.avgQt;
                    }
                    updateRegistration(12, viewModelAvgQt);

                    if (viewModelAvgQt != null) {
                        // read viewModel.avgQt.get()
                        viewModelAvgQtGet = viewModelAvgQt.get();
                    }
            }
        }
        // The view updates repeat the masks of the read blocks above, so a view is set exactly
        // when its field was re-read in this pass.
        if ((dirtyFlags & 0x6001L) != 0) {

            // Null text leaves the TextView empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStartTimeGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEndTimeGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelStartTimeHMGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelEndTimeHMGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMaxHeartRateGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelMinHeartRateGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelAvgHeartRateGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelMaxHrvGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelMinHrvGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelAvgHrvGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelMaxQtGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelMinQtGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // avgQt's text goes to mboundView13, the last tagged view, which matches slot 12.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelAvgQtGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startTime
        flag 1 (0x2L): viewModel.endTime
        flag 2 (0x4L): viewModel.startTimeHM
        flag 3 (0x8L): viewModel.endTimeHM
        flag 4 (0x10L): viewModel.maxHeartRate
        flag 5 (0x20L): viewModel.minHeartRate
        flag 6 (0x40L): viewModel.avgHeartRate
        flag 7 (0x80L): viewModel.maxHrv
        flag 8 (0x100L): viewModel.minHrv
        flag 9 (0x200L): viewModel.avgHrv
        flag 10 (0x400L): viewModel.maxQt
        flag 11 (0x800L): viewModel.minQt
        flag 12 (0x1000L): viewModel.avgQt
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/
}
