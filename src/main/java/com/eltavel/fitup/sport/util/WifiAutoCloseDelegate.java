package com.eltavel.fitup.sport.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Wakes the screen when the location keeps failing for want of a network while the screen is off
 * and Wi-Fi is down (the phone turned Wi-Fi off with the screen and no mobile data is there); the
 * screen coming on brings Wi-Fi back. The counting is done by LocationStatusManager.
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {

    /**
     * AMap's error code of a location that failed for want of a network.
     */
    private static final int ERROR_CODE_NETWORK = 4;

    @Override
    public boolean isUseful(Context context) {
        int policy = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
        return policy != Settings.Global.WIFI_SLEEP_POLICY_NEVER;
    }

    @Override
    public void initOnServiceStarted(Context context) {
        LocationStatusManager.getInstance().resetToInit(context);
    }

    @Override
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable) {
        LocationStatusManager.getInstance().onLocationSuccess(context);
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected) {
        boolean networkLost = errorCode == ERROR_CODE_NETWORK && !isScreenOn && !isWifiConnected;
        if (LocationStatusManager.getInstance().onLocationFail(context, networkLost)) {
            PowerManagerUtil.getInstance().wakeUpScreen(context);
        }
    }
}
