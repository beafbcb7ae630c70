/*
 * Connects the blood sugar cycle screen's views to a BloodSugarCycleViewModel: one text view shows
 * and edits the view model's assessmentProgress, and four RelativeLayouts run the view model's
 * click commands. The constructor takes the views out of a 28-slot array filled by mapBindings. It
 * passes the id'd views in slots 6 to 27 to the superclass and keeps slots 0 to 5 as private
 * fields. Changes are recorded as bits in mDirtyFlags: 0x1 for a new progress value, 0x2 for a new
 * view model and 0x4 for a full refresh. executeBindings then pushes only the parts those bits
 * cover. Text typed into the bound text view goes back to the view model through an inverse
 * binding listener.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class FragmentBloodSugarCycleBindingImpl extends FragmentBloodSugarCycleBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 6 to 27; the views
        // in slots 0 to 5 have no entry here.
        sViewsWithIds = new SparseIntArray();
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
    /**
     * Views from bindings slots 0 to 5; the data-bound ones are slot 1 (text) and slots 2 to 5
     * (click targets).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;

    /**
     * 28 is the size of the bindings array: the highest slot used is 27, plus one.
     */
    public FragmentBloodSugarCycleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentBloodSugarCycleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only slot 0 is used, for assessmentProgress.
        // The casts must follow the superclass constructor's parameter order, so reordering slots
        // here silently binds the wrong views.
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
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[21]
            );
        // Each view's tag is cleared once the view has been taken from the array.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Stores this binding on the root view, so the binding can later be found from the view.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings also installs the text watcher.
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing them. This loses nothing, because every mask tested
     * in executeBindings (0x7, 0x4, 0x6) includes 0x4, so a full pass runs anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No child bindings exist, so pending work means only that some dirty bit is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the view model; any other id returns false and changes nothing. A value of
     * the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, so the text and click blocks rerun but the text watcher is not reinstalled. For
     * example, flags 0x2 give 0x2&0x7≠0 (text), 0x2&0x4=0 (no watcher) and 0x2&0x6≠0 (clicks).
     */
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observable this binding registers; returning true asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAssessmentProgress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks 0x1; any other id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeViewModelAssessmentProgress(androidx.databinding.ObservableField<java.lang.String> ViewModelAssessmentProgress, int fieldId) {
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
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickIntroduce = null;
        java.lang.String viewModelAssessmentProgressJavaLangObjectNullViewModelAssessmentProgressGet = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickAllData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickRiskAssessment = null;
        com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel viewModel = mViewModel;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickMeasureTips = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = null;

        // A progress-only change (0x1) still rereads every command from the view model, because
        // all three bits share this block.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.onClickIntroduce
                    viewModelOnClickIntroduce = viewModel.onClickIntroduce;
                    // read viewModel.onClickAllData
                    viewModelOnClickAllData = viewModel.onClickAllData;
                    // read viewModel.onClickRiskAssessment
                    viewModelOnClickRiskAssessment = viewModel.onClickRiskAssessment;
                    // read viewModel.onClickMeasureTips
                    viewModelOnClickMeasureTips = viewModel.onClickMeasureTips;
                    // read viewModel.assessmentProgress
                    viewModelAssessmentProgress = viewModel.assessmentProgress;
                }

                // Moves observer slot 0 onto the current field; passing null, when there is no
                // view model or field, drops the earlier registration.
                updateRegistration(0, viewModelAssessmentProgress);


                // With no view model or field, the text stays null and the text view is given null
                // text.
                if (viewModelAssessmentProgress != null) {
                    // read viewModel.assessmentProgress.get()
                    viewModelAssessmentProgressJavaLangObjectNullViewModelAssessmentProgressGet = viewModelAssessmentProgress.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAssessmentProgressJavaLangObjectNullViewModelAssessmentProgressGet);
        }
        // Only a full refresh installs the watcher: once after construction, and again after each
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        // Runs for a new view model or a full refresh, but not for a progress-only change. The
        // commands are null when there is no view model.
        if ((dirtyFlags & 0x6L) != 0) {

            // Slot 2 runs the measure-tips command, 3 all-data, 4 risk-assessment and 5 introduce.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnClickMeasureTips, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickAllData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnClickRiskAssessment, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickIntroduce, false);
        }
    }
    /**
     * Reads the current text back and stores it in assessmentProgress. The write is skipped when
     * the view model or its field is null, so edits made then are not saved.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.assessmentProgress.get()
            //         is viewModel.assessmentProgress.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.assessmentProgress != null
            boolean viewModelAssessmentProgressJavaLangObjectNull = false;
            // viewModel.assessmentProgress
            androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = null;
            // viewModel
            com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAssessmentProgress = viewModel.assessmentProgress;
                viewModelAssessmentProgressJavaLangObjectNull = (viewModelAssessmentProgress) != (null);
                if (viewModelAssessmentProgressJavaLangObjectNull) {




                    viewModelAssessmentProgress.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.assessmentProgress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
