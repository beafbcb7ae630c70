/*
 * Loads, edits and sends the drink-water reminder for the current user and bound device. The
 * constructor reads a JSON copy stored under the user ID and device MAC, falling back to default
 * values; the screen then edits reminderInfo in place and calls setDrinkWaterReminder, which
 * stores the JSON again and pushes the hours, minutes and interval to the device, reporting the
 * result by toast.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.DrinkWaterReminderInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

/**
 * 喝水提醒
 */
public class DrinkWaterReminderViewModel extends BaseViewModel {

    public Devices devices;
    public String userId;

    /**
     * Edited directly by the screen; its hour and minute fields are strings that must parse as
     * integers before setDrinkWaterReminder runs.
     */
    public DrinkWaterReminderInfo reminderInfo;

    public DrinkWaterReminderViewModel(Application application) {
        super(application);
        devices = ((MyApplication)getApplication()).getMyDevices();
        userId = UserManager.getInstance(getApplication()).getUserID();

        String infoJson = SpUtil.getDrinkWaterReminderInfo(getApplication(),userId,devices.getMac());
        if(TextUtils.isEmpty(infoJson)){
            reminderInfo =  DrinkWaterReminderInfo.defaultInstance();
        }else{
            Gson gson = new Gson();
            reminderInfo  = gson.fromJson(infoJson,DrinkWaterReminderInfo.class);
            // A stored record with an empty start hour is replaced by the defaults instead of
            // being kept.
            if(TextUtils.isEmpty(reminderInfo.startHour)){
                reminderInfo =  DrinkWaterReminderInfo.defaultInstance();
            }
        }
    }

    /**
     * 设置喝水提醒
     */
    public void setDrinkWaterReminder(){
        // The local copy is written before the device replies, so it keeps the new values even
        // when onError fires.
        SpUtil.setDrinkWaterReminderInfo(getApplication(),userId,devices.getMac(),new Gson().toJson(reminderInfo));

        CSSDKManager.getFunctionManager().setDrinkWaterReminder(reminderInfo.isOpen,
                Integer.parseInt(reminderInfo.startHour),Integer.parseInt(reminderInfo.startMin),
                Integer.parseInt(reminderInfo.endHour),Integer.parseInt(reminderInfo.endMin),reminderInfo.interval
                , new JWCallback() {
                    @Override
                    public void onSuccess() {
                        showSuccessToast(getString(R.string.app_setting_success));
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                });
    }




}
