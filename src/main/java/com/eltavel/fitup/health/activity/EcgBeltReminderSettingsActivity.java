/*
 * Shows and stores the five ECG belt reminder switches. initData sets each switch from the stored
 * settings before setupEvents attaches listeners, so loading does not trigger a save. After that,
 * any toggle writes all five current states back through CommonConfigSPUtils.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityEcgBeltReminderSettingsBinding;
import com.eltavel.fitup.health.model.EcgBeltReminder;
import com.eltavel.fitup.health.viewmodel.EcgBeltReminderSettingsViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.CommonConfigSPUtils;

/**
 * 心电心率带提醒设置
 */
public class EcgBeltReminderSettingsActivity extends BaseVMActivity<ActivityEcgBeltReminderSettingsBinding, EcgBeltReminderSettingsViewModel> {

    @Override
    public int getLayoutID() {
        return R.layout.activity_ecg_belt_reminder_settings;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public EcgBeltReminderSettingsViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(EcgBeltReminderSettingsViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setupEvents; with listeners already attached, each setChecked here
        // would call saveReminder.
        initData();

        setupEvents();
    }

    private void initData() {
        EcgBeltReminder reminder = CommonConfigSPUtils.getEcgBeltReminderSettings();
        mBinding.sbNotDisturb.setChecked(reminder.notDisturb);
        mBinding.sbNotWear.setChecked(reminder.notWear);
        mBinding.sbHeartRate.setChecked(reminder.heartRate);
        mBinding.sbDisconnect.setChecked(reminder.disconnect);
        mBinding.sbExit.setChecked(reminder.exit);
    }

    /**
     * A new object is built from every switch each time, so each save stores the full set and not
     * just the switch that changed.
     */
    private void saveReminder() {
        EcgBeltReminder reminder = new EcgBeltReminder();
        reminder.notDisturb = mBinding.sbNotDisturb.isChecked();
        reminder.notWear = mBinding.sbNotWear.isChecked();
        reminder.heartRate = mBinding.sbHeartRate.isChecked();
        reminder.disconnect = mBinding.sbDisconnect.isChecked();
        reminder.exit = mBinding.sbExit.isChecked();
        CommonConfigSPUtils.saveEcgBeltReminderSettings(reminder);
    }

    /**
     * Each listener ignores isChecked and saveReminder rereads all switches, so the five handlers
     * are interchangeable.
     */
    private void setupEvents() {
        mBinding.sbNotDisturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveReminder();
        });
        mBinding.sbHeartRate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveReminder();
        });
        mBinding.sbNotWear.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveReminder();
        });
        mBinding.sbDisconnect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveReminder();
        });
        mBinding.sbExit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveReminder();
        });
    }
}
