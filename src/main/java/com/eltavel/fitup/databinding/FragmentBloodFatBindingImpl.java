/*
 * Binds the blood fat fragment layout to a BloodFatViewModel. The constructor maps the inflated
 * view tree into 28 slots, hands the id-tagged views to the superclass, keeps six bound views
 * itself and schedules a full bind. A long bit mask records what is stale: 0x1 is the assessment
 * progress field, 0x2 is the view model reference and 0x4 is a full invalidation. executeBindings
 * takes and clears that mask under the instance lock, then pushes the progress text and four click
 * commands to views. Edits to the progress TextView flow back through an inverse listener into the
 * view model's observable field, which makes the text binding two-way.
 */
package com.eltavel.fitup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.BloodFatViewModel;

public class FragmentBloodFatBindingImpl extends FragmentBloodFatBinding  {

    /**
     * No included sub-layouts, so mapBindings is given null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 27 are found by id,
        // while slots 0 to 5 are the bound views kept as fields below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_rate, 6);
        sViewsWithIds.put(R.id.rl_update_time, 7);
        sViewsWithIds.put(R.id.tv_last_update, 8);
        sViewsWithIds.put(R.id.tv_update_date, 9);
        sViewsWithIds.put(R.id.iv_last_arrow, 10);
        sViewsWithIds.put(R.id.tv_last_arrow, 11);
        sViewsWithIds.put(R.id.iv_progress, 12);
        sViewsWithIds.put(R.id.ll_not_connect, 13);
        sViewsWithIds.put(R.id.tv_refresh_state01, 14);
        sViewsWithIds.put(R.id.ll_update, 15);
        sViewsWithIds.put(R.id.iv_refresh, 16);
        sViewsWithIds.put(R.id.pb_refresh, 17);
        sViewsWithIds.put(R.id.tv_refresh_state1, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.ll_head_content, 20);
        sViewsWithIds.put(R.id.view_thumb1, 21);
        sViewsWithIds.put(R.id.view01, 22);
        sViewsWithIds.put(R.id.dateTipsView, 23);
        sViewsWithIds.put(R.id.tv_risk, 24);
        sViewsWithIds.put(R.id.tv_range_tips, 25);
        sViewsWithIds.put(R.id.tv_result_tips, 26);
        sViewsWithIds.put(R.id.btn_start_assess, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * TextView at slot 1 that both shows and edits viewModel.assessmentProgress.
     */
    @Nullable
    private final android.widget.TextView mboundView1;
    /**
     * Slots 2 to 5 receive click commands in executeBindings: 2 measure tips, 3 all data, 4 risk
     * assessment and 5 introduce.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the text of mboundView1 changes and writes the new text into
        // viewModel.assessmentProgress. It does nothing if the view model or its field is null at
        // that moment.
        @Override
        public void onChange() {
            // Inverse of viewModel.assessmentProgress.get()
            //         is viewModel.assessmentProgress.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            BloodFatViewModel viewModel = mViewModel;
            // viewModel.assessmentProgress
            androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.assessmentProgress != null
            boolean viewModelAssessmentProgressJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAssessmentProgress = viewModel.assessmentProgress;

                viewModelAssessmentProgressJavaLangObjectNull = (viewModelAssessmentProgress) != (null);
                if (viewModelAssessmentProgressJavaLangObjectNull) {




                    // If this changes the stored value, the field notifies observers, so flag 0x1
                    // is set and a rebind follows. TextViewBindingAdapter.setText leaves the view
                    // alone when its text already matches, which keeps the round trip from
                    // looping.
                    viewModelAssessmentProgress.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Field id is 0
    // Path is viewModel.assessmentProgress

    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills 28 slots, using sViewsWithIds for slots 6 to 27. Until
     * invalidateAll runs at the end of construction, mDirtyFlags is -1L with every bit set.
     */
    public FragmentBloodFatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentBloodFatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots this binding registers; only slot 0, for
        // assessmentProgress, is used.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (com.eltavel.fitup.widget.DateTipsView) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[25]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (TextView) bindings[9]
            , (View) bindings[22]
            , (View) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view, leaving the view's tag free
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Links root to this binding so later lookups from the view can find it.
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings runs every branch, including installing the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough: every branch of executeBindings tests a mask
                // containing 0x4, so this bit alone rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a bind pass is still owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so callers can tell the variable was
        // not taken. Id 1 is the same id passed to notifyPropertyChanged.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((BloodFatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next bind then clears the text and click commands, because every read
     * stays null. Flag 0x2 falls in both masks 0x7 and 0x6, so the progress field and all four
     * commands are reread.
     */
    public void setViewModel(@Nullable BloodFatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration made, through updateRegistration(0, ...). Other slot ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAssessmentProgress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAssessmentProgress(androidx.databinding.ObservableField<java.lang.String> ViewModelAssessmentProgress, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving mid-bind sets fresh
        // bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model fields
        java.lang.String viewModelAssessmentProgressGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = null;
        // other fields
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickAllData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickRiskAssessment = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickMeasureTips = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickIntroduce = null;
        // viewModel
        BloodFatViewModel viewModel = mViewModel;

        // Mask 0x7 covers a progress change, a view model change or a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {





                if (viewModel != null) {
                    // read viewModel.assessmentProgress
                    viewModelAssessmentProgress = viewModel.assessmentProgress;
                }
                // Moves the slot 0 observer to the current field, or drops it when that is null.
                // After this, a replaced view model's field no longer marks this binding dirty.
                updateRegistration(0, viewModelAssessmentProgress);


                if (viewModelAssessmentProgress != null) {
                    // read viewModel.assessmentProgress.get()
                    viewModelAssessmentProgressGet = viewModelAssessmentProgress.get();
                }
        }
        // The click commands are plain fields, not observables, so they are reread only for 0x2 or
        // 0x4. For example, dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so only the text updates.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onClickAllData
                    viewModelOnClickAllData = viewModel.onClickAllData;
                    // read viewModel.onClickRiskAssessment
                    viewModelOnClickRiskAssessment = viewModel.onClickRiskAssessment;
                    // read viewModel.onClickMeasureTips
                    viewModelOnClickMeasureTips = viewModel.onClickMeasureTips;
                    // read viewModel.onClickIntroduce
                    viewModelOnClickIntroduce = viewModel.onClickIntroduce;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null string here leaves the view with empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAssessmentProgressGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on full invalidation, normally once after construction. The listener
            // reads mViewModel when it fires, so it need not be reinstalled for a new view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null command is passed through when the view model is null.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnClickMeasureTips, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickAllData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnClickRiskAssessment, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickIntroduce, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.assessmentProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
