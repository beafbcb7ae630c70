/*
 * Connects the fragment layout's views to an UricAcidContinuousMonitoringViewModel and keeps them
 * in step with it. The constructor maps the view tree into a 52-slot array and hands the named
 * views to the base class. It keeps six extra container views, with no fields in the base class,
 * as targets for click commands and visibility. Changes are recorded as bits in mDirtyFlags:
 * setViewModel sets 0x8, and changes to the three observed fields set 0x1, 0x2 and 0x4.
 * executeBindings then takes and clears the mask and rewrites only the views whose inputs are
 * dirty, re-registering listeners on the current observables as it goes.
 */
package com.eltavel.fitup.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

/**
 * Supplies the setViewModel and rebinding logic the abstract base leaves open.
 */
public class FragmentUricAcidContinuousMonitoringBindingImpl extends FragmentUricAcidContinuousMonitoringBinding  {

    /**
     * Null because the layout pulls in no included layouts that would need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array built by mapBindings. Indices 0 to 6 do
     * not appear here; those are the views whose tags the constructor resets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Example: R.id.btn_back maps to 26, and the private constructor casts bindings[26] to
        // ImageButton for btnBack. Changing an index here without changing the cast below would
        // hand the wrong view to a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_rate, 7);
        sViewsWithIds.put(R.id.rl_update_time, 8);
        sViewsWithIds.put(R.id.tv_last_update, 9);
        sViewsWithIds.put(R.id.tv_update_date, 10);
        sViewsWithIds.put(R.id.iv_last_arrow, 11);
        sViewsWithIds.put(R.id.tv_last_arrow, 12);
        sViewsWithIds.put(R.id.iv_progress, 13);
        sViewsWithIds.put(R.id.ll_not_connect, 14);
        sViewsWithIds.put(R.id.tv_refresh_state01, 15);
        sViewsWithIds.put(R.id.ll_update, 16);
        sViewsWithIds.put(R.id.iv_refresh, 17);
        sViewsWithIds.put(R.id.pb_refresh, 18);
        sViewsWithIds.put(R.id.tv_refresh_state1, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.ll_head_content, 21);
        sViewsWithIds.put(R.id.view_thumb1, 22);
        sViewsWithIds.put(R.id.view01, 23);
        sViewsWithIds.put(R.id.layout_date, 24);
        sViewsWithIds.put(R.id.dateMoveView, 25);
        sViewsWithIds.put(R.id.btn_back, 26);
        sViewsWithIds.put(R.id.tv_date, 27);
        sViewsWithIds.put(R.id.btn_turn_left, 28);
        sViewsWithIds.put(R.id.btn_turn_right, 29);
        sViewsWithIds.put(R.id.layout_tips, 30);
        sViewsWithIds.put(R.id.tv_avg_tips, 31);
        sViewsWithIds.put(R.id.tv_start_time_tips, 32);
        sViewsWithIds.put(R.id.tv_end_time_tips, 33);
        sViewsWithIds.put(R.id.tv_max_tips, 34);
        sViewsWithIds.put(R.id.tv_min_tips, 35);
        sViewsWithIds.put(R.id.leftView, 36);
        sViewsWithIds.put(R.id.tv_max_value, 37);
        sViewsWithIds.put(R.id.tv_min_value, 38);
        sViewsWithIds.put(R.id.tv_avg_value, 39);
        sViewsWithIds.put(R.id.view, 40);
        sViewsWithIds.put(R.id.iv_show_statistics_data, 41);
        sViewsWithIds.put(R.id.iv_statistics_right, 42);
        sViewsWithIds.put(R.id.tv_show_statistics_data, 43);
        sViewsWithIds.put(R.id.iv_week, 44);
        sViewsWithIds.put(R.id.tv_rate_week_num, 45);
        sViewsWithIds.put(R.id.weekView, 46);
        sViewsWithIds.put(R.id.rl_rate_month, 47);
        sViewsWithIds.put(R.id.iv_month, 48);
        sViewsWithIds.put(R.id.tv_rate_month, 49);
        sViewsWithIds.put(R.id.tv_rate_month_num, 50);
        sViewsWithIds.put(R.id.monthView, 51);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the onClickAllData command in executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Receives the onClickShowMoreData command, and its visibility follows
     * showMoreDataItemVisibility.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Its visibility follows moreDataVisibility; it gets no click command.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Receives the onClickHideMoreData command.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    /**
     * Receives the onClickIntroduce command.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView6;

    /**
     * Allocates 52 slots because the highest index in sViewsWithIds is 51. Indices 0 to 6 are
     * filled for the views not listed in that map.
     */
    public FragmentUricAcidContinuousMonitoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the views by index. The order of the casts below must match the base
     * constructor's parameter order exactly.
     */
    private FragmentUricAcidContinuousMonitoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching the local field ids 0, 1 and 2 that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.eltavel.fitup.widget.DateMoveView) bindings[25]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[30]
            , (com.eltavel.fitup.widget.HeartRateLeftView) bindings[36]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.eltavel.fitup.widget.UricAcidContinuousMonitoringMonthView2) bindings[51]
            , (android.widget.ProgressBar) bindings[18]
            , (com.zhy.android.percent.support.PercentLinearLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (com.eltavel.fitup.sport.widget.BoldTextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[23]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.view.View) bindings[22]
            , (com.eltavel.fitup.widget.UricAcidContinuousMonitoringWeekView2) bindings[46]
            );
        // Index 0 is the layout's root LinearLayout. It is kept in a field but given no binding in
        // executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        // viewPager, at index 1, is the seventh view whose tag is reset here; like the mboundView
        // fields, it is an index missing from sViewsWithIds.
        this.viewPager.setTag(null);
        // Attaches this binding to the root view, so the view can later be mapped back to its
        // binding.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass applies every binding, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 stands for a full invalidate. Every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c) includes it, so this value alone makes each block run.
                // The value replaces the mask rather than adding to it, because a full pass covers
                // every other bit.
                mDirtyFlags = 0x10L;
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
            setViewModel((com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting the dirty bit, so a rebind that runs after the bit is set
     * always sees the new reference. Passing null is allowed; executeBindings then clears the
     * commands and the adapter inputs.
     */
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in the masks 0x18, 0x19, 0x1a and 0x1c. A new view model therefore
            // re-reads the commands, both visibilities and the list, since each of them hangs off
            // the model.
            mDirtyFlags |= 0x8L;
        }
        // Lets property observers of this binding learn that the variable with id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMoreDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelShowMoreDataItemVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change to the value; any other field id is ignored and returns
     * false. The same holds for the two handlers below.
     */
    private boolean onChangeViewModelMoreDataVisibility(androidx.databinding.ObservableInt ViewModelMoreDataVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x1a blocks test, so only mboundView3's visibility is recomputed.
     */
    private boolean onChangeViewModelShowMoreDataItemVisibility(androidx.databinding.ObservableInt ViewModelShowMoreDataItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which only the 0x1c blocks test, so only the ViewPager adapter inputs are re-read
     * and reapplied.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM> ViewModelObservableList, int fieldId) {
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
        // Reads and clears the mask together under the lock. A change that arrives while views are
        // being updated then sets fresh bits for a later pass instead of being wiped out by this
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If the view model or its ObservableInt is null these stay 0, which is View.VISIBLE, so
        // mboundView3 and mboundView4 are shown in that case.
        int viewModelMoreDataVisibilityViewVISIBLEViewGONE = 0;
        int viewModelShowMoreDataItemVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelMoreDataVisibility = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM> viewModelItemBinding = null;
        androidx.databinding.ObservableInt viewModelShowMoreDataItemVisibility = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickHideMoreData = null;
        // Read once into a local so every block in this pass works with the same model, even if
        // setViewModel runs in between.
        com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel viewModel = mViewModel;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickShowMoreData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickAllData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand viewModelOnClickIntroduce = null;

        // 0x1f is the union of all five flags. When none is set, every read is skipped, though the
        // apply blocks below are still tested one by one.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The four commands depend only on the model reference (0x8) or a full invalidate
            // (0x10). If viewModel is null they stay null and are still handed to the views below.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.onClickHideMoreData
                        viewModelOnClickHideMoreData = viewModel.onClickHideMoreData;
                        // read ViewModel.onClickShowMoreData
                        viewModelOnClickShowMoreData = viewModel.onClickShowMoreData;
                        // read ViewModel.onClickAllData
                        viewModelOnClickAllData = viewModel.onClickAllData;
                        // read ViewModel.onClickIntroduce
                        viewModelOnClickIntroduce = viewModel.onClickIntroduce;
                    }
            }
            // 0x19 = 0x1 | 0x8 | 0x10. The value is re-read when the ObservableInt changed, the
            // model changed, or all was invalidated.
            if ((dirtyFlags & 0x19L) != 0) {


                    // read ViewModel.moreDataVisibility
                    viewModelMoreDataVisibility = ((viewModel != null) ? viewModel.moreDataVisibility : null);
                    // Moves the slot-0 listener to the current ObservableInt so later set() calls
                    // reach onFieldChange. With a null observable the slot is left with nothing to
                    // listen to.
                    updateRegistration(0, viewModelMoreDataVisibility);


                    if (viewModelMoreDataVisibility != null) {
                        // read ViewModel.moreDataVisibility.get()
                        viewModelMoreDataVisibilityViewVISIBLEViewGONE = viewModelMoreDataVisibility.get();
                    }
            }
            // 0x1a = 0x2 | 0x8 | 0x10, the same pattern as above for showMoreDataItemVisibility in
            // slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read ViewModel.showMoreDataItemVisibility
                    viewModelShowMoreDataItemVisibility = ((viewModel != null) ? viewModel.showMoreDataItemVisibility : null);
                    updateRegistration(1, viewModelShowMoreDataItemVisibility);


                    if (viewModelShowMoreDataItemVisibility != null) {
                        // read ViewModel.showMoreDataItemVisibility.get()
                        viewModelShowMoreDataItemVisibilityViewVISIBLEViewGONE = viewModelShowMoreDataItemVisibility.get();
                    }
            }
            // 0x1c = 0x4 | 0x8 | 0x10. itemBinding is read here too but has no slot of its own, so
            // a new itemBinding is only picked up when the list changes or the model is replaced.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read ViewModel.observableList
                    viewModelObservableList = ((viewModel != null) ? viewModel.observableList : null);
                    // read ViewModel.itemBinding
                    viewModelItemBinding = ((viewModel != null) ? viewModel.itemBinding : null);
                    // Only observableList is registered (slot 2), so adding or removing items
                    // triggers a rebind.
                    updateRegistration(2, viewModelObservableList);
            }
        }
        // Runs only when the model reference changed or all was invalidated. A change to an
        // ObservableInt alone never reattaches click commands.
        if ((dirtyFlags & 0x18L) != 0) {

            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnClickAllData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickShowMoreData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnClickHideMoreData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnClickIntroduce, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The ObservableInt value goes straight to setVisibility, so the view model must hold
            // View visibility constants such as VISIBLE or GONE in it.
            this.mboundView3.setVisibility(viewModelShowMoreDataItemVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Same direct use for moreDataVisibility, applied to mboundView4.
            this.mboundView4.setVisibility(viewModelMoreDataVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes null for both the adapter and the page titles and supplies only the item
            // binding and the list.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.moreDataVisibility
        flag 1 (0x2L): viewModel.showMoreDataItemVisibility
        flag 2 (0x4L): viewModel.observableList
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
