/*
 * Pushes the values of a BodyFatViewModel's observable fields into the views of the body-fat
 * fragment layout, and wires three click commands. The constructor gets 42 view slots from
 * mapBindings, hands the id-bearing ones to the superclass and keeps the rest as private fields.
 * setViewModel, invalidateAll and each observable's change callback set bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings then takes and clears those bits, re-reads
 * only the affected observables and re-registers their listeners. It writes the results into text,
 * visibility, image, click-command and BodyFatDataInfoView adapters. Bits 0–13 stand for the
 * fourteen observables, 0x4000 for a new view model and 0x8000 for invalidate-all.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;

public class FragmentBodyFatBindingImpl extends FragmentBodyFatBinding {

    /**
     * No included layouts are described, so mapBindings gets null here and only resolves views
     * that sit directly in this layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 18–41 of the bindings array; slots 0–17 hold the views that
     * mapBindings finds by their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: srl_rate lands in slot 18, and the super constructor receives bindings[18] cast
        // to SmartRefreshLayout.
        sViewsWithIds.put(R.id.srl_rate, 18);
        sViewsWithIds.put(R.id.rl_update_time, 19);
        sViewsWithIds.put(R.id.tv_last_update, 20);
        sViewsWithIds.put(R.id.tv_update_date, 21);
        sViewsWithIds.put(R.id.iv_last_arrow, 22);
        sViewsWithIds.put(R.id.tv_last_arrow, 23);
        sViewsWithIds.put(R.id.iv_progress, 24);
        sViewsWithIds.put(R.id.ll_not_connect, 25);
        sViewsWithIds.put(R.id.tv_refresh_state01, 26);
        sViewsWithIds.put(R.id.ll_update, 27);
        sViewsWithIds.put(R.id.iv_refresh, 28);
        sViewsWithIds.put(R.id.pb_refresh, 29);
        sViewsWithIds.put(R.id.tv_refresh_state1, 30);
        sViewsWithIds.put(R.id.scrollView, 31);
        sViewsWithIds.put(R.id.ll_head_content, 32);
        sViewsWithIds.put(R.id.view_thumb1, 33);
        sViewsWithIds.put(R.id.view01, 34);
        sViewsWithIds.put(R.id.dateMoveView, 35);
        sViewsWithIds.put(R.id.btn_back, 36);
        sViewsWithIds.put(R.id.tv_date, 37);
        sViewsWithIds.put(R.id.btn_turn_left, 38);
        sViewsWithIds.put(R.id.btn_turn_right, 39);
        sViewsWithIds.put(R.id.btn_start_measure, 40);
        sViewsWithIds.put(R.id.maskView, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container whose visibility follows viewModel.bodyFatInfoVisibility, written in
     * executeBindings when bit 0, 0x4000 or 0x8000 is set.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Info view fed from viewModel.bodyWaterInfo, refreshed under mask 0xc020.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView10;
    /**
     * Info view fed from viewModel.boneMassInfo, refreshed under mask 0xc400.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView11;
    /**
     * Info view fed from viewModel.proteinInfo, refreshed under mask 0xd000.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView12;
    /**
     * Info view fed from viewModel.bmrInfo, refreshed under mask 0xc008.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView13;
    /**
     * Clickable row bound to viewModel.onClickMoreData; its command is only re-read when the view
     * model changes or everything is invalidated.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    /**
     * Image whose drawable comes from viewModel.moreDataIcon, refreshed under mask 0xc040.
     */
    @NonNull
    private final android.widget.ImageView mboundView15;
    /**
     * Clickable area bound to viewModel.onClickAllData, refreshed only under mask 0xc000.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    /**
     * Clickable area bound to viewModel.onClickIntroduce, refreshed only under mask 0xc000.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    /**
     * Text from viewModel.recentBodyFatTime, refreshed under mask 0xc004.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Text from viewModel.bmi, refreshed under mask 0xc010.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Text from viewModel.bodyFat, refreshed under mask 0xc100.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Text from viewModel.muscle, refreshed under mask 0xc002.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Container whose visibility follows viewModel.moreDataVisibility, refreshed under mask
     * 0xc200.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Info view fed from viewModel.bmiInfo, refreshed under mask 0xc800.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView7;
    /**
     * Info view fed from viewModel.bodyFatInfo, refreshed under mask 0xe000.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView8;
    /**
     * Info view fed from viewModel.muscleInfo, refreshed under mask 0xc080.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView9;

    public FragmentBodyFatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 42 slots, one per index from 0 to 41,
        // so every index used by the private constructor must stay below 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentBodyFatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed to super is the number of local field ids, 0 through 13, that
        // updateRegistration and onFieldChange use for the observables. The views that follow must
        // match the superclass constructor's parameter order, because each one is a cast of a
        // fixed slot.
        super(bindingComponent, root, 14
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (com.eltavel.fitup.widget.DateMoveView) bindings[35]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[41]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[31]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[18]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[33]
            );
        // Each cast must match the view type in the layout at that slot, or the constructor throws
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the view's tag is free once
        // binding is set up.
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
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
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
        // Associates this binding object with the root view so the binding can be looked up again
        // from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the initial executeBindings
        // writes every bound view even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.BodyFatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.BodyFatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                return onChangeViewModelMoreDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelBoneMassInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 11 :
                return onChangeViewModelBmiInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 12 :
                return onChangeViewModelProteinInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 13 :
                return onChangeViewModelBodyFatInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableInt and ObservableField report when their
     * value is set; other field ids leave the flags untouched and return false. Slot 0 sets bit
     * 0x1, which executeBindings tests with mask 0xc001 to refresh mboundView1's visibility.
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
     * Bit 0x2 drives the muscle text in mboundView5 via mask 0xc002.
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
     * Bit 0x4 drives the recent-time text in mboundView2 via mask 0xc004.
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
     * Bit 0x8 drives mboundView13 via mask 0xc008.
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
     * Bit 0x10 drives the BMI text in mboundView3 via mask 0xc010.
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
     * Bit 0x20 drives mboundView10 via mask 0xc020.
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
     * Bit 0x40 drives the drawable of mboundView15 via mask 0xc040.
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
     * Bit 0x80 drives mboundView9 via mask 0xc080.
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
     * Bit 0x100 drives the body-fat text in mboundView4 via mask 0xc100.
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
     * Bit 0x200 drives mboundView6's visibility via mask 0xc200.
     */
    private boolean onChangeViewModelMoreDataVisibility(androidx.databinding.ObservableInt ViewModelMoreDataVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives mboundView11 via mask 0xc400.
     */
    private boolean onChangeViewModelBoneMassInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBoneMassInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 drives mboundView7 via mask 0xc800.
     */
    private boolean onChangeViewModelBmiInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBmiInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 drives mboundView12 via mask 0xd000, which is 0x1000 plus 0xc000.
     */
    private boolean onChangeViewModelProteinInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelProteinInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 drives mboundView8 via mask 0xe000, which is 0x2000 plus 0xc000.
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
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets a new bit and causes another pass instead of being lost or wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0 or null, so with no view model, or a null observable, the visibility
        // containers get 0 (View.VISIBLE) and texts, drawables and info objects get null.
        int viewModelBodyFatInfoVisibilityViewVISIBLEViewGONE = 0;
        com.eltavel.fitup.health.viewmodel.BodyFatViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelMoreDataIconGet = null;
        java.lang.String muscleViewModel = null;
        java.lang.String recentBodyFatTimeViewModel = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBmrInfoGet = null;
        java.lang.String bmiViewModel = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBodyWaterInfoGet = null;
        androidx.databinding.ObservableInt viewModelMoreDataVisibility = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelMuscleInfoGet = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBoneMassInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBmiInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelProteinInfo = null;
        java.lang.String bodyFatViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMuscle = null;
        int viewModelMoreDataVisibilityViewVISIBLEViewGONE = 0;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBodyFatInfoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBmi = null;
        androidx.databinding.ObservableInt viewModelBodyFatInfoVisibility = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBmiInfoGet = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBodyFatInfo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecentBodyFatTime = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelMuscleInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBodyWaterInfo = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelProteinInfoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBodyFat = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelMoreDataIcon = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> viewModelBmrInfo = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo viewModelBoneMassInfoGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickMoreData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickAllData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickIntroduce = null;

        // 0xffff covers bits 0–15; when none is set, no observable is read and no listener is
        // touched.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Mask 0xc001 is this observable's bit plus 0x4000 and 0x8000. Example: after
            // setViewModel the flags are 0x4000, and 0x4000 & 0xc001 is nonzero, so this block
            // runs.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFatInfoVisibility
                        viewModelBodyFatInfoVisibility = viewModel.bodyFatInfoVisibility;
                    }
                    // Binds slot 0 to whatever observable is current, replacing any listener on a
                    // previous one; a null observable leaves the slot unregistered. The
                    // registration must happen before get() so later changes reach onFieldChange
                    // case 0.
                    updateRegistration(0, viewModelBodyFatInfoVisibility);


                    // A null observable keeps the default of 0, which is View.VISIBLE.
                    if (viewModelBodyFatInfoVisibility != null) {
                        // read viewModel.bodyFatInfoVisibility.get()
                        viewModelBodyFatInfoVisibilityViewVISIBLEViewGONE = viewModelBodyFatInfoVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.muscle
                        viewModelMuscle = viewModel.muscle;
                    }
                    // Slot 1 must match case 1 in onFieldChange, or muscle changes would mark the
                    // wrong bit.
                    updateRegistration(1, viewModelMuscle);


                    if (viewModelMuscle != null) {
                        // read viewModel.muscle.get()
                        muscleViewModel = viewModelMuscle.get();
                    }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recentBodyFatTime
                        viewModelRecentBodyFatTime = viewModel.recentBodyFatTime;
                    }
                    // Slot 2 ties recentBodyFatTime changes to bit 0x4.
                    updateRegistration(2, viewModelRecentBodyFatTime);


                    if (viewModelRecentBodyFatTime != null) {
                        // read viewModel.recentBodyFatTime.get()
                        recentBodyFatTimeViewModel = viewModelRecentBodyFatTime.get();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmrInfo
                        viewModelBmrInfo = viewModel.bmrInfo;
                    }
                    // Slot 3 ties bmrInfo changes to bit 0x8.
                    updateRegistration(3, viewModelBmrInfo);


                    if (viewModelBmrInfo != null) {
                        // read viewModel.bmrInfo.get()
                        viewModelBmrInfoGet = viewModelBmrInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmi
                        viewModelBmi = viewModel.bmi;
                    }
                    // Slot 4 ties bmi changes to bit 0x10.
                    updateRegistration(4, viewModelBmi);


                    if (viewModelBmi != null) {
                        // read viewModel.bmi.get()
                        bmiViewModel = viewModelBmi.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyWaterInfo
                        viewModelBodyWaterInfo = viewModel.bodyWaterInfo;
                    }
                    // Slot 5 ties bodyWaterInfo changes to bit 0x20.
                    updateRegistration(5, viewModelBodyWaterInfo);


                    if (viewModelBodyWaterInfo != null) {
                        // read viewModel.bodyWaterInfo.get()
                        viewModelBodyWaterInfoGet = viewModelBodyWaterInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moreDataIcon
                        viewModelMoreDataIcon = viewModel.moreDataIcon;
                    }
                    // Slot 6 ties moreDataIcon changes to bit 0x40.
                    updateRegistration(6, viewModelMoreDataIcon);


                    if (viewModelMoreDataIcon != null) {
                        // read viewModel.moreDataIcon.get()
                        viewModelMoreDataIconGet = viewModelMoreDataIcon.get();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.muscleInfo
                        viewModelMuscleInfo = viewModel.muscleInfo;
                    }
                    // Slot 7 ties muscleInfo changes to bit 0x80.
                    updateRegistration(7, viewModelMuscleInfo);


                    if (viewModelMuscleInfo != null) {
                        // read viewModel.muscleInfo.get()
                        viewModelMuscleInfoGet = viewModelMuscleInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFat
                        viewModelBodyFat = viewModel.bodyFat;
                    }
                    // Slot 8 ties bodyFat changes to bit 0x100.
                    updateRegistration(8, viewModelBodyFat);


                    if (viewModelBodyFat != null) {
                        // read viewModel.bodyFat.get()
                        bodyFatViewModel = viewModelBodyFat.get();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moreDataVisibility
                        viewModelMoreDataVisibility = viewModel.moreDataVisibility;
                    }
                    // Slot 9 ties moreDataVisibility changes to bit 0x200.
                    updateRegistration(9, viewModelMoreDataVisibility);


                    if (viewModelMoreDataVisibility != null) {
                        // read viewModel.moreDataVisibility.get()
                        viewModelMoreDataVisibilityViewVISIBLEViewGONE = viewModelMoreDataVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.boneMassInfo
                        viewModelBoneMassInfo = viewModel.boneMassInfo;
                    }
                    // Slot 10 ties boneMassInfo changes to bit 0x400.
                    updateRegistration(10, viewModelBoneMassInfo);


                    if (viewModelBoneMassInfo != null) {
                        // read viewModel.boneMassInfo.get()
                        viewModelBoneMassInfoGet = viewModelBoneMassInfo.get();
                    }
            }
            // The three click commands are plain fields with no change listener or bit of their
            // own. Reassigning one on the same view model is only picked up after setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0xc000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.onClickMoreData
                        viewModelOnClickMoreData = viewModel.onClickMoreData;
                        // read viewModel.onClickAllData
                        viewModelOnClickAllData = viewModel.onClickAllData;
                        // read viewModel.onClickIntroduce
                        viewModelOnClickIntroduce = viewModel.onClickIntroduce;

                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bmiInfo
                        viewModelBmiInfo = viewModel.bmiInfo;
                    }
                    // Slot 11 ties bmiInfo changes to bit 0x800.
                    updateRegistration(11, viewModelBmiInfo);


                    if (viewModelBmiInfo != null) {
                        // read viewModel.bmiInfo.get()
                        viewModelBmiInfoGet = viewModelBmiInfo.get();
                    }
            }
            // Mask 0xd000 is proteinInfo's bit 0x1000 plus 0x4000 and 0x8000.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.proteinInfo
                        viewModelProteinInfo = viewModel.proteinInfo;
                    }
                    // Slot 12 ties proteinInfo changes to bit 0x1000.
                    updateRegistration(12, viewModelProteinInfo);


                    if (viewModelProteinInfo != null) {
                        // read viewModel.proteinInfo.get()
                        viewModelProteinInfoGet = viewModelProteinInfo.get();
                    }
            }
            // Mask 0xe000 is bodyFatInfo's bit 0x2000 plus 0x4000 and 0x8000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFatInfo
                        viewModelBodyFatInfo = viewModel.bodyFatInfo;
                    }
                    // Slot 13 ties bodyFatInfo changes to bit 0x2000.
                    updateRegistration(13, viewModelBodyFatInfo);


                    if (viewModelBodyFatInfo != null) {
                        // read viewModel.bodyFatInfo.get()
                        viewModelBodyFatInfoGet = viewModelBodyFatInfo.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc001L) != 0) {

            // Applies the int read from bodyFatInfoVisibility directly as the visibility constant,
            // so the view model must hold a valid View visibility value.
            this.mboundView1.setVisibility(viewModelBodyFatInfoVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // The info object may be null here when the view model or its observable is null, and
            // it is passed through as is.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView10, viewModelBodyWaterInfoGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView11, viewModelBoneMassInfoGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView12, viewModelProteinInfoGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView13, viewModelBmrInfoGet);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // All three commands are applied together because they share mask 0xc000, and each may
            // be null when there is no view model.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, viewModelOnClickMoreData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView16, viewModelOnClickAllData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView17, viewModelOnClickIntroduce, false);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // The drawable may be null when moreDataIcon is unset or there is no view model.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView15, viewModelMoreDataIconGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // one, which avoids needless layout passes on repeated rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, recentBodyFatTimeViewModel);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, bmiViewModel);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, bodyFatViewModel);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, muscleViewModel);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // As with mboundView1, the raw int from moreDataVisibility is used as the visibility
            // constant.
            this.mboundView6.setVisibility(viewModelMoreDataVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // Fed from bmiInfo, which is separate from the bmi string written to mboundView3.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView7, viewModelBmiInfoGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // Written only when bit 0x2000, 0x4000 or 0x8000 is set, matching the read block under
            // mask 0xe000.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView8, viewModelBodyFatInfoGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // Fed from muscleInfo, which is separate from the muscle string written to
            // mboundView5.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView9, viewModelMuscleInfoGet);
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
        flag 9 (0x200L): viewModel.moreDataVisibility
        flag 10 (0x400L): viewModel.boneMassInfo
        flag 11 (0x800L): viewModel.bmiInfo
        flag 12 (0x1000L): viewModel.proteinInfo
        flag 13 (0x2000L): viewModel.bodyFatInfo
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
