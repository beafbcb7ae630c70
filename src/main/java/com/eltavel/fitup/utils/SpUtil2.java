package com.eltavel.fitup.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the watch a given (sub-)user paired: SpUtil copies the paired watch, the auto-connect flag
 * and the last sync time into the file of the user current at that moment; setUserID picks whose
 * file the getters read.
 */
public class SpUtil2 {
    private static String userID = "";

    public static void setUserID(String id) {
        userID = id == null ? "" : id;
    }

    static SharedPreferences sp(Context context, String id) {
        return context.getSharedPreferences(SpUtil.SP_NAME + "_" + (id == null ? "" : id), Context.MODE_PRIVATE);
    }

    public static String getDeviceName(Context context) {
        return sp(context, userID).getString(SpUtil.KEY_DEVICE_NAME, "");
    }

    public static String getDeviceMac(Context context) {
        return sp(context, userID).getString(SpUtil.KEY_DEVICE_MAC, "");
    }

    public static boolean getAutoConnect(Context context) {
        return sp(context, userID).getBoolean(SpUtil.KEY_AUTO_CONNECT, false);
    }

    public static long getLastSync(Context context) {
        return sp(context, userID).getLong(SpUtil.KEY_LAST_SYNC, 0);
    }
}
