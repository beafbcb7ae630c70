/*
 * Has no logic of its own: it overrides only three base-activity hooks, supplying a plain
 * BaseViewModel built through the application factory, the blood sugar cycle introduction layout,
 * and binding variable id 1.
 */
package com.eltavel.fitup.health.activity;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleIntroduceBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * 血糖周期介绍界面
 */
public class BloodSugarCycleIntroduceActivity extends
        BaseVMActivity<ActivityBloodSugarCycleIntroduceBinding, BaseViewModel> {
    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(BaseViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_sugar_cycle_introduce;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
