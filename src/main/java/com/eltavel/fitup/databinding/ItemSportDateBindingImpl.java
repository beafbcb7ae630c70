/*
 * Binds the observable date string of a SportDateItemVM to the single TextView of the
 * item_sport_date layout. In mDirtyFlags, bit 0 marks a date change, bit 1 a new view model and
 * bit 2 a full refresh. Setting the view model or changing the date sets a bit and requests a
 * rebind. executeBindings then clears the bits, re-registers the listener on the current date
 * field and writes its value.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.eltavel.fitup.sport.viewmodel.item.SportDateItemVM;

public class ItemSportDateBindingImpl extends ItemSportDateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // There are no id-only views, so mapBindings fills just the two bound slots: the root and the
    // text view.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  public ItemSportDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemSportDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is enough, because only the date field is observed.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the refresh bit, and both 0x7 masks in executeBindings include it.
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
    if (1 == variableId) {
      setViewModel((SportDateItemVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SportDateItemVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChangeViewModelDate((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Only fieldId 0, the whole-value change that set() reports, marks bit 0. Returning true lets
   * the base class request a rebind.
   */
  private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelDateGet = null;
    SportDateItemVM viewModel = mViewModel;

    // All three bits lead to the same text, so any one of them selects this block. With a null
    // view model the slot registration is cleared and setText receives null.
    if ((dirtyFlags & 0x7L) != 0) {


      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // read viewModel.date
      ObservableField<String> viewModelDate = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelDate = viewModel.date;
      }
      updateRegistration(0, viewModelDate);


      if (viewModelDate != null) {
        // read viewModel.date.get()
        viewModelDateGet = viewModelDate.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, viewModelDateGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.date
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
