/*
 * Shows the device's watch faces in a horizontally scrolling list, which the view model loads once
 * when the screen is created. Unlike the market screen, it makes no connection check and offers no
 * refresh or paging.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityMyWatchFaceBinding;
import com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;

public class MYWatchFaceActivity extends BaseVMActivity<ActivityMyWatchFaceBinding, MYWatchFaceViewModel> {

    @Override
    public MYWatchFaceViewModel initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(MYWatchFaceViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is attached before loadData runs, so the list can lay out items as
        // soon as the view model supplies them.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mViewModel.loadData();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
