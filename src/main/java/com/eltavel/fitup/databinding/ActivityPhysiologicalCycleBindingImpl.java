/*
 * Fills the physiological cycle screen from a PhysiologicalCycleViewModel: the tips text goes into
 * one TextView, the loading visibility into a LinearLayout, and the day items into the
 * RecyclerView through the binding-collection adapter. Setting the view model, or a change in any
 * of its three observables, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later snapshots and clears those bits and refreshes only the views whose mask matches. The
 * observables use registration slots 0, 1 and 2, and each pass re-registers them from the current
 * model, so the listeners follow a replaced model.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel;

public class ActivityPhysiologicalCycleBindingImpl extends ActivityPhysiologicalCycleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their index in the bindings array. Slots 0 to 3 are absent because those
   * views carry expressions and are found through the layout's binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_toolbar, 4);
    sViewsWithIds.put(R.id.ib_back, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.tv_today, 7);
    sViewsWithIds.put(R.id.tv_date, 8);
    sViewsWithIds.put(R.id.tv_turn_left, 9);
    sViewsWithIds.put(R.id.tv_turn_right, 10);
    sViewsWithIds.put(R.id.layout_menstruation_cycle, 11);
    sViewsWithIds.put(R.id.layout_ovulation_cycle, 12);
    sViewsWithIds.put(R.id.layout_notify, 13);
    sViewsWithIds.put(R.id.layout_settings, 14);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView3;

  public ActivityPhysiologicalCycleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the array size: the root and three bound views in slots 0-3 plus the eleven id-only
    // views in slots 4-14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityPhysiologicalCycleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 reserves the observable slots used by updateRegistration. Each index below must match the
    // put calls above, e.g. ibBack reads slot 5 because R.id.ib_back was put with 5.
    super(bindingComponent, root, 3
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that marked this view for binding lookup, now that the reference is stored.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Forces a first full pass, so the views reflect the view model, or its absence, before any
    // change is reported.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x10 alone matches all three masks in executeBindings (0x19,
      // 0x1a, 0x1c), so every view is refreshed.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the all-ones initial value, means executeBindings has not yet
      // consumed a pending change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the view model's variable id, the same id passed to notifyPropertyChanged below; any
    // other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setViewModel((com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PhysiologicalCycleViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is part of every mask, so replacing the model, even with null, refreshes the text, the
      // visibility and the list.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  /**
   * localFieldId is the slot given to updateRegistration in executeBindings; a true result makes
   * the base class schedule a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTipsContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM>) object, fieldId);
      case 2 :
        return onChangeViewModelLoadingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTipsContent(androidx.databinding.ObservableField<java.lang.String> ViewModelTipsContent, int fieldId) {
    // fieldId 0 is the whole-value change that ObservableField.set reports; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM> ViewModelObservableList, int fieldId) {
    // List edits are reported with fieldId 0, so any insert, remove or replace sets 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingViewVisibility(androidx.databinding.ObservableInt ViewModelLoadingViewVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock, so changes that arrive mid-pass set fresh bits and cause
    // another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelLoadingViewVisibilityGet = 0;
    androidx.databinding.ObservableField<java.lang.String> viewModelTipsContent = null;
    com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel viewModel = mViewModel;
    java.lang.String viewModelTipsContentGet = null;
    androidx.databinding.ObservableInt viewModelLoadingViewVisibility = null;
    androidx.databinding.ObservableList<com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM> viewModelObservableList = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM> viewModelItemBinding = null;

    // 0x1f covers every flag; with no bit set, nothing is read.
    if ((dirtyFlags & 0x1fL) != 0) {


      // Example: a tipsContent change sets 0x1. 0x1 & 0x19 is nonzero, so the text is reread,
      // while 0x1 & 0x1a and 0x1 & 0x1c are zero, so the list and the visibility are left alone.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.tipsContent
          viewModelTipsContent = viewModel.tipsContent;
        }
        // With a null view model this passes null and drops the old listener in slot 0, so a
        // discarded model's tipsContent no longer triggers rebinds.
        updateRegistration(0, viewModelTipsContent);


        if (viewModelTipsContent != null) {
          // read viewModel.tipsContent.get()
          viewModelTipsContentGet = viewModelTipsContent.get();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.observableList
          viewModelObservableList = viewModel.observableList;
          // read viewModel.itemBinding
          viewModelItemBinding = viewModel.itemBinding;
        }
        // Only the list gets a slot; itemBinding is reread whenever this block runs but has no
        // listener of its own.
        updateRegistration(1, viewModelObservableList);
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.loadingViewVisibility
          viewModelLoadingViewVisibility = viewModel.loadingViewVisibility;
        }
        updateRegistration(2, viewModelLoadingViewVisibility);


        // If the model or field is null this stays 0, which is View.VISIBLE, so the loading layout
        // is shown.
        if (viewModelLoadingViewVisibility != null) {
          // read viewModel.loadingViewVisibility.get()
          viewModelLoadingViewVisibilityGet = viewModelLoadingViewVisibility.get();
        }
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // A null string, as with no view model, empties the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTipsContentGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      this.mboundView3.setVisibility(viewModelLoadingViewVisibilityGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // Hands the item binding and the list over together; the four trailing options stay null.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.tipsContent
      flag 1 (0x2L): viewModel.observableList
      flag 2 (0x4L): viewModel.loadingViewVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
