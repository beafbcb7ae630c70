package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

/**
 * Fills the recycler view from the view model. Setting the view model, or a change in its
 * observable list, sets dirty bits. The base class later runs executeBindings, which reads the
 * list and the item binding again and passes both to the adapter helper. Bit 0x1 means the list
 * changed, 0x2 that the view model was replaced and 0x4 that everything was invalidated.
 */
public class ActivityDiseaseScienceListBindingImpl extends ActivityDiseaseScienceListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the title bar is mapped by id, to slot 2; the recycler view gets slot 1 without an id
    // entry.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDiseaseScienceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityDiseaseScienceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 watches the view model's observable list.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.eltavel.fitup.widget.TitleBar) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tag the layout gave the recycler view so it no longer marks the view as unbound.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        setViewModel((com.eltavel.fitup.health.viewmodel.DiseaseScienceListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.DiseaseScienceListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets the view-model bit, announces property 1 to anyone observing this binding, then
      // schedules a rebind.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the list that executeBindings registers; the binding ignores any other
    // slot.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM> ViewModelObservableList, int fieldId) {
    // Field id 0 is the catch-all change id; returning true tells the base class to schedule a
    // rebind.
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
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM> viewModelObservableList = null;
    com.eltavel.fitup.health.viewmodel.DiseaseScienceListViewModel viewModel = mViewModel;
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

    // Any of the three bits starts the work. For example, setViewModel leaves 0x2, and 0x2 & 0x7 =
    // 2 is nonzero, so the adapter is set again.
    if ((dirtyFlags & 0x7L) != 0) {



        // With a null view model, the list and the item binding both stay null and are passed on
        // as null.
        if (viewModel != null) {
          // read viewModel.observableList
          viewModelObservableList = viewModel.observableList;
          // read viewModel.itemBinding
          viewModelItemBinding = viewModel.itemBinding;
        }
        // Moves the listener from the old list to the current one, or drops it when the list is
        // null, so later edits to the list reach onFieldChange.
        updateRegistration(0, viewModelObservableList);


        if ((dirtyFlags & 0x7L) != 0) {

          // The four trailing nulls leave the adapter helper's optional arguments unset.
          me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
