/*
 * Binds a body-fat item view model to a fixed tree of fifteen views: four text views, seven
 * BodyFatDataInfoView rows, a clickable more-data row with its icon, and a container whose
 * visibility the model drives. All state lives in one long of dirty bits. Bits 0 to 12 stand for
 * the thirteen observable fields, bit 13 for the view model itself and bit 14 for a full refresh.
 * Setting the model or changing an observed field sets its bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads only the dirty fields,
 * moves their listeners to the current observables and pushes the values to the matching views.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for the body-fat info item. mViewModel and the layout come from
 * ItemBodyFatInfoBinding, and this class keeps the flag bookkeeping and the view updates.
 */
public class ItemBodyFatInfoBindingImpl extends ItemBodyFatInfoBinding  {

    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings gets no extra id-to-slot entries and fills the array only from the
     * bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text from viewModel.recentBodyFatTime, refreshed on flag bit 1.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Row for viewModel.boneMassInfo, refreshed on flag bit 10.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView10;
    /**
     * Row for viewModel.proteinInfo, refreshed on flag bit 8.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView11;
    /**
     * Row for viewModel.bmrInfo, refreshed on flag bit 2.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView12;
    /**
     * Click target for viewModel.onClickMoreData. It is rebound only on bits 13 and 14 because
     * that command is not observed.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Icon from viewModel.moreDataIcon, refreshed on flag bit 5.
     */
    @NonNull
    private final android.widget.ImageView mboundView14;
    /**
     * Text from viewModel.bmi, refreshed on flag bit 3.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Text from viewModel.bodyFat, refreshed on flag bit 7.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Text from viewModel.muscle, refreshed on flag bit 0.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Container whose visibility is the raw int in viewModel.moreDataVisibility (bit 9). It is 0,
     * View.VISIBLE, when there is no model.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Row for viewModel.bmiInfo, refreshed on flag bit 11.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView6;
    /**
     * Row for viewModel.bodyFatInfo, refreshed on flag bit 12.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView7;
    /**
     * Row for viewModel.muscleInfo, refreshed on flag bit 6.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView8;
    /**
     * Row for viewModel.bodyWaterInfo, refreshed on flag bit 4.
     */
    @NonNull
    private final com.eltavel.fitup.widget.ability.BodyFatDataInfoView mboundView9;

