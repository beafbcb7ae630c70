package com.eltavel.fitup.sport.util;

import android.content.Context;

/**
 * Keeps the location of a workout going when the phone turns Wi-Fi off with the screen: the
 * location service reports each fix and each failure, and the delegate acts when the failures come
 * from the lost network.
 */
public interface IWifiAutoCloseDelegate {

    /**
     * Whether this phone may turn Wi-Fi off while the screen is off, so the delegate is needed.
     */
    boolean isUseful(Context context);

    void initOnServiceStarted(Context context);

    void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable);

    void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected);
}
