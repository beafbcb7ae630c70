/*
 * Binds the item_common_item_info row to a CommonItemInfoItemVM: the text view shows and edits
 * viewModel.title, and the root runs onClickItem when tapped. setViewModel, invalidateAll and the
 * title-change callback record work as bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings then takes those bits and updates the text and the click command, and on
 * the initial pass it also attaches the text watcher.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ItemCommonItemInfoBindingImpl extends ItemCommonItemInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The arrow image has an id but no binding, so it is mapped to slot 2 and passed to the base
    // constructor; slots 0 and 1 are the bound root and the text view.
    sViewsWithIds.put(R.id.iv_allow_right, 2);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.title.get()
      //         is viewModel.title.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
      // viewModel
      com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM viewModel = mViewModel;
      // viewModel != null
      boolean viewModelTitleJavaLangObjectNull = false;
      // viewModel
      viewModelTitleJavaLangObjectNull = (viewModel) != (null);
      if (viewModelTitleJavaLangObjectNull) {


        // viewModel.title.set((java.lang.String) callbackArg_0)
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = viewModel.title;
        // viewModel.title != null
        boolean viewModelTitleJavaLangObjectNull_1 = false;
        // viewModel.title
        viewModelTitleJavaLangObjectNull_1 = (viewModelTitle) != (null);
        if (viewModelTitleJavaLangObjectNull_1) {


          viewModelTitle.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  // bits: 0x1 viewModel.title, 0x2 viewModel, 0x4 initial binding
  private long mDirtyFlags = -1L;

  public ItemCommonItemInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemCommonItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observable field is tracked, registered with id 0 for viewModel.title.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone passes all three masks in executeBindings (0x7, 0x6, 0x4), so the next pass
      // redoes everything, including attaching the text watcher.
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
      setViewModel((com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read title and onClickItem and move the title registration
      // to the new object's field.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only id 0 is registered; any other id returns false and requests no rebind.
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle,
      int fieldId) {
    switch (fieldId) {
      // 0: the whole field changed
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a title change during this pass sets a new bit and triggers
      // another pass.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGet = null;
    com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM viewModel = mViewModel;

    // Any bit re-reads both title and onClickItem here. Example: a title change leaves 0x1. Since
    // 0x1 & 0x7 is set, the text is refreshed, and since 0x1 & 0x6 is 0, the click command is not
    // bound again.
    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.title
        viewModelTitle = viewModel.title;
        // read viewModel.onClickItem
        viewModelOnClickItem = viewModel.onClickItem;
      }
      // Called with null when there is no view model, which removes the listener from any previous
      // title field.
      updateRegistration(0, viewModelTitle);


      if ((dirtyFlags & 0x7L) != 0) {

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
    }
    // The watcher is attached only on the initial pass or after invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
    }
  }
}
