/*
 * Implements the scanning-device binding by finding the layout's views once, recording changes in
 * the bit mask mDirtyFlags and applying them to the views in executeBindings. Setting the view
 * model sets bit 10 and invalidating sets bit 11, and either bit makes every group reread. A
 * change on one of the ten observable fields sets only that field's bit, through onFieldChange.
 * executeBindings takes a snapshot of the mask under the lock and clears it, rereads the affected
 * fields, re-points the listeners with updateRegistration, then writes visibilities, text, a
 * drawable, the title and click commands into the views.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ActivityScanningDeviceBindingImpl extends ActivityScanningDeviceBinding {

  /**
   * There are no included layouts, so mapBindings receives null for includes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lists views that have an id but no binding expression. mapBindings stores each one at the
   * given index, after slots 0 to 12, which hold the tagged views with expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_scanning, 13);
    sViewsWithIds.put(R.id.rl_pair_status, 14);
    sViewsWithIds.put(R.id.img_device, 15);
    sViewsWithIds.put(R.id.img_phone, 16);
  }
  /**
   * These views are used only by the bindings below and have no public field. mboundView0 is the
   * root, and the others receive a visibility, a click command or the pair status image.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView10;
  @NonNull
  private final android.widget.Button mboundView11;
  @NonNull
  private final android.widget.LinearLayout mboundView12;
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.Button mboundView4;
  @NonNull
  private final android.widget.RelativeLayout mboundView6;
  @NonNull
  private final android.widget.ImageView mboundView8;

  public ActivityScanningDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the size of the bindings array: slots 0 to 12 hold the tagged views and slots 13 to 16
    // hold the id-only views from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityScanningDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 10 is the number of observable fields tracked, matching local field ids 0 to 9 in
    // onFieldChange and updateRegistration.
    super(bindingComponent, root, 10
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.RelativeLayout) bindings[14]
        , (com.eltavel.fitup.widget.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the tag each view carried for lookup during mapBindings, so the lookup tag does not
    // stay on the view.
    this.imgPairing.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView10 = (android.widget.LinearLayout) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.Button) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.LinearLayout) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.Button) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView8 = (android.widget.ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.recyclerView.setTag(null);
    this.titleBar.setTag(null);
    this.tvPairStatus.setTag(null);
    // Records this binding on the root view, so the binding can later be found from that view.
    setRootTag(root);
    // Marks flag 11 and requests a rebind, so the first executeBindings pass reads every field and
    // sets every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the mask instead of ORing into it, because flag 11 alone matches every mask in
        // executeBindings. For example, 0x800 & 0xc01 is nonzero.
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including a single field's change, until executeBindings
      // clears the mask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the same property id that setViewModel passes to notifyPropertyChanged. Any other id
    // returns false and changes nothing.
    if (1 == variableId) {
      setViewModel((com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 10 is part of every mask in executeBindings. A new model therefore rereads all ten
      // observables and the three click commands, and re-points every listener slot to the new
      // model's fields.
      mDirtyFlags |= 0x400L;
    }
    // Notifies listeners of this binding that property 1 changed, then schedules the rebind
    // instead of running it now.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration. Each case casts
    // the object to the type registered in that slot, and an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPairingViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelPairResultViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelEmptyLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeViewModelCenterTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelPairStatusImg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
      case 5 :
        return onChangeViewModelPairStatusStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelPairFailedLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 7 :
        return onChangeViewModelPairLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 8 :
        return onChangeViewModelDeviceLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 9 :
        return onChangeViewModelScanningLayoutVisibility((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPairingViewVisibility(androidx.databinding.ObservableInt ViewModelPairingViewVisibility, int fieldId) {
    // fieldId 0 is the id that ObservableInt and ObservableField send on set, so only that id
    // marks the field dirty. Any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        // Bit n stands for local field n: slot 0 sets 0x1, slot 5 sets 0x20 and slot 9 sets 0x200,
        // following the flag mapping at the end.
        mDirtyFlags |= 0x1L;
      }
      // Returning true tells the superclass that a rebind is needed.
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPairResultViewVisibility(androidx.databinding.ObservableInt ViewModelPairResultViewVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmptyLayoutVisibility(androidx.databinding.ObservableInt ViewModelEmptyLayoutVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCenterTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelCenterTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPairStatusImg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelPairStatusImg, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPairStatusStr(androidx.databinding.ObservableField<java.lang.String> ViewModelPairStatusStr, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPairFailedLayoutVisibility(androidx.databinding.ObservableInt ViewModelPairFailedLayoutVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPairLayoutVisibility(androidx.databinding.ObservableInt ViewModelPairLayoutVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDeviceLayoutVisibility(androidx.databinding.ObservableInt ViewModelDeviceLayoutVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScanningLayoutVisibility(androidx.databinding.ObservableInt ViewModelScanningLayoutVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The snapshot and the reset happen in one synchronized block. A field change that arrives
    // while views are being updated sets a fresh bit and triggers another pass, so it is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when the model or an observable is null: 0 for each visibility, which
    // equals View.VISIBLE, and null for the text, drawable, title and commands.
    int viewModelPairingViewVisibilityGet = 0;
    int viewModelPairResultViewVisibilityGet = 0;
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickScan = null;
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickHelp = null;
    int viewModelEmptyLayoutVisibilityGet = 0;
    java.lang.String viewModelCenterTitleGet = null;
    android.graphics.drawable.Drawable viewModelPairStatusImgGet = null;
    com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickPair = null;
    int viewModelPairFailedLayoutVisibilityGet = 0;
    int viewModelPairLayoutVisibilityGet = 0;
    java.lang.String viewModelPairStatusStrGet = null;
    int viewModelDeviceLayoutVisibilityGet = 0;
    int viewModelScanningLayoutVisibilityGet = 0;
    com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelPairStatusStr = null;
    androidx.databinding.ObservableInt viewModelPairResultViewVisibility = null;
    androidx.databinding.ObservableInt viewModelPairingViewVisibility = null;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelPairStatusImg = null;
    androidx.databinding.ObservableInt viewModelPairFailedLayoutVisibility = null;
    androidx.databinding.ObservableInt viewModelEmptyLayoutVisibility = null;
    androidx.databinding.ObservableInt viewModelPairLayoutVisibility = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCenterTitle = null;
    androidx.databinding.ObservableInt viewModelDeviceLayoutVisibility = null;
    androidx.databinding.ObservableInt viewModelScanningLayoutVisibility = null;

    // 0xfff covers all twelve flags. With no bit set, nothing is read and no view is touched.
    if ((dirtyFlags & 0xfffL) != 0) {


      // 0xc01 is 0x800 | 0x400 | 0x1, so full invalidation, a new view model or a change in slot 0
      // makes this group reread.
      if ((dirtyFlags & 0xc01L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairingViewVisibility
          viewModelPairingViewVisibility = viewModel.pairingViewVisibility;
        }
        // Runs even when the model is null, re-pointing slot 0's listener to the current
        // observable, which is then null.
        updateRegistration(0, viewModelPairingViewVisibility);


        if (viewModelPairingViewVisibility != null) {
          // read viewModel.pairingViewVisibility.get()
          viewModelPairingViewVisibilityGet = viewModelPairingViewVisibility.get();
        }
      }
      // The click commands are plain fields, not observables. They are read only when the model is
      // set or everything is invalidated, never on a single field's change.
      if ((dirtyFlags & 0xc00L) != 0) {

        if (viewModel != null) {
          // read viewModel.onClickScan
          viewModelOnClickScan = viewModel.onClickScan;
          // read viewModel.onClickHelp
          viewModelOnClickHelp = viewModel.onClickHelp;
          // read viewModel.onClickPair
          viewModelOnClickPair = viewModel.onClickPair;
        }
      }
      if ((dirtyFlags & 0xc02L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairResultViewVisibility
          viewModelPairResultViewVisibility = viewModel.pairResultViewVisibility;
        }
        updateRegistration(1, viewModelPairResultViewVisibility);


        if (viewModelPairResultViewVisibility != null) {
          // read viewModel.pairResultViewVisibility.get()
          viewModelPairResultViewVisibilityGet = viewModelPairResultViewVisibility.get();
        }
      }
      if ((dirtyFlags & 0xc04L) != 0) {

        if (viewModel != null) {
          // read viewModel.emptyLayoutVisibility
          viewModelEmptyLayoutVisibility = viewModel.emptyLayoutVisibility;
        }
        updateRegistration(2, viewModelEmptyLayoutVisibility);


        if (viewModelEmptyLayoutVisibility != null) {
          // read viewModel.emptyLayoutVisibility.get()
          viewModelEmptyLayoutVisibilityGet = viewModelEmptyLayoutVisibility.get();
        }
      }
      if ((dirtyFlags & 0xc08L) != 0) {

        if (viewModel != null) {
          // read viewModel.centerTitle
          viewModelCenterTitle = viewModel.centerTitle;
        }
        updateRegistration(3, viewModelCenterTitle);


        if (viewModelCenterTitle != null) {
          // read viewModel.centerTitle.get()
          viewModelCenterTitleGet = viewModelCenterTitle.get();
        }
      }
      if ((dirtyFlags & 0xc10L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairStatusImg
          viewModelPairStatusImg = viewModel.pairStatusImg;
        }
        updateRegistration(4, viewModelPairStatusImg);


        if (viewModelPairStatusImg != null) {
          // read viewModel.pairStatusImg.get()
          viewModelPairStatusImgGet = viewModelPairStatusImg.get();
        }
      }
      if ((dirtyFlags & 0xc20L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairStatusStr
          viewModelPairStatusStr = viewModel.pairStatusStr;
        }
        updateRegistration(5, viewModelPairStatusStr);


        if (viewModelPairStatusStr != null) {
          // read viewModel.pairStatusStr.get()
          viewModelPairStatusStrGet = viewModelPairStatusStr.get();
        }
      }
      if ((dirtyFlags & 0xc40L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairFailedLayoutVisibility
          viewModelPairFailedLayoutVisibility = viewModel.pairFailedLayoutVisibility;
        }
        updateRegistration(6, viewModelPairFailedLayoutVisibility);


        if (viewModelPairFailedLayoutVisibility != null) {
          // read viewModel.pairFailedLayoutVisibility.get()
          viewModelPairFailedLayoutVisibilityGet = viewModelPairFailedLayoutVisibility.get();
        }
      }
      if ((dirtyFlags & 0xc80L) != 0) {

        if (viewModel != null) {
          // read viewModel.pairLayoutVisibility
          viewModelPairLayoutVisibility = viewModel.pairLayoutVisibility;
        }
        updateRegistration(7, viewModelPairLayoutVisibility);


        if (viewModelPairLayoutVisibility != null) {
          // read viewModel.pairLayoutVisibility.get()
          viewModelPairLayoutVisibilityGet = viewModelPairLayoutVisibility.get();
        }
      }
      // 0xd00 combines flags 11 and 10 with flag 8 (0x100). 0xe00 below does the same with flag 9
      // (0x200).
      if ((dirtyFlags & 0xd00L) != 0) {

        if (viewModel != null) {
          // read viewModel.deviceLayoutVisibility
          viewModelDeviceLayoutVisibility = viewModel.deviceLayoutVisibility;
        }
        updateRegistration(8, viewModelDeviceLayoutVisibility);


        if (viewModelDeviceLayoutVisibility != null) {
          // read viewModel.deviceLayoutVisibility.get()
          viewModelDeviceLayoutVisibilityGet = viewModelDeviceLayoutVisibility.get();
        }
      }
      if ((dirtyFlags & 0xe00L) != 0) {

        if (viewModel != null) {
          // read viewModel.scanningLayoutVisibility
          viewModelScanningLayoutVisibility = viewModel.scanningLayoutVisibility;
        }
        updateRegistration(9, viewModelScanningLayoutVisibility);


        if (viewModelScanningLayoutVisibility != null) {
          // read viewModel.scanningLayoutVisibility.get()
          viewModelScanningLayoutVisibilityGet = viewModelScanningLayoutVisibility.get();
        }
      }
    }
    // The writes below use the same masks as the reads, so a view is touched only when the value
    // feeding it was recomputed in this pass.
    if ((dirtyFlags & 0xc01L) != 0) {

      this.imgPairing.setVisibility(viewModelPairingViewVisibilityGet);
    }
    if ((dirtyFlags & 0xc40L) != 0) {

      this.mboundView10.setVisibility(viewModelPairFailedLayoutVisibilityGet);
    }
    if ((dirtyFlags & 0xc00L) != 0) {

      // All three clickable views get their command with false as the third argument. With a null
      // model, each receives a null command.
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, viewModelOnClickPair, false);
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, viewModelOnClickHelp, false);
      com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnClickScan, false);
    }
    if ((dirtyFlags & 0xe00L) != 0) {

      this.mboundView2.setVisibility(viewModelScanningLayoutVisibilityGet);
    }
    if ((dirtyFlags & 0xc04L) != 0) {

      this.mboundView3.setVisibility(viewModelEmptyLayoutVisibilityGet);
    }
    if ((dirtyFlags & 0xc80L) != 0) {

      this.mboundView6.setVisibility(viewModelPairLayoutVisibilityGet);
    }
    if ((dirtyFlags & 0xc10L) != 0) {

      // mboundView8 is updated by two groups: its drawable comes from slot 4 and its visibility
      // from slot 1. Each is written only when its own flag, flag 10 or flag 11 is set.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, viewModelPairStatusImgGet);
    }
    if ((dirtyFlags & 0xc02L) != 0) {

      this.mboundView8.setVisibility(viewModelPairResultViewVisibilityGet);
    }
    if ((dirtyFlags & 0xd00L) != 0) {

      this.recyclerView.setVisibility(viewModelDeviceLayoutVisibilityGet);
    }
    if ((dirtyFlags & 0xc08L) != 0) {

      // The title goes through a project adapter, not a setter, and receives null when the model
      // or centerTitle is null.
      com.eltavel.fitup.mvvm.binding.viewadapter.title.ViewAdapter.setCenterTitle(this.titleBar, viewModelCenterTitleGet);
    }
    if ((dirtyFlags & 0xc20L) != 0) {

      // Sets the text through the library adapter. It passes null when pairStatusStr or the model
      // is null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPairStatus, viewModelPairStatusStrGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.pairingViewVisibility
      flag 1 (0x2L): viewModel.pairResultViewVisibility
      flag 2 (0x4L): viewModel.emptyLayoutVisibility
      flag 3 (0x8L): viewModel.centerTitle
      flag 4 (0x10L): viewModel.pairStatusImg
      flag 5 (0x20L): viewModel.pairStatusStr
      flag 6 (0x40L): viewModel.pairFailedLayoutVisibility
      flag 7 (0x80L): viewModel.pairLayoutVisibility
      flag 8 (0x100L): viewModel.deviceLayoutVisibility
      flag 9 (0x200L): viewModel.scanningLayoutVisibility
      flag 10 (0x400L): viewModel
      flag 11 (0x800L): null
    flag mapping end*/
}
