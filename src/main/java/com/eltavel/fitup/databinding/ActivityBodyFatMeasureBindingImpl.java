/*
 * Connects a view model of observable fields to the body-fat screen's views and refreshes only
 * what changed. A 64-bit mask in mDirtyFlags records pending work: bits 0 to 13 stand for one
 * observable each, bit 14 for a new view model, bit 15 for a full refresh. Observable callbacks,
 * setViewModel and invalidateAll set bits and ask for a rebind. executeBindings then copies and
 * clears the mask under the object lock, re-reads and re-registers each observable whose bit or
 * bits 14 and 15 are set, and writes the new values into the matching views.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityBodyFatMeasureBindingImpl extends ActivityBodyFatMeasureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids take slots 16 to 20 of the bindings array, after slots 0 to 15 used by
        // mboundView0 to mboundView15; the constructor casts these same slots into the base class
        // fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.view_scan, 18);
        sViewsWithIds.put(R.id.tv_measure_status, 19);
        sViewsWithIds.put(R.id.btn_start_measure, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1 and 6 have their visibility bound, 2 to 5 show text, 7 to 13 each show one data
     * item, 14 takes the click command and 15 shows the icon.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView10;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView11;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView12;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView7;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView8;
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView9;

    public ActivityBodyFatMeasureBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array: slots 0 through 20, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityBodyFatMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 local fields match the observable ids 0 to 13 used by updateRegistration and
        // onFieldChange; the casts must match the slot numbers in sViewsWithIds.
        super(bindingComponent, root, 14
            , (android.widget.ImageView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (com.eltavel.fitup.widget.TitleBar) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag once the view has been captured, so the tag mapBindings used to find it
        // does not stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Forces a complete first binding, because bit 15 is part of every dirty test in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough: 0x8000 is contained in every mask
                // tested (0xc001 to 0xe000 and 0xc000), so any bits dropped here would have
                // selected a subset of the same work.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before it
        // runs are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still owes work; the initial all-ones value makes
            // this true before the first binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id is not part of this layout and returns false.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.BodyFatMeasureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.BodyFatMeasureViewModel ViewModel) {
        // The field is written before the flag so the pass that the flag triggers reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 14 lies in every mask, so a new model makes executeBindings re-read all 14
            // observables and onClickMoreData; e.g. 0x4000 & 0xc020 is nonzero, so the body-water
            // view refreshes.
            mDirtyFlags |= 0x4000L;
        }
        // Lets listeners on this binding know that property 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n always sets bit 1 << n;
        // e.g. slot 5 sets 0x20. An unknown slot returns false, meaning nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBodyFatInfoVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMuscle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRecentBodyFatTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBmrInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 4 :
                return onChangeViewModelBmi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelBodyWaterInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 6 :
                return onChangeViewModelMoreDataIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangeViewModelMuscleInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 8 :
                return onChangeViewModelBodyFat((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelProteinInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 10 :
                return onChangeViewModelMoreDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelBoneMassInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 12 :
                return onChangeViewModelBmiInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 13 :
                return onChangeViewModelBodyFatInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-value change an ObservableInt or ObservableField reports; other ids
     * return false. Bit 0x1 refreshes only the visibility of mboundView1.
     */
    private boolean onChangeViewModelBodyFatInfoVisibility(androidx.databinding.ObservableInt ViewModelBodyFatInfoVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads muscle and rewrites only the text of mboundView5.
     */
    private boolean onChangeViewModelMuscle(androidx.databinding.ObservableField<java.lang.String> ViewModelMuscle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 rewrites only the text of mboundView2.
     */
    private boolean onChangeViewModelRecentBodyFatTime(androidx.databinding.ObservableField<java.lang.String> ViewModelRecentBodyFatTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only mboundView13 through setBodyFatDataItemInfo.
     */
    private boolean onChangeViewModelBmrInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBmrInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 rewrites only the text of mboundView3.
     */
    private boolean onChangeViewModelBmi(androidx.databinding.ObservableField<java.lang.String> ViewModelBmi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes only mboundView10.
     */
    private boolean onChangeViewModelBodyWaterInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBodyWaterInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 replaces only the drawable of mboundView15.
     */
    private boolean onChangeViewModelMoreDataIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMoreDataIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only mboundView9.
     */
    private boolean onChangeViewModelMuscleInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelMuscleInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 rewrites only the text of mboundView4.
     */
    private boolean onChangeViewModelBodyFat(androidx.databinding.ObservableField<java.lang.String> ViewModelBodyFat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes only mboundView12.
     */
    private boolean onChangeViewModelProteinInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelProteinInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes only the visibility of mboundView6.
     */
    private boolean onChangeViewModelMoreDataVisibility(androidx.databinding.ObservableInt ViewModelMoreDataVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes only mboundView11.
     */
    private boolean onChangeViewModelBoneMassInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBoneMassInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes only mboundView7; its mask 0xd000 is bit 12 plus bits 14 and 15.
     */
    private boolean onChangeViewModelBmiInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBmiInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes only mboundView8; its mask 0xe000 is bit 13 plus bits 14 and 15.
     */
    private boolean onChangeViewModelBodyFatInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBodyFatInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Locals stay null or 0 when the model or an observable is null, and those defaults are
        // what reaches the views: null text, null drawable or item, and visibility 0, which equals
        // View.VISIBLE.
        java.lang.String viewModelMuscleViewValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBmrInfoValue = null;
        java.lang.String viewModelBmiValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBodyWaterInfoValue = null;
        android.graphics.drawable.Drawable viewModelMoreDataIconValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelMuscleInfoValue = null;
        java.lang.String viewModelBodyFatValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelProteinInfoValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBoneMassInfoValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBmiInfoValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBodyFatInfoValue = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickMoreData = null;
        androidx.databinding.ObservableInt viewModelBodyFatInfoVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMuscle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecentBodyFatTime = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBmrInfo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBmi = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBodyWaterInfo = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelMoreDataIcon = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBodyFat = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelMuscleInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelProteinInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBoneMassInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBmiInfo = null;
        androidx.databinding.ObservableInt viewModelMoreDataVisibility = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBodyFatInfo = null;
        java.lang.String viewModelRecentBodyFatTimeValue = null;
        int viewModelMoreDataVisibilityValue = 0;
        int viewModelBodyFatInfoVisibilityValue = 0;

        synchronized(this) {
            // The mask is copied and cleared in one locked step, so a change that arrives while
            // views are being written sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every block in this pass uses the same instance
        // even if setViewModel runs at the same time.
        com.eltavel.fitup.health.viewmodel.BodyFatMeasureViewModel viewModel = mViewModel;
        // 0xffff covers all 16 defined bits; when none is set nothing is read or written.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0xc001 is bit 0 plus bits 14 and 15: re-read when this observable fired, the model
            // was replaced, or everything was invalidated.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFatInfoVisibility
                        viewModelBodyFatInfoVisibility = viewModel.bodyFatInfoVisibility;
                    }
                    // Moves the change listener for slot 0 to the current observable, or drops it
                    // when the model is null, so later changes to it come back through
                    // onFieldChange with id 0.
                    updateRegistration(0, viewModelBodyFatInfoVisibility);


                    if (viewModelBodyFatInfoVisibility != null) {
                        // read viewModel.bodyFatInfoVisibility.get()
                        viewModelBodyFatInfoVisibilityValue = viewModelBodyFatInfoVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.muscle
                        viewModelMuscle = viewModel.muscle;
                    }
                    // Registration comes before get() in each block, so a listener is in place for
                    // the value the view is about to show.
                    updateRegistration(1, viewModelMuscle);


                    if (viewModelMuscle != null) {
                        // read viewModel.muscle.get()
                        viewModelMuscleViewValue = viewModelMuscle.get();
                    }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recentBodyFatTime
                        viewModelRecentBodyFatTime = viewModel.recentBodyFatTime;
                    }
                    updateRegistration(2, viewModelRecentBodyFatTime);


                    if (viewModelRecentBodyFatTime != null) {
                        // read viewModel.recentBodyFatTime.get()
                        viewModelRecentBodyFatTimeValue = viewModelRecentBodyFatTime.get();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmrInfo
                        viewModelBmrInfo = viewModel.bmrInfo;
                    }
                    updateRegistration(3, viewModelBmrInfo);


                    if (viewModelBmrInfo != null) {
                        // read viewModel.bmrInfo.get()
                        viewModelBmrInfoValue = viewModelBmrInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmi
                        viewModelBmi = viewModel.bmi;
                    }
                    updateRegistration(4, viewModelBmi);


                    if (viewModelBmi != null) {
                        // read viewModel.bmi.get()
                        viewModelBmiValue = viewModelBmi.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyWaterInfo
                        viewModelBodyWaterInfo = viewModel.bodyWaterInfo;
                    }
                    updateRegistration(5, viewModelBodyWaterInfo);


                    if (viewModelBodyWaterInfo != null) {
                        // read viewModel.bodyWaterInfo.get()
                        viewModelBodyWaterInfoValue = viewModelBodyWaterInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moreDataIcon
                        viewModelMoreDataIcon = viewModel.moreDataIcon;
                    }
                    updateRegistration(6, viewModelMoreDataIcon);


                    if (viewModelMoreDataIcon != null) {
                        // read viewModel.moreDataIcon.get()
                        viewModelMoreDataIconValue = viewModelMoreDataIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.muscleInfo
                        viewModelMuscleInfo = viewModel.muscleInfo;
                    }
                    updateRegistration(7, viewModelMuscleInfo);


                    if (viewModelMuscleInfo != null) {
                        // read viewModel.muscleInfo.get()
                        viewModelMuscleInfoValue = viewModelMuscleInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFat
                        viewModelBodyFat = viewModel.bodyFat;
                    }
                    updateRegistration(8, viewModelBodyFat);


                    if (viewModelBodyFat != null) {
                        // read viewModel.bodyFat.get()
                        viewModelBodyFatValue = viewModelBodyFat.get();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.proteinInfo
                        viewModelProteinInfo = viewModel.proteinInfo;
                    }
                    updateRegistration(9, viewModelProteinInfo);


                    if (viewModelProteinInfo != null) {
                        // read viewModel.proteinInfo.get()
                        viewModelProteinInfoValue = viewModelProteinInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moreDataVisibility
                        viewModelMoreDataVisibility = viewModel.moreDataVisibility;
                    }
                    updateRegistration(10, viewModelMoreDataVisibility);


                    if (viewModelMoreDataVisibility != null) {
                        // read viewModel.moreDataVisibility.get()
                        viewModelMoreDataVisibilityValue = viewModelMoreDataVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.boneMassInfo
                        viewModelBoneMassInfo = viewModel.boneMassInfo;
                    }
                    updateRegistration(11, viewModelBoneMassInfo);


                    if (viewModelBoneMassInfo != null) {
                        // read viewModel.boneMassInfo.get()
                        viewModelBoneMassInfoValue = viewModelBoneMassInfo.get();
                    }
            }
            // onClickMoreData is a plain field, not an observable: it is read only on a new model
            // or full refresh and never registered, so reassigning it later changes nothing until
            // one of those happens.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickMoreData
                        viewModelOnClickMoreData = viewModel.onClickMoreData;
                    }
            }
            // Masks differ only in the low bit; e.g. after bmiInfo fires the mask is 0x1000, so
            // 0x1000 & 0xd000 is nonzero while 0x1000 & 0xe000 is zero.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmiInfo
                        viewModelBmiInfo = viewModel.bmiInfo;
                    }
                    updateRegistration(12, viewModelBmiInfo);


                    if (viewModelBmiInfo != null) {
                        // read viewModel.bmiInfo.get()
                        viewModelBmiInfoValue = viewModelBmiInfo.get();
                    }
            }
            // 0xe000 is bit 13 plus bits 14 and 15.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFatInfo
                        viewModelBodyFatInfo = viewModel.bodyFatInfo;
                    }
                    updateRegistration(13, viewModelBodyFatInfo);


                    if (viewModelBodyFatInfo != null) {
                        // read viewModel.bodyFatInfo.get()
                        viewModelBodyFatInfoValue = viewModelBodyFatInfo.get();
                    }
            }
        }
        // Each view write uses the same mask as the read of its value, so a view is written only
        // when its local was filled in this pass and never gets a stale default.
        if ((dirtyFlags & 0xc001L) != 0) {

            // The int is passed straight to setVisibility, so the observable must hold a View
            // visibility constant.
            this.mboundView1.setVisibility(viewModelBodyFatInfoVisibilityValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // Views 7 to 13 each get one item object through the custom adapter: bmiInfo,
            // bodyFatInfo, muscleInfo, bodyWaterInfo, boneMassInfo, proteinInfo and bmrInfo in
            // view order.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView10, viewModelBodyWaterInfoValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView11, viewModelBoneMassInfoValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView12, viewModelProteinInfoValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView13, viewModelBmrInfoValue);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Runs only on a new model or full refresh; with no model the command passed is null.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, viewModelOnClickMoreData, false);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // A null drawable from a missing model or observable is passed through unchanged.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView15, viewModelMoreDataIconValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            // Each text view is driven by one String observable, written only when that
            // observable's bit or bit 14 or 15 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelRecentBodyFatTimeValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBmiValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBodyFatValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMuscleViewValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // Like mboundView1, this visibility defaults to 0, View.VISIBLE, when the observable
            // is missing.
            this.mboundView6.setVisibility(viewModelMoreDataVisibilityValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView7, viewModelBmiInfoValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // Needs bit 13; a change to bmiInfo alone (bit 12) leaves this view untouched.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView8, viewModelBodyFatInfoValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView9, viewModelMuscleInfoValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bodyFatInfoVisibility
        flag 1 (0x2L): viewModel.muscle
        flag 2 (0x4L): viewModel.recentBodyFatTime
        flag 3 (0x8L): viewModel.bmrInfo
        flag 4 (0x10L): viewModel.bmi
        flag 5 (0x20L): viewModel.bodyWaterInfo
        flag 6 (0x40L): viewModel.moreDataIcon
        flag 7 (0x80L): viewModel.muscleInfo
        flag 8 (0x100L): viewModel.bodyFat
        flag 9 (0x200L): viewModel.proteinInfo
        flag 10 (0x400L): viewModel.moreDataVisibility
        flag 11 (0x800L): viewModel.boneMassInfo
        flag 12 (0x1000L): viewModel.bmiInfo
        flag 13 (0x2000L): viewModel.bodyFatInfo
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
