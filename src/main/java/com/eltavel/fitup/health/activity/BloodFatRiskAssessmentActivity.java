/*
 * Static information screen: it inflates activity_blood_fat_risk_assessment through the
 * BaseVMActivity setup and pairs it with a plain BaseViewModel. It adds no data loading, click
 * handling or lifecycle code of its own, so everything shown comes from the layout.
 */
package com.eltavel.fitup.health.activity;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBloodFatRiskAssessmentBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

public class BloodFatRiskAssessmentActivity extends BaseVMActivity<ActivityBloodFatRiskAssessmentBinding, BaseViewModel> {
    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_fat_risk_assessment;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }
}
