/*
 * Shows the view model's data filtered by a sport type code chosen from a row of twelve toggle
 * buttons. onCreate marks the "all" button as selected, wires the click handlers and the load
 * observer, and then starts loading. When the view model's load event fires, the loading view is
 * hidden and the data is rendered with code 99, the same code the "all" button sends. Each button
 * click clears the selection and text color on every button, then marks the clicked one and passes
 * its code to dataToViews. The current selection is kept only in the buttons' own selected state.
 */
package com.eltavel.fitup.sport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivitySportInfoListBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel;
import com.wind.me.xskinloader.SkinManager;

public class SportInfoListActivity extends BaseVMActivity<ActivitySportInfoListBinding, SportInfoListViewModel> {
    private static final String TAG = "SportInfoListActivity";

    @Override
    public SportInfoListViewModel initViewModel() {
        // Calls the factory's create directly, so each call builds a new view model from the
        // Application rather than getting one held in the activity's ViewModelStore.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(SportInfoListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the code 99 that is rendered once loading finishes, so the highlighted button
        // and the first shown data agree.
        mBinding.btnTypeAll.setSelected(true);
        // The handlers and the load observer are registered before loadData is called, so the load
        // event has an observer by the time it can fire.
        setupBtnEvents();
        mViewModel.loadData();
    }

    private void setupBtnEvents() {
        mViewModel.loadDataEvent.observe(this, s -> {
            // The loading view is hidden before rendering, and the first render always uses the
            // "all" code, whatever button may have been tapped while loading.
            mViewModel.loadingViewVisibility.set(View.GONE);
            mViewModel.dataToViews(99);
        });
        // Each button maps to a fixed code passed to dataToViews. A new button must be added here
        // and also to resetAllBtn, or it will stay highlighted after another button is tapped.
        setupBtn(mBinding.btnTypeAll, 99);
        setupBtn(mBinding.btnTypeOutdoor, 0);
        setupBtn(mBinding.btnTypeIndoor, 1);
        setupBtn(mBinding.btnTypeRunning, 2);
        setupBtn(mBinding.btnTypeWalking, 3);
        setupBtn(mBinding.btnTypeCycling, 4);
        setupBtn(mBinding.btnTypeSwimming, 5);
        setupBtn(mBinding.btnTypeSnow, 6);
        setupBtn(mBinding.btnTypeCombat, 7);
        setupBtn(mBinding.btnTypeBall, 8);
        setupBtn(mBinding.btnTypeDance, 9);
        setupBtn(mBinding.btnTypeOther, 10);
    }

    private void setupBtn(final TextView btn, final int sportType) {
        btn.setOnClickListener(v -> {
            // The order is required: resetting after selecting would clear the clicked button as
            // well.
            resetAllBtn();
            btn.setSelected(true);
            // Text color is not tied to the selected state, so it is set here through SkinManager,
            // separately from setSelected.
            SkinManager.get().setTextViewColor(btn, R.color.nor_cl_sport_type_btn_color_selected);
            mViewModel.dataToViews(sportType);
        });
    }

    /**
     * Clears both the selected flag and the skinned text color on all twelve buttons, because the
     * click handler sets both on the chosen one.
     */
    private void resetAllBtn() {
        mBinding.btnTypeAll.setSelected(false);
        mBinding.btnTypeOutdoor.setSelected(false);
        mBinding.btnTypeIndoor.setSelected(false);
        mBinding.btnTypeRunning.setSelected(false);
        mBinding.btnTypeWalking.setSelected(false);
        mBinding.btnTypeCycling.setSelected(false);
        mBinding.btnTypeSwimming.setSelected(false);
        mBinding.btnTypeSnow.setSelected(false);
        mBinding.btnTypeCombat.setSelected(false);
        mBinding.btnTypeBall.setSelected(false);
        mBinding.btnTypeDance.setSelected(false);
        mBinding.btnTypeOther.setSelected(false);
        SkinManager.get().setTextViewColor(mBinding.btnTypeAll, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeOutdoor, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeIndoor, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeRunning, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeWalking, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeCycling, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeSwimming, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeSnow, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeCombat, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeBall, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeDance, R.color.nor_cl_sport_type_btn_color_normal);
        SkinManager.get().setTextViewColor(mBinding.btnTypeOther, R.color.nor_cl_sport_type_btn_color_normal);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_sport_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

}
