/*
 * Binds the continuous blood-fat monitoring fragment layout to a
 * BloodFatContinuousMonitoringViewModel. Construction maps 52 view slots, then keeps six tagged
 * layouts and passes the id-mapped views and the pager to the base class. Setting the view model,
 * or a change in one of its three observed fields, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears those bits, then updates only what they touch: click
 * commands on four layouts, two layout visibilities and the ViewPager adapter. mDirtyFlags is read
 * and written under the binding's own lock.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltavel.fitup.R;

public class FragmentBloodFatContinuousMonitoringBindingImpl extends FragmentBloodFatContinuousMonitoringBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, slots 7 to 51. Slots 0 to 6 are
        // absent because those views are located by tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.widget.LinearLayout rootLayout;
    /**
     * The six layouts held here rather than in the base class are the ones that get click commands
     * or visibility from the view model.
     */
    @NonNull
    private final android.widget.RelativeLayout allDataLayout;
    @NonNull
    private final android.widget.RelativeLayout showMoreDataLayout;
    @NonNull
    private final android.widget.LinearLayout moreDataLayout;
    @NonNull
    private final android.widget.RelativeLayout hideMoreDataLayout;
    @NonNull
    private final android.widget.RelativeLayout introduceLayout;

    /**
     * 52 is the size of the bindings array, one more than the highest slot (51) used in
     * sViewsWithIds.
     */
    public FragmentBloodFatContinuousMonitoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private FragmentBloodFatContinuousMonitoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching updateRegistration indexes 0, 1 and 2 in
        // executeBindings and the cases in onFieldChange. The casts must follow the base
        // constructor's parameter order; a slot given the wrong view type fails with
        // ClassCastException at construction.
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
            , (com.eltavel.fitup.widget.HeartGLuLeftView) bindings[36]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.eltavel.fitup.widget.BloodFatContinuousMonitoringMonthView2) bindings[51]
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
            , (com.eltavel.fitup.widget.BloodFatContinuousMonitoringWeekView2) bindings[46]
            );
        // Slot 0 is the root; each tagged view has its tag cleared once it has been located.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.allDataLayout = (android.widget.RelativeLayout) bindings[2];
        this.allDataLayout.setTag(null);
        this.showMoreDataLayout = (android.widget.RelativeLayout) bindings[3];
        this.showMoreDataLayout.setTag(null);
        this.moreDataLayout = (android.widget.LinearLayout) bindings[4];
        this.moreDataLayout.setTag(null);
        this.hideMoreDataLayout = (android.widget.RelativeLayout) bindings[5];
        this.hideMoreDataLayout.setTag(null);
        this.introduceLayout = (android.widget.RelativeLayout) bindings[6];
        this.introduceLayout.setTag(null);
        // The pager sits in tagged slot 1 but is stored in the base class, so its tag is cleared
        // here.
        this.viewPager.setTag(null);
        // Links the root view to this binding so a later lookup from that view can find it.
        setRootTag(root);
        // Schedules the first full bind; until then no command, visibility or adapter is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with 0x10. Every mask tested in executeBindings includes
        // 0x10, so the next pass re-reads all view-model fields.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived during a pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts. Any other id returns false and leaves the
        // binding unchanged.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all four masks tested in executeBindings (0x18, 0x19, 0x1a,
            // 0x1c), so a new view model refreshes commands, both visibilities and the pager.
            mDirtyFlags |= 0x8L;
        }
        // Tells property listeners that variable 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. The return value says whether a
        // rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMoreDataVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelShowMoreDataItemVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMoreDataVisibility(androidx.databinding.ObservableInt ViewModelMoreDataVisibility, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMoreDataItemVisibility(androidx.databinding.ObservableInt ViewModelShowMoreDataItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM> ViewModelObservableList, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0 is View.VISIBLE, so when the view model or its observable is null the target layout is
        // shown.
        int viewModelMoreDataVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelMoreDataVisibility = null;
        androidx.databinding.ObservableInt viewModelShowMoreDataItemVisibility = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickHideMoreData = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickShowMoreData = null;
        androidx.databinding.ObservableList<com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM> viewModelObservableList = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickAllData = null;
        int showMoreDataItemVisibilityViewVISIBLEViewGONE = 0;
        com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM> viewModelItemBinding = null;
        com.eltavel.fitup.mvvm.binding.command.BindingCommand<java.lang.Void> viewModelOnClickIntroduceAndroidxDatabindingViewDataBindingSafeUnboxIntViewModelMoreDataVisibility = null;

        // 0x1f covers all five flags; when none is set, every block below is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The four commands are plain fields, not observables, so they are re-read only when
            // the view model is replaced (0x8) or everything is invalidated (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickHideMoreData
                        viewModelOnClickHideMoreData = viewModel.onClickHideMoreData;
                        // read viewModel.onClickShowMoreData
                        viewModelOnClickShowMoreData = viewModel.onClickShowMoreData;
                        // read viewModel.onClickAllData
                        viewModelOnClickAllData = viewModel.onClickAllData;
                        // read viewModel.onClickIntroduce
                        viewModelOnClickIntroduceAndroidxDatabindingViewDataBindingSafeUnboxIntViewModelMoreDataVisibility = viewModel.onClickIntroduce;
                    }
            }
            // For example, a change to moreDataVisibility alone sets 0x1. 0x1 & 0x19 is nonzero,
            // so this block runs, while 0x1 & 0x18, 0x1a and 0x1c are all zero. As a result, only
            // moreDataLayout's visibility is updated.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.moreDataVisibility
                        viewModelMoreDataVisibility = viewModel.moreDataVisibility;
                    }
                    // Moves the slot 0 listener to the current observable. A null unregisters the
                    // previous one, so a replaced view model stops triggering rebinds.
                    updateRegistration(0, viewModelMoreDataVisibility);


                    // The raw int from get() is used as the visibility value unchanged, so the
                    // view model must store View constants in it.
                    if (viewModelMoreDataVisibility != null) {
                        // read viewModel.moreDataVisibility.get()
                        viewModelMoreDataVisibilityViewVISIBLEViewGONE = viewModelMoreDataVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showMoreDataItemVisibility
                        viewModelShowMoreDataItemVisibility = viewModel.showMoreDataItemVisibility;
                    }
                    // Same slot handling as above, for slot 1.
                    updateRegistration(1, viewModelShowMoreDataItemVisibility);


                    if (viewModelShowMoreDataItemVisibility != null) {
                        // read viewModel.showMoreDataItemVisibility.get()
                        showMoreDataItemVisibilityViewVISIBLEViewGONE = viewModelShowMoreDataItemVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                    }
                    // Slot 2 listens to the list itself, so list changes set bit 0x4 and re-run
                    // the adapter call below.
                    updateRegistration(2, viewModelObservableList);
            }
        }
        // Commands are attached even when null, because viewModel may be null at this point.
        if ((dirtyFlags & 0x18L) != 0) {
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.allDataLayout, viewModelOnClickAllData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.showMoreDataLayout, viewModelOnClickShowMoreData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.hideMoreDataLayout, viewModelOnClickHideMoreData, false);
            com.eltavel.fitup.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.introduceLayout, viewModelOnClickIntroduceAndroidxDatabindingViewDataBindingSafeUnboxIntViewModelMoreDataVisibility, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // showMoreDataLayout takes showMoreDataItemVisibility, not moreDataVisibility.
            this.showMoreDataLayout.setVisibility(showMoreDataItemVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.moreDataLayout.setVisibility(viewModelMoreDataVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Passes the item binding and list to the collection adapter library, with null for
            // both the adapter and page-title arguments.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, viewModelItemBinding, viewModelObservableList, null, null);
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
