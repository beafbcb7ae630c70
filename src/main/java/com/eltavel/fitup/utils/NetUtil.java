/*
 * Reads the active network once per call and reports whether it is a connected Wi-Fi link or a
 * connected mobile link.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's connection.
 */
public class NetUtil {
    @SuppressWarnings("deprecation")
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiCon(Context context) {
        NetworkInfo info = active(context);
        // Both checks give false when there is no active network, or when the active one is of
        // another type such as Ethernet or VPN.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileAva(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
