/*
 * Shows the physical exam history as month items, reloading through the view model each time the
 * screen resumes. onCreate registers the observer on loadDataEvent before the first onResume
 * starts a load. That observer rebuilds observableList from each delivered list, switches the
 * empty view and dismisses the loading state in both outcomes.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPhysicalExamListBinding;
import com.eltavel.fitup.health.viewmodel.PhysicalExamListViewModel;
import com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;

public class PhysicalExamListActivity extends BaseVMActivity<ActivityPhysicalExamListBinding, PhysicalExamListViewModel> {

    @Override
    public PhysicalExamListViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PhysicalExamListViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not just once in onCreate, picks up any change to the stored records
        // made while another screen was in front.
        if(mViewModel != null){
            mViewModel.loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEvents();
    }

    private void setupEvents(){
        mViewModel.loadDataEvent.observe(this, physicalExamList -> {
            // Old items are cleared first so a reload replaces the list rather than appending to
            // it.
            mViewModel.observableList.clear();
            if(physicalExamList.isEmpty()){
                mViewModel.emptyVisibility.set(View.VISIBLE);
                dismissLoading();
                return;
            }
            mViewModel.emptyVisibility.set(View.GONE);

            for(int i = 0; i < physicalExamList.size(); i++){
                // The third argument is false only for the first item, at index 0, and true for
                // every later one.
                PhysicalExamMonthItemVM itemVM = new PhysicalExamMonthItemVM(mViewModel, physicalExamList.get(i), i != 0);
                mViewModel.observableList.add(itemVM);
            }
            dismissLoading();
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_physical_exam_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
