/*
 * Edits the body-temperature reminder for the current user and device. The constructor loads the
 * unit, threshold and on/off switch from SpUtil, keyed by user ID and device MAC, and
 * setTurnOverWrist-style saving happens in setTemperatureReminder, which stores both values
 * locally and then sends them to the device, reporting the result as a toast.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class TemperatureReminderViewModel extends BaseViewModel {

    /**
     * 单位：摄氏度
     */
    public boolean isCelsius;
    /**
     * 体温数值
     */
    public float temperatureReminderValue;
    /**
     * 体温预警值
     */
    public ObservableField<String> temperatureStr = new ObservableField<>();
    /**
     * 体温提醒
     */
    public boolean temperatureReminderSwitch;

    public String temperatureUnitStr;

    public String userId;

    public Devices devices;

    /**
     * getMyDevices() must return a non-null Devices, since its MAC keys both stored values read
     * here.
     */
    public TemperatureReminderViewModel(@NonNull Application application) {
        super(application);
        devices = ((MyApplication) getApplication()).getMyDevices();
        userId = UserManager.getInstance(getApplication()).getUserID();
        isCelsius = SpUtil.getCelsius(getApplication());
        temperatureReminderValue = SpUtil.getTemperatureReminderValue(getApplication(), userId, devices.getMac());
        temperatureReminderSwitch = SpUtil.getTemperatureReminderSwitch(getApplication(), userId, devices.getMac());
        // Chooses between the two unit strings by the stored Celsius flag.
        temperatureUnitStr = getString(isCelsius ? R.string.app_temp_unit : R.string.app_temp_unit2);
    }

    public void setTemperatureReminder() {

        // 保存设置到本地
        SpUtil.setTemperatureReminderValue(getApplication(), userId, devices.getMac(), temperatureReminderValue);
        SpUtil.setTemperatureReminderSwitch(getApplication(), userId, devices.getMac(), temperatureReminderSwitch);

        // 下发体温提醒设置，数值放大10倍
        UkOptManager.getInstance(getApplication()).setTemperatureReminder(temperatureReminderSwitch, (int) (temperatureReminderValue * 10), new JWCallback() {
            @Override
            public void onSuccess() {
                showSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

}
