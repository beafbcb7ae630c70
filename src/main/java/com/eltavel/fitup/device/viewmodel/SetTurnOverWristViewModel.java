/*
 * Edits the night turn-over-wrist setting. The constructor loads the stored NightTurn into an
 * on/off flag and two-digit hour and minute strings, and setTurnOverWrist parses them back, sends
 * them through the SDK function manager and saves the JSON locally only after the device reports
 * success.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class SetTurnOverWristViewModel extends BaseViewModel {

    public NightTurn nightTurn;
    public boolean isOpen;
    public String startHour = "22";
    public String startMin = "00";
    public String endHour = "07";
    public String endMin = "00";

    /**
     * Values below 10 get a leading zero, so hour 7 becomes "07"; a null start or end time keeps
     * the 22:00 or 07:00 default.
     */
    public SetTurnOverWristViewModel(@NonNull Application application) {
        super(application);
        NightTurn nightTurnInfo = CommonConfigSPUtils.getTurnLightInfo();
        isOpen = nightTurnInfo.isNightTureWirsteStatusOpen();
        TimeData start = nightTurnInfo.getStartTime();
        if (start != null) {
            startHour = start.hour < 10 ? "0" + start.hour : String.valueOf(start.hour);
            startMin = start.minute < 10 ? "0" + start.minute : String.valueOf(start.minute);
        }

        TimeData end = nightTurnInfo.getEndTime();
        if (end != null) {
            endHour = end.hour < 10 ? "0" + end.hour : String.valueOf(end.hour);
            endMin = end.minute < 10 ? "0" + end.minute : String.valueOf(end.minute);
        }

    }

    public void setTurnOverWrist() {
        // Integer.parseInt throws NumberFormatException if any time field is not a number, before
        // anything is sent.
        nightTurn = new NightTurn(isOpen, new TimeData(Integer.parseInt(startHour), Integer.parseInt(startMin)), new TimeData(Integer.parseInt(endHour), Integer.parseInt(endMin)), 5);

        CSSDKManager.getFunctionManager().setNightTurn(nightTurn, new JWCallback() {
            @Override
            public void onSuccess() {
                // Stored only on success; on error nothing is saved or shown, and the local
                // setting keeps its previous value.
                CommonConfigSPUtils.saveTurnLight(new Gson().toJson(nightTurn));
                showSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }
}
