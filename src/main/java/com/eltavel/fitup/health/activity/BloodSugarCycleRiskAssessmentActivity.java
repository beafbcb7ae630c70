/*
 * Has no logic of its own: it overrides only three base-activity hooks, supplying a plain
 * BaseViewModel built through the application factory, the blood sugar cycle risk assessment
 * layout, and binding variable id 1.
 */
package com.eltavel.fitup.health.activity;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleRiskAssessmentBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * 血糖周期风险评估界面
 */
public class BloodSugarCycleRiskAssessmentActivity
        extends BaseVMActivity<ActivityBloodSugarCycleRiskAssessmentBinding, BaseViewModel> {
    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(BaseViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_sugar_cycle_risk_assessment;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
