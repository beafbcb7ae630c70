/*
 * Fills a sport-info row from a SportInfoItemVM: an icon, a name, a time, a value and a unit text,
 * plus a click command on the root layout. Each of the five observable fields is registered under
 * a listener slot 0 to 4 with a matching dirty bit. onFieldChange sets that bit, setViewModel sets
 * 0x20 and invalidateAll sets 0x40. executeBindings takes and clears the bits under the lock,
 * re-reads and re-registers only the fields whose masks hit, then pushes those values to the
 * views. The constructor ends with invalidateAll, so the first pass refreshes every view.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class ItemSportInfoBindingImpl extends ItemSportInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // layout_value carries an id but no expression, so it is placed at index 6, after the
        // bound child views, and reaches the base class as its LinearLayout field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_value, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView3, mboundView4 and mboundView5 have no id; executeBindings writes the time, value
     * and unit texts to them, in that order.
     */
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;



    public ItemSportInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns seven views: index 0 is the root, 1 to 5
        // are the views with expressions, and 6 is the id-only layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSportInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves one listener slot per observable field, matching the ids 0 to 4
        // used by updateRegistration and onFieldChange; indexes 1, 6 and 2 become imgType, the
        // layout_value view and tvName.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Bound views have their tags reset to null once mapping has located them.
        this.imgType.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // No view is filled until a binding pass runs, so this schedules the first one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x40 is part of every mask in
                // executeBindings (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so this bit alone makes
                // every block run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1, the view model, is accepted; any other id returns false and leaves
        // the binding unchanged, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.sport.viewmodel.item.SportInfoItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.sport.viewmodel.item.SportInfoItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is also in every mask, so a new view model, or null, re-reads all five
            // fields and the click command.
            mDirtyFlags |= 0x20L;
        }
        // Listeners on this binding are told that variable 1 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 time, 1 icon, 2 value, 3 name, 4
        // unit. Returning true reports that a bit was set and a rebind is wanted; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSportTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSportTypeIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelSportValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSportName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSportUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSportTime(androidx.databinding.ObservableField<java.lang.String> ViewModelSportTime, int fieldId) {
        // fieldId 0 is the whole-object notice an ObservableField sends when its value is set; any
        // other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSportTypeIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelSportTypeIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSportValue(androidx.databinding.ObservableField<java.lang.String> ViewModelSportValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSportName(androidx.databinding.ObservableField<java.lang.String> ViewModelSportName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSportUnit(androidx.databinding.ObservableField<java.lang.String> ViewModelSportUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives while views
        // are being set marks a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSportTime = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickItem = null;
        android.graphics.drawable.Drawable viewModelSportTypeIconGet = null;
        java.lang.String viewModelSportValueGet = null;
        com.eltavel.fitup.sport.viewmodel.item.SportInfoItemVM viewModel = mViewModel;
        java.lang.String viewModelSportNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSportTime1 = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelSportTypeIcon = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSportValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSportName = null;
        java.lang.String viewModelSportUnitGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSportUnit = null;

        // 0x7f covers all seven bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: a new sportTime value sets only 0x1, so dirtyFlags is 0x1. 0x61 & 0x1 is
            // non-zero, but 0x60, 0x62, 0x64, 0x68 and 0x70 each give zero, so only this block and
            // the setText on mboundView3 run.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sportTime
                        viewModelSportTime1 = viewModel.sportTime;
                    }
                    // Re-registering on each pass moves the listener in slot 0 to the current view
                    // model's field; with a null view model or field, the slot is left with no
                    // listener.
                    updateRegistration(0, viewModelSportTime1);


                    if (viewModelSportTime1 != null) {
                        // read viewModel.sportTime.get()
                        viewModelSportTime = viewModelSportTime1.get();
                    }
            }
            // onClickItem is not observable, so it is re-read only when the view model is replaced
            // (0x20) or everything is invalidated (0x40).
            if ((dirtyFlags & 0x60L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.onClickItem
                        viewModelOnClickItem = viewModel.onClickItem;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sportTypeIcon
                        viewModelSportTypeIcon = viewModel.sportTypeIcon;
                    }
                    updateRegistration(1, viewModelSportTypeIcon);


                    if (viewModelSportTypeIcon != null) {
                        // read viewModel.sportTypeIcon.get()
                        viewModelSportTypeIconGet = viewModelSportTypeIcon.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sportValue
                        viewModelSportValue = viewModel.sportValue;
                    }
                    updateRegistration(2, viewModelSportValue);


                    if (viewModelSportValue != null) {
                        // read viewModel.sportValue.get()
                        viewModelSportValueGet = viewModelSportValue.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sportName
                        viewModelSportName = viewModel.sportName;
                    }
                    updateRegistration(3, viewModelSportName);


                    if (viewModelSportName != null) {
                        // read viewModel.sportName.get()
                        viewModelSportNameGet = viewModelSportName.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sportUnit
                        viewModelSportUnit = viewModel.sportUnit;
                    }
                    updateRegistration(4, viewModelSportUnit);


                    if (viewModelSportUnit != null) {
                        // read viewModel.sportUnit.get()
                        viewModelSportUnitGet = viewModelSportUnit.get();
                    }
            }
        }
        // Each setter runs under the same mask as its read, so a view is touched only when its
        // value was re-read; with a null view model the locals stay null and the image and texts
        // are cleared.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgType, viewModelSportTypeIconGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The view model's onClickItem command is handed to the app's
            // ViewAdapter.onClickCommand for the root layout of the row.
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickItem, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSportTime);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSportValueGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSportUnitGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelSportNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sportTime
        flag 1 (0x2L): viewModel.sportTypeIcon
        flag 2 (0x4L): viewModel.sportValue
        flag 3 (0x8L): viewModel.sportName
        flag 4 (0x10L): viewModel.sportUnit
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
