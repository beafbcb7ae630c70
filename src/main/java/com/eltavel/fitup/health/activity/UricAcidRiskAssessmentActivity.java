/*
 * Shows the uric-acid risk assessment layout with a plain BaseViewModel from the application's
 * AndroidViewModelFactory, adding no data loading, listeners or state of its own.
 */
package com.eltavel.fitup.health.activity;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityUricAcidRiskAssessmentBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

public class UricAcidRiskAssessmentActivity extends BaseVMActivity<ActivityUricAcidRiskAssessmentBinding,BaseViewModel> {
    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_uric_acid_risk_assessment;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
