/*
 * Decides whether the connected device has enough charge to go on, and reports the answer through
 * one callback: either success, or an error with a localized reason.
 */
package com.eltavel.fitup.v2.utils;

import android.content.Context;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

public class BatteryUtils {
    /**
     * A null context or callback makes this return without any callback. Every rejection made
     * here uses error code -1 with a localized message; a failed battery read passes on the
     * SDK's error.
     */
    public static void checkBattery(Context context, JWCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        // Connection is checked first, so a disconnected device is reported as unconnected even
        // when it is also charging or low.
        if (!CSSDKManager.getInstance().isConnected()) {
            callback.onError(-1, context.getString(R.string.app_device_unconnect));
            return;
        }
        if(CSSDKManager.getInstance().isMYDevice() || CSSDKManager.getInstance().isVeepDevice()){
            // For these two device kinds the battery is read from the device first, and the
            // decision waits for that read. The verdict comes from the SDK's charge status and
            // battery value, not from the integer passed to onSuccess.
            CSSDKManager.getSettingsManager().readBattery(new JWValueCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // Charging is tested before level, so a charging device is always rejected as
                    // charging. A level below 2 counts as low, so 0 or 1 fails and 2 passes.
                    if (CSSDKManager.getInstance().getChargeStatus() == 1) {
                        callback.onError(-1, context.getString(R.string.app_charging_hint));
                    } else if (CSSDKManager.getInstance().getBatteryValue() < 2) {
                        callback.onError(-1, context.getString(R.string.app_battery_low));
                    } else {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    callback.onError(i, s);
                }
            });
        }else if(CSSDKManager.getInstance().isUKDevice() && DeviceDataManager.getInstance().isLowPower()){
            // Here the error is reported at once. A battery read is then started, and its outcome
            // is not passed on to the caller.
            callback.onError(-1, context.getString(R.string.app_uk_low_power_des));
            CSSDKManager.getSettingsManager().readBattery(new JWValueCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {


                }

                @Override
                public void onError(int i, String s) {

                }
            });
        } else {
            // Other devices are judged from the values the SDK already holds, with no read, using
            // the same order and threshold as above.
            if(CSSDKManager.getInstance().getChargeStatus() == 1){
                callback.onError(-1, context.getString(R.string.app_charging_hint));
            }else if(CSSDKManager.getInstance().getBatteryValue() < 2){
                callback.onError(-1, context.getString(R.string.app_battery_low));
            }else{
                callback.onSuccess();
            }
        }
    }
}
