/*
 * Shows cycle data for one month at a time in a seven-column grid. The activity keeps the
 * displayed year and one-based month, while the view model holds the year and month the today
 * button returns to. Every change of month updates the header first, then asks the view model for
 * that month's data, passing month minus one. The notify and settings screens are opened with
 * request code 1. When either returns RESULT_OK, the config is reloaded through
 * CommonConfigSPUtils and the current month is queried again.
 */
package com.eltavel.fitup.setup.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.wind.me.xskinloader.SkinManager;

import java.util.Calendar;

public class PhysiologicalCycleActivity extends
        BaseVMActivity<ActivityPhysiologicalCycleBinding, PhysiologicalCycleViewModel> {

    /**
     * Year and one-based month (1..12) currently on screen; they move independently of
     * mViewModel.curYear and curMonth, which the today button copies back from.
     */
    private int curYear, curMonth;
    

    @Override
    public int getLayoutID() {
        return R.layout.activity_physiological_cycle;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public PhysiologicalCycleViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(PhysiologicalCycleViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews, because setupDateView reads curYear and curMonth and
        // compares them with the view model's fields.
        initData();
        initViews();
        setupEvents();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_device_status_bar);
    }

    

    private void initData(){
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12; a raw value of 0 becomes month 1.
        curMonth = instance.get(Calendar.MONTH) + 1;
        curYear = instance.get(Calendar.YEAR);
        mViewModel.initData();
        // the view model takes a zero-based month
        mViewModel.queryDataList(curYear,curMonth-1);
    }

    private void initViews(){
        // Seven cells per row in the grid.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this,7));
        setupDateView();
    }

    private void setupEvents(){
        mBinding.ibBack.setOnClickListener(view -> {
            finish();
        });

        mBinding.tvToday.setOnClickListener(view -> {
            // Copying from the view model assumes its curMonth is on the same one-based scale that
            // setupDateView compares against.
            curMonth = mViewModel.curMonth;
            curYear = mViewModel.curYear;
            setupDateView();
            mViewModel.queryDataList(curYear,curMonth-1);
        });

        mBinding.layoutNotify.setOnClickListener(view -> {
            startActivityForResult(new Intent(PhysiologicalCycleActivity.this, PhysiologicalCycleNotifyActivity.class), 1);
        });

        mBinding.layoutSettings.setOnClickListener(view -> {
            startActivityForResult(new Intent(PhysiologicalCycleActivity.this, PhysiologicalCycleSettingsActivity.class), 1);
        });

        mBinding.tvTurnLeft.setOnClickListener(view -> {
            // Wraps backwards across a year boundary: month 1 becomes month 12 and the year drops
            // by one.
            if (curMonth == 1) {
                curMonth = 12;
                curYear--;
            } else {
                curMonth--;
            }
            setupDateView();
            mViewModel.queryDataList(curYear, curMonth-1);
        });

        mBinding.tvTurnRight.setOnClickListener(view -> {
            // Wraps forwards: month 12 becomes month 1 of the next year.
            if (curMonth == 12){
                curMonth = 1;
                curYear++;
            }else{
                curMonth++;
            }
            setupDateView();
            mViewModel.queryDataList(curYear, curMonth-1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either child screen triggers a
        // reload; both use code 1.
        if (resultCode == Activity.RESULT_OK){
            mViewModel.cycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
            mViewModel.queryDataList(curYear,curMonth-1);
        }
    }

    private void setupDateView(){
        // Pads single-digit months, so month 3 shows as the year, a dot, then "03".
        mBinding.tvDate.setText(curYear+"."+(curMonth <10 ? "0"+curMonth : curMonth));

        // The today label takes one color while the current month is shown and the hint color
        // otherwise.
        if (curYear == mViewModel.curYear && curMonth == mViewModel.curMonth){
            SkinManager.get().setTextViewColor(mBinding.tvToday,R.color.nor_cl_setting_toolbar2);
        }else{
            SkinManager.get().setTextViewColor(mBinding.tvToday,R.color.nor_cl_title_text_color_hint);
        }
    }
}
