/*
 * Lists the body fat records for the date passed in the launching intent. onCreate asks
 * BodyFatDataListViewModel to query that date and then subscribes to its queryDataListEvent. Each
 * emitted list replaces the view model's observableList, with every record wrapped in a
 * BodyFatInfoItemVM.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBodyFatDataListBinding;
import com.eltavel.fitup.health.viewmodel.BodyFatDataListViewModel;
import com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

import java.util.List;

/**
 * 体脂肪历史数据列表界面
 */
public class BodyFatDataListActivity
        extends BaseVMActivity<ActivityBodyFatDataListBinding, BodyFatDataListViewModel> {

    @Override
    public BodyFatDataListViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(BodyFatDataListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupEvents();
    }

    private void initData() {
        // getStringExtra returns null when the intent has no "date" extra, and that null is passed
        // on to the view model unchanged.
        String date = getIntent().getStringExtra("date");
        //查询出该日期对应的数据
        mViewModel.queryDataList(date);
    }

    private void setupEvents() {
        mViewModel.queryDataListEvent.observe(this, list -> {
            // Each emission rebuilds the observable list from scratch, so repeated results replace
            // the earlier rows instead of being appended.
            mViewModel.observableList.clear();
            for (JWBodyFatInfo info : list) {
                // Each item view model receives the parent view model along with its record.
                BodyFatInfoItemVM vm = new BodyFatInfoItemVM(mViewModel, info);
                mViewModel.observableList.add(vm);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_body_fat_data_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