    /**
     * mapBindings walks root and fills a 15-slot array, one slot for each bound view index 0 to
     * 14. The private constructor then takes the views from it slot by slot.
     */
    public ItemBodyFatInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its index must hold. If the views in the layout were in a
     * different order, a cast here would throw ClassCastException.
     */
    private ItemBodyFatInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields. It matches the registration ids 0 to 12
        // used with updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 13
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Every bound view's tag is cleared once the view has been picked out of the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.eltavel.fitup.widget.ability.BodyFatDataInfoView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that later lookups of the binding from that view
        // find this instance.
        setRootTag(root);
        // Starts with a full-refresh request, so the first executeBindings writes every view, even
        // before a model is set. With no model, the text views get null and mboundView5 gets
        // visibility 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMuscle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRecentBodyFatTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBmrInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelBmi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBodyWaterInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 5 :
                return onChangeViewModelMoreDataIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModelMuscleInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 7 :
                return onChangeViewModelBodyFat((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelProteinInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 9 :
                return onChangeViewModelMoreDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelBoneMassInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 11 :
                return onChangeViewModelBmiInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
            case 12 :
                return onChangeViewModelBodyFatInfo((androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that ObservableField.set and ObservableInt.set
     * report, marks the field dirty; other ids return false. Example: viewModel.muscle.set(...)
     * arrives here through case 0 and sets 0x1. The next pass then matches only the 0x6001 checks,
     * so only mboundView4's text is rewritten.
     */
    private boolean onChangeViewModelMuscle(androidx.databinding.ObservableField<java.lang.String> ViewModelMuscle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 1 (0x2), which feeds mboundView1.
     */
    private boolean onChangeViewModelRecentBodyFatTime(androidx.databinding.ObservableField<java.lang.String> ViewModelRecentBodyFatTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 2 (0x4), which feeds the bmrInfo row mboundView12.
     */
    private boolean onChangeViewModelBmrInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBmrInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 3 (0x8), which feeds mboundView2.
     */
    private boolean onChangeViewModelBmi(androidx.databinding.ObservableField<java.lang.String> ViewModelBmi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 4 (0x10), which feeds the bodyWaterInfo row mboundView9.
     */
    private boolean onChangeViewModelBodyWaterInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBodyWaterInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 5 (0x20), which feeds the icon in mboundView14.
     */
    private boolean onChangeViewModelMoreDataIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMoreDataIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 6 (0x40), which feeds the muscleInfo row mboundView8.
     */
    private boolean onChangeViewModelMuscleInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelMuscleInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 7 (0x80), which feeds mboundView3.
     */
    private boolean onChangeViewModelBodyFat(androidx.databinding.ObservableField<java.lang.String> ViewModelBodyFat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 8 (0x100), which feeds the proteinInfo row mboundView11.
     */
    private boolean onChangeViewModelProteinInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelProteinInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The one ObservableInt: it sets bit 9 (0x200), which drives mboundView5's visibility.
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
     * Same pattern with bit 10 (0x400), which feeds the boneMassInfo row mboundView10.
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
     * Same pattern with bit 11 (0x800), which feeds the bmiInfo row mboundView6.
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
     * Highest field bit, 12 (0x1000). Its mask in executeBindings is 0x7000, that is 0x4000 |
     * 0x2000 | 0x1000.
     */
    private boolean onChangeViewModelBodyFatInfo(androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> ViewModelBodyFatInfo, int fieldId) {
        if (fieldId == 0) {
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
        // Copying and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets a fresh bit. That change is handled by the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.health.model.BodyFatDataItemInfo bmrInfoGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo bodyWaterInfoGetValue = null;
        android.graphics.drawable.Drawable moreDataIconGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo muscleInfoGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo proteinInfoGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo boneMassInfoGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo bmiInfoGetValue = null;
        com.eltavel.fitup.health.model.BodyFatDataItemInfo bodyFatInfoGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> recentBodyFatTimeAndroidDatabindingObservableFieldjavaLangStringViewModelRecentBodyFat = null;
        int moreDataVisibilityGet = 0;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand VmOnClickMoreDataBindingCommand = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> bodyFatInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyFatInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> bmiInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmiInfo = null;
        androidx.databinding.ObservableField<java.lang.String> bmiAndroidDatabindingObservableFieldjavaLangStringViewModelBmi = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> bmrInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmrInfo = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> boneMassInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBoneMassInfo = null;
        androidx.databinding.ObservableInt moreDataVisibilityAndroidDatabindingObservableIntViewModelMoreDataVisibility = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> bodyWaterInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyWaterInfo = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> moreDataIconAndroidDatabindingObservableFieldAndroidGraphicsDrawableDrawableViewModelMoreDataIcon = null;
        // mViewModel is read once, so every read in this pass comes from the same model even if
        // setViewModel runs meanwhile.
        com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> bodyFatAndroidDatabindingObservableFieldjavaLangStringViewModelBodyFat = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> muscleInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelMuscleInfo = null;
        androidx.databinding.ObservableField<java.lang.String> muscleAndroidDatabindingObservableFieldjavaLangStringViewModelMuscle = null;
        androidx.databinding.ObservableField<com.eltavel.fitup.health.model.BodyFatDataItemInfo> proteinInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelProteinInfo = null;
        java.lang.String muscleViewModelmuscleGetValue = null;
        java.lang.String recentBodyFatTimeViewModelrecentBodyFatTimeGetValue = null;
        java.lang.String bodyFatViewModelbodyFatGetValue = null;
        java.lang.String bmiViewModelbmiGetValue = null;

        // 0x7fff covers all fifteen bits, 0 to 14. Each inner mask is bit 14 | bit 13 | the
        // field's own bit; for example, 0x6001 = 0x4000 | 0x2000 | 0x1. A field is therefore
        // re-read when it changed, when the model was replaced, or on a full refresh.
        if ((dirtyFlags & 0x7fffL) != 0) {


            if ((dirtyFlags & 0x6001L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.muscle
                    muscleAndroidDatabindingObservableFieldjavaLangStringViewModelMuscle = viewModel.muscle;
                }
                // Moves local id 0's listener to whatever observable viewModel.muscle now holds.
                // With null it only drops the old listener, so an ObservableField that was swapped
                // out stops driving this view.
                updateRegistration(0, muscleAndroidDatabindingObservableFieldjavaLangStringViewModelMuscle);


                // If there is no model or no field, the value stays null and setText later shows
                // empty text.
                if (muscleAndroidDatabindingObservableFieldjavaLangStringViewModelMuscle != null) {
                    // read ViewModel.muscle.get()
                    muscleViewModelmuscleGetValue = muscleAndroidDatabindingObservableFieldjavaLangStringViewModelMuscle.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.recentBodyFatTime
                    recentBodyFatTimeAndroidDatabindingObservableFieldjavaLangStringViewModelRecentBodyFat = viewModel.recentBodyFatTime;
                }
                updateRegistration(1, recentBodyFatTimeAndroidDatabindingObservableFieldjavaLangStringViewModelRecentBodyFat);


                if (recentBodyFatTimeAndroidDatabindingObservableFieldjavaLangStringViewModelRecentBodyFat != null) {
                    // read ViewModel.recentBodyFatTime.get()
                    recentBodyFatTimeViewModelrecentBodyFatTimeGetValue = recentBodyFatTimeAndroidDatabindingObservableFieldjavaLangStringViewModelRecentBodyFat.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bmrInfo
                    bmrInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmrInfo = viewModel.bmrInfo;
                }
                updateRegistration(2, bmrInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmrInfo);


                if (bmrInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmrInfo != null) {
                    // read ViewModel.bmrInfo.get()
                    bmrInfoGetValue = bmrInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmrInfo.get();
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bmi
                    bmiAndroidDatabindingObservableFieldjavaLangStringViewModelBmi = viewModel.bmi;
                }
                updateRegistration(3, bmiAndroidDatabindingObservableFieldjavaLangStringViewModelBmi);


                if (bmiAndroidDatabindingObservableFieldjavaLangStringViewModelBmi != null) {
                    // read ViewModel.bmi.get()
                    bmiViewModelbmiGetValue = bmiAndroidDatabindingObservableFieldjavaLangStringViewModelBmi.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bodyWaterInfo
                    bodyWaterInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyWaterInfo = viewModel.bodyWaterInfo;
                }
                updateRegistration(4, bodyWaterInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyWaterInfo);


                if (bodyWaterInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyWaterInfo != null) {
                    // read ViewModel.bodyWaterInfo.get()
                    bodyWaterInfoGetValue = bodyWaterInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyWaterInfo.get();
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.moreDataIcon
                    moreDataIconAndroidDatabindingObservableFieldAndroidGraphicsDrawableDrawableViewModelMoreDataIcon = viewModel.moreDataIcon;
                }
                updateRegistration(5, moreDataIconAndroidDatabindingObservableFieldAndroidGraphicsDrawableDrawableViewModelMoreDataIcon);


                if (moreDataIconAndroidDatabindingObservableFieldAndroidGraphicsDrawableDrawableViewModelMoreDataIcon != null) {
                    // read ViewModel.moreDataIcon.get()
                    moreDataIconGetValue = moreDataIconAndroidDatabindingObservableFieldAndroidGraphicsDrawableDrawableViewModelMoreDataIcon.get();
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.muscleInfo
                    muscleInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelMuscleInfo = viewModel.muscleInfo;
                }
                updateRegistration(6, muscleInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelMuscleInfo);


                if (muscleInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelMuscleInfo != null) {
                    // read ViewModel.muscleInfo.get()
                    muscleInfoGetValue = muscleInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelMuscleInfo.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bodyFat
                    bodyFatAndroidDatabindingObservableFieldjavaLangStringViewModelBodyFat = viewModel.bodyFat;
                }
                updateRegistration(7, bodyFatAndroidDatabindingObservableFieldjavaLangStringViewModelBodyFat);


                if (bodyFatAndroidDatabindingObservableFieldjavaLangStringViewModelBodyFat != null) {
                    // read ViewModel.bodyFat.get()
                    bodyFatViewModelbodyFatGetValue = bodyFatAndroidDatabindingObservableFieldjavaLangStringViewModelBodyFat.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.proteinInfo
                    proteinInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelProteinInfo = viewModel.proteinInfo;
                }
                updateRegistration(8, proteinInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelProteinInfo);


                if (proteinInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelProteinInfo != null) {
                    // read ViewModel.proteinInfo.get()
                    proteinInfoGetValue = proteinInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelProteinInfo.get();
                }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.moreDataVisibility
                    moreDataVisibilityAndroidDatabindingObservableIntViewModelMoreDataVisibility = viewModel.moreDataVisibility;
                }
                updateRegistration(9, moreDataVisibilityAndroidDatabindingObservableIntViewModelMoreDataVisibility);


                // Without a model or field, the value stays 0, which is View.VISIBLE, so the
                // container is shown.
                if (moreDataVisibilityAndroidDatabindingObservableIntViewModelMoreDataVisibility != null) {
                    // read ViewModel.moreDataVisibility.get()
                    moreDataVisibilityGet = moreDataVisibilityAndroidDatabindingObservableIntViewModelMoreDataVisibility.get();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.boneMassInfo
                    boneMassInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBoneMassInfo = viewModel.boneMassInfo;
                }
                updateRegistration(10, boneMassInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBoneMassInfo);


                if (boneMassInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBoneMassInfo != null) {
                    // read ViewModel.boneMassInfo.get()
                    boneMassInfoGetValue = boneMassInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBoneMassInfo.get();
                }
            }
            // onClickMoreData is a plain field with no registration. It is read only when bit 13
            // or 14 is set, so replacing it on the current model takes effect only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x6000L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.onClickMoreData
                    VmOnClickMoreDataBindingCommand = viewModel.onClickMoreData;
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bmiInfo
                    bmiInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmiInfo = viewModel.bmiInfo;
                }
                updateRegistration(11, bmiInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmiInfo);


                if (bmiInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmiInfo != null) {
                    // read ViewModel.bmiInfo.get()
                    bmiInfoGetValue = bmiInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBmiInfo.get();
                }
            }
            // 0x7000 is bit 12 together with bits 13 and 14, the same pattern as every other
            // field.
            if ((dirtyFlags & 0x7000L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bodyFatInfo
                    bodyFatInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyFatInfo = viewModel.bodyFatInfo;
                }
                updateRegistration(12, bodyFatInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyFatInfo);


                if (bodyFatInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyFatInfo != null) {
                    // read ViewModel.bodyFatInfo.get()
                    bodyFatInfoGetValue = bodyFatInfoAndroidDatabindingObservableFieldComTklFitupHealthModelBodyFatDataItemInfoViewModelBodyFatInfo.get();
                }
            }
        }
        // Write phase. Each write uses the same mask as its read block, so a view is touched only
        // when its value was freshly read in this pass.
        if ((dirtyFlags & 0x6002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, recentBodyFatTimeViewModelrecentBodyFatTimeGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // Each BodyFatDataInfoView row gets its whole BodyFatDataItemInfo through the
            // project's ViewAdapter. The value is null when the model or field is missing.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView10, boneMassInfoGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView11, proteinInfoGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView12, bmrInfoGetValue);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // The click command is reattached only when the model is swapped or on a full refresh.
            // A null command is passed on as is.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, VmOnClickMoreDataBindingCommand, false);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // The drawable from moreDataIcon, or null when it is missing.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView14, moreDataIconGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bmiViewModelbmiGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, bodyFatViewModelbodyFatGetValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, muscleViewModelmuscleGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // The raw int from moreDataVisibility goes straight to setVisibility, with no mapping.
            this.mboundView5.setVisibility(moreDataVisibilityGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView6, bmiInfoGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // Uses the 0x7000 mask, so the bodyFatInfo row is refreshed on bit 12, a model swap or
            // a full refresh.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView7, bodyFatInfoGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView8, muscleInfoGetValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // Last row write. The order of writes follows view index, not flag bit.
            com.eltavel.fitup.mvvm.binding.viewadapter.custom.ViewAdapter.setBodyFatDataItemInfo(this.mboundView9, bodyWaterInfoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.muscle
        flag 1 (0x2L): viewModel.recentBodyFatTime
        flag 2 (0x4L): viewModel.bmrInfo
        flag 3 (0x8L): viewModel.bmi
        flag 4 (0x10L): viewModel.bodyWaterInfo
        flag 5 (0x20L): viewModel.moreDataIcon
        flag 6 (0x40L): viewModel.muscleInfo
        flag 7 (0x80L): viewModel.bodyFat
        flag 8 (0x100L): viewModel.proteinInfo
        flag 9 (0x200L): viewModel.moreDataVisibility
        flag 10 (0x400L): viewModel.boneMassInfo
        flag 11 (0x800L): viewModel.bmiInfo
        flag 12 (0x1000L): viewModel.bodyFatInfo
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/
}
