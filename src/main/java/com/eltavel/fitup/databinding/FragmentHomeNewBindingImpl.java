/*
 * Binds the home fragment layout to 37 view slots: slot 0 is the root FrameLayout, and slots 1 to
 * 36 are the views listed in sViewsWithIds, each cast and passed to the parent constructor as a
 * named field. No expression here reads the view model, so setViewModel only stores the reference,
 * onFieldChange observes nothing, and executeBindings just clears the dirty flags. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags and guard it with the instance lock.
 */
package com.eltavel.fitup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.R;

public class FragmentHomeNewBindingImpl extends FragmentHomeNewBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its index in the bindings array; index 0 has no entry because it
     * holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_home_top, 1);
        sViewsWithIds.put(R.id.rl_tab, 2);
        sViewsWithIds.put(R.id.view_bg, 3);
        sViewsWithIds.put(R.id.rl_home_toolbar, 4);
        sViewsWithIds.put(R.id.rl_home_menu, 5);
        sViewsWithIds.put(R.id.riv_main_avatar, 6);
        sViewsWithIds.put(R.id.rb_home2, 7);
        sViewsWithIds.put(R.id.rl_device2, 8);
        sViewsWithIds.put(R.id.ib_device, 9);
        sViewsWithIds.put(R.id.ib_date, 10);
        sViewsWithIds.put(R.id.view2_2, 11);
        sViewsWithIds.put(R.id.tv_account_pro, 12);
        sViewsWithIds.put(R.id.srl_home, 13);
        sViewsWithIds.put(R.id.refreshStatusView, 14);
        sViewsWithIds.put(R.id.sv_home, 15);
        sViewsWithIds.put(R.id.ll_home, 16);
        sViewsWithIds.put(R.id.vp_step_sleep_total, 17);
        sViewsWithIds.put(R.id.tv_current_date, 18);
        sViewsWithIds.put(R.id.ib_left, 19);
        sViewsWithIds.put(R.id.ib_right, 20);
        sViewsWithIds.put(R.id.rb_date, 21);
        sViewsWithIds.put(R.id.ib_today, 22);
        sViewsWithIds.put(R.id.dmv_theme, 23);
        sViewsWithIds.put(R.id.hpi_home, 24);
        sViewsWithIds.put(R.id.srv_home, 25);
        sViewsWithIds.put(R.id.layout_genius_fit, 26);
        sViewsWithIds.put(R.id.home_chart_layout, 27);
        sViewsWithIds.put(R.id.home_short_layout, 28);
        sViewsWithIds.put(R.id.rl_sport, 29);
        sViewsWithIds.put(R.id.tv_sport, 30);
        sViewsWithIds.put(R.id.rcy_sport, 31);
        sViewsWithIds.put(R.id.rl_badge, 32);
        sViewsWithIds.put(R.id.tv_badge, 33);
        sViewsWithIds.put(R.id.hsv_badge, 34);
        sViewsWithIds.put(R.id.btn_share_health, 35);
        sViewsWithIds.put(R.id.iv_bbg, 36);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHomeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 37 is one more than the highest index in sViewsWithIds (36), because slot 0
        // holds the root. Adding a view id means raising this count as well as adding the map
        // entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentHomeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked. Each argument's index
        // must match sViewsWithIds, and its position must match the parent constructor's parameter
        // order; a mismatch gives a ClassCastException or a field bound to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[35]
            , (com.eltavel.fitup.widget.ThemeChangeView) bindings[23]
            , (com.eltavel.fitup.health.widget.home.chart.HomeChartLayout) bindings[27]
            , (com.eltavel.fitup.health.widget.home.item.HomeShortLayout) bindings[28]
            , (com.eltavel.fitup.widget.HomePagerIndicator2) bindings[24]
            , (com.eltavel.fitup.widget.HorizontalListView2) bindings[34]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[22]
            , (com.eltavel.fitup.widget.BlurBGImageView) bindings[36]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.zhy.android.percent.support.PercentLinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (com.eltavel.fitup.health.widget.RefreshStatusView) bindings[14]
            , (com.eltavel.fitup.widget.RoundedImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (com.view.jameson.library.SpeedRecyclerView) bindings[25]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[3]
            , (com.eltavel.fitup.widget.MyViewPager) bindings[17]
            );
        // The layout root must be a FrameLayout, or this cast throws.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once it has been mapped, before setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Flag 1 (0x2) is the only bit this binding defines, and the
        // assignment also drops the all-ones start value from the field initializer.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value set at construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is refused with false, so the caller knows
        // it was not applied.
        if (1 == variableId) {
            setViewModel((com.eltavel.fitup.health.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind, because
     * executeBindings reads nothing from the model.
     */
    public void setViewModel(@Nullable com.eltavel.fitup.health.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change event is ignored and false is
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock the writers use; there are no view updates to
        // apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
