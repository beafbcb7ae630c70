/*
 * Shows the uric-acid introduction layout with a plain BaseViewModel from the application's
 * AndroidViewModelFactory, adding no data loading, listeners or state of its own.
 */
package com.eltavel.fitup.health.activity;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityUricAcidIntroduceBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

public class UricAcidIntroduceActivity extends BaseVMActivity<ActivityUricAcidIntroduceBinding,BaseViewModel> {
    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_uric_acid_introduce;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
