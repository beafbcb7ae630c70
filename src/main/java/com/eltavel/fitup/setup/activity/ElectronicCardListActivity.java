/*
 * Shows a list screen whose data comes from a view model held by a ViewModelProvider, reloads that
 * data on every resume, and adds a swipe touch listener to the list's recycler view.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityElectronicCardListBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.viewmodel.ElectronicCardListViewModel;
import com.eltavel.fitup.widget.SwipeItemLayout;

public class ElectronicCardListActivity extends BaseVMActivity<ActivityElectronicCardListBinding, ElectronicCardListViewModel> {

    @Override
    public int getLayoutID() {
        return R.layout.activity_electronic_card_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public ElectronicCardListViewModel initViewModel() {
        // The provider keeps one instance in this activity's store across recreation.
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ElectronicCardListViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the list as well as the
        // first showing.
        mViewModel.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, where mBinding is first read here.
        mBinding.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }
}
