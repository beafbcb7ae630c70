/*
 * Connects the uric acid layout to a UricAcidViewModel. It shows assessmentProgress in one
 * TextView, writes changes of that TextView's text back to the field, and attaches the model's
 * four click commands to four RelativeLayouts. Views are mapped once into 28 slots: slots 0 to 5
 * hold the views kept here, and the rest go to the parent's fields. setViewModel and field-change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the instance lock and re-applies only the blocks those bits select.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.UricAcidViewModel;

public class FragmentUricAcidBindingImpl extends FragmentUricAcidBinding {

  /**
   * There are no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots 6 to 27; slots 0 to 5 are reached by index only and are bound by
    // expressions in executeBindings.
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

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final RelativeLayout mboundView2;

  @NonNull
  private final RelativeLayout mboundView3;

  @NonNull
  private final RelativeLayout mboundView4;

  @NonNull
  private final RelativeLayout mboundView5;

  // listeners
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    // Fires when mboundView1's text changes and copies the current text into
    // viewModel.assessmentProgress. A null model or a null field makes it a no-op, so text changes
    // made before a model is set are not stored.
    @Override
    public void onChange() {
      // Inverse of viewModel.assessmentProgress.get()
      //         is viewModel.assessmentProgress.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
      // localize variables for thread safety
      // viewModel
      UricAcidViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.assessmentProgress
        androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = viewModel.assessmentProgress;
        if (viewModelAssessmentProgress != null) {
          viewModelAssessmentProgress.set(((java.lang.String) callbackArg_0));
        }
      }
    }
  };

  public FragmentUricAcidBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses 28 slots: the root plus 27 others, the highest index in sViewsWithIds being 27.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private FragmentUricAcidBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves registration slot 0 for observing
    // viewModel.assessmentProgress. Argument indices must match sViewsWithIds, and their positions
    // must match the parent constructor's order.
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
    // The root must be a LinearLayout, slot 1 a TextView and slots 2 to 5 RelativeLayouts, or
    // these casts throw. Each tag is cleared once the view is mapped.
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
    setRootTag(root);
    // Sets flag 2 so that the first executeBindings runs every block, including installing the
    // text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which drops the all-ones start value. 0x4 selects every block
        // in executeBindings, because 0x4 & 0x7 and 0x4 & 0x6 are both nonzero.
        mDirtyFlags = 0x4L;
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
    // Id 1 is the same id that setViewModel passes to notifyPropertyChanged.
    if (1 == variableId) {
      setViewModel((com.eltavel.fitup.health.viewmodel.UricAcidViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable UricAcidViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 1 makes the next rebind re-read both the progress field and the four click commands.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of the @Bindable view model property before the rebind is scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the observer registered by updateRegistration(0, ...) in executeBindings; no
      // other slot exists.
      case 0 :
        return onChangeViewModelAssessmentProgress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAssessmentProgress(
      androidx.databinding.ObservableField<java.lang.String> ViewModelAssessmentProgress,
      int fieldId) {
    // Only fieldId 0, a change of the whole value, marks flag 0 (0x1) and returns true, which
    // makes the base class schedule a rebind. Any other id is ignored.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step. A change that arrives while the bindings
      // run sets fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field names
    java.lang.String viewModelAssessmentProgressGet = null;
    // read viewModel != null ? viewModel.onClickAllData : null
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickAllData = null;
    // read viewModel != null ? viewModel.onClickMeasureTips : null
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickMeasureTips = null;
    // read viewModel != null ? viewModel.onClickRiskAssessment : null
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickRiskAssessment = null;
    // read viewModel != null ? viewModel.onClickIntroduce : null
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickIntroduce = null;
    // localize variables for thread safety
    // viewModel
    UricAcidViewModel viewModel = mViewModel;
    // Any flag re-reads assessmentProgress. With a null model the field stays null.
    if ((dirtyFlags & 0x7L) != 0) {
        // read viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // read viewModel != null ? viewModel.assessmentProgress : null
        androidx.databinding.ObservableField<java.lang.String> viewModelAssessmentProgress = null;

        if (viewModelJavaLangObjectNull) {
          viewModelAssessmentProgress = viewModel.assessmentProgress;
        }

        // Moves observation to the current model's field, so a replaced model's field no longer
        // marks flag 0. Passing null drops the registration.
        updateRegistration(0, viewModelAssessmentProgress);

        // Commands are re-read only when the model changed or everything was invalidated. For
        // dirtyFlags 0x1 alone, 0x1 & 0x6 is 0, so these locals stay null and the click block
        // below is skipped too, leaving the earlier commands attached.
        if((dirtyFlags & 0x6L) != 0) {
          if(viewModelJavaLangObjectNull){
            viewModelOnClickAllData = viewModel.onClickAllData;
            viewModelOnClickMeasureTips = viewModel.onClickMeasureTips;
            viewModelOnClickRiskAssessment = viewModel.onClickRiskAssessment;
            viewModelOnClickIntroduce = viewModel.onClickIntroduce;
          }
        }

        // A model whose field is null leaves the text value null.
        if (viewModelAssessmentProgress != null) {
          // read viewModel.assessmentProgress.get()
          viewModelAssessmentProgressGet = viewModelAssessmentProgress.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs for every flag; when the model or its field is null, the text is set to null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAssessmentProgressGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Runs only on full invalidation, because the listener reads mViewModel each time it fires
      // and so does not need reinstalling when the model changes.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Runs when flag 1 or flag 2 is set. mboundView2 to mboundView5 get the measure-tips,
      // all-data, risk-assessment and introduce commands in that order. Each command is null when
      // the model is null.
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnClickMeasureTips, false);
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickAllData, false);
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnClickRiskAssessment, false);
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickIntroduce, false);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.assessmentProgress
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
