/*
 * Concrete binding for the notify screen: it resolves the nine views of the layout into their
 * fields and keeps a view model reference, but binds no expressions. A rebind pass therefore only
 * clears its dirty flags. Construction maps the views, removes the root's binding tag, then calls
 * invalidateAll, which leaves one pending pass.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel;

public class ActivityPhysiologicalCycleNotifyBindingImpl extends ActivityPhysiologicalCycleNotifyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps eight view ids to slots 1-8; slot 0 is the root LinearLayout, found by its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.sb_all, 2);
    sViewsWithIds.put(R.id.sb_menstruation, 3);
    sViewsWithIds.put(R.id.sb_ovulation_cycle, 4);
    sViewsWithIds.put(R.id.sb_ovulation, 5);
    sViewsWithIds.put(R.id.sb_ovulation_end, 6);
    sViewsWithIds.put(R.id.layout_time, 7);
    sViewsWithIds.put(R.id.tv_time, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPhysiologicalCycleNotifyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus the eight id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityPhysiologicalCycleNotifyBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 0 observable slots, so nothing is ever registered for change callbacks.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.Switch) bindings[2]
        , (android.widget.Switch) bindings[3]
        , (android.widget.Switch) bindings[5]
        , (android.widget.Switch) bindings[4]
        , (android.widget.Switch) bindings[6]
        , (com.eltavel.fitup.widget.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only flag this class sets; it keeps hasPendingBindings true until the first
      // executeBindings.
      mDirtyFlags = 0x2L;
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
    if (1 == variableId) {
      setViewModel((com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PhysiologicalCycleSettingsViewModel ViewModel) {
    // Only stores the model: no dirty bit and no rebind request, as no view reads from it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing is the whole pass; it ends the pending state that invalidateAll started.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no registered observables there is never a change to act on.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
